/*
 * Serializable record of one limit entry. It holds an id, a name, lists of application and
 * category ids, two int limits, one flag per weekday and an enabled flag. toString prints every
 * field, including both lists through their own toString.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.List;

public class ProfileTimeLimit implements Serializable
{
	public Long id;
	public String name;
	public List<Long> applications;
	/**
	 * Filled from the JSON key application_categories by its mapper.
	 */
	public List<Long> categories;
	/**
	 * Holds 0 when the JSON has no time_limit or carries a non-numeric value.
	 */
	public int timeLimit;
	public int timeLimitOverride;
	public boolean isMonday;
	public boolean isTuesday;
	public boolean isWednesday;
	public boolean isThursday;
	public boolean isFriday;
	public boolean isSaturday;
	public boolean isSunday;
	public boolean isEnabled;

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" +
				"id: " + id + ", " +
				"name: " + name + ", " +
				"isEnabled: " + isEnabled + ", " +
				"timeLimit: " + timeLimit + ", " +
				"timeLimitOverride: " + timeLimitOverride + ", " +
				"isMonday: " + isMonday + ", " +
				"isTuesday: " + isTuesday + ", " +
				"isWednesday: " + isWednesday + ", " +
				"isThursday: " + isThursday + ", " +
				"isFriday: " + isFriday + ", " +
				"isSaturday: " + isSaturday + ", " +
				"isSunday: " + isSunday + ", " +
				"applications: " + applications + ", " +
				"categories: " + categories +
				"}";
	}
}
