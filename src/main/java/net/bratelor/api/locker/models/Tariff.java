/*
 * Serializable record of a tariff: id, name, code, a double price and a profile count. toString
 * leaves out code.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;

public class Tariff implements Serializable
{
	public Long id;
	public String name;
	public String code;
	/**
	 * Read from and written to the JSON key price by its mapper.
	 */
	public double priceValue;
	public int profileCount;

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" +
				"id: " + id + ", " +
				"name: " + name + ", " +
				"profileCount: " + profileCount + ", " +
				"priceValue: " + priceValue +
				"}";
	}
}
