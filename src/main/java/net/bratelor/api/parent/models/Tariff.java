/*
 * Holds one tariff: id, code, name and description, a numeric type, a profile count, feature
 * flags, and a price both as text and as a number with its currency. Tariff$$JsonObjectMapper
 * fills it field by field, and it can also pass through Java serialization.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class Tariff implements Serializable
{
	public Long id;
	public String code;
    public String name;
    public String description;
    public byte type;
    public int profileCount;
	public boolean isInternet;
	public boolean isGeo;
	public boolean isCommunication;
	public boolean isApplication;
	public boolean isSocial;
	public boolean isGallery;
	public boolean isCapture;
	public boolean isTimeline;
	public String price;
	public double priceValue;
	public String currency;

	@Override
	public String toString() {
		// Prints every field by name; the Long id and the strings show as null when unset.
		return getClass().getSimpleName() + "{" +
				"id: " + id + ", " +
				"code: " + code + ", " +
				"name: " + name + ", " +
				"description: " + description + ", " +
				"type: " + type + ", " +
				"profileCount: " + profileCount + ", " +
				"isInternet: " + isInternet + ", " +
				"isGeo: " + isGeo + ", " +
				"isCommunication: " + isCommunication + ", " +
				"isApplication: " + isApplication + ", " +
				"isSocial: " + isSocial + ", " +
				"isGallery: " + isGallery + ", " +
				"isCapture: " + isCapture + ", " +
				"isTimeline: " + isTimeline + ", " +
				"price: " + price + ", " +
				"priceValue: " + priceValue + ", " +
				"currency: " + currency + "}";
	}

	/**
	 * The type checks compare the stored byte, so a type of 263 in the JSON is cast to 7 on
	 * parsing and passes this check.
	 */
	public boolean isTypeSeven()
	{
		return this.type == 7;
	}

	public boolean isTypeOne()
	{
		return this.type == 1;
	}

	public boolean isTypeOneOrTwo()
	{
		return this.type == 1 || this.type == 2;
	}
}
