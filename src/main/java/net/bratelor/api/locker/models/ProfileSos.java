/*
 * Plain serializable holder for a nullable id, text and location, with a toString that lists all
 * three.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;

public class ProfileSos implements Serializable
{
	public Long id;
	public String text;
	public String location;

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" +
				"id: " + id + ", " +
				"text: " + text + ", " +
				"location: " + location +
				"}";
	}
}
