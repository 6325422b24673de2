package net.bratelor.library.api.parent.models;

import java.io.Serializable;

import net.bratelor.library.api.utils.codes.ApiErrorMessages;

/**
 * Json data object holder for tariffs info
 */
public class Tariff implements Serializable
{
    public Long id;

    public String code;

    public String name;

    public String description;

    public boolean active;

    public boolean internal;

    public boolean enabled;

    /**
     * Filled through a byte cast, so only values from -128 to 127 survive parsing unchanged.
     */
    public byte type;

    public int profileCount;

    public boolean internet;

    public boolean geo;

    public boolean communication;

    public boolean application;

    public boolean social;

    public boolean gallery;

    public boolean screencap;

    /**
     * This is text kept apart from priceValue. Neither value is derived from the other here.
     */
    public String price;

    public double priceValue;

    public String currency;

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{" +
                "id: " + id + ", " +
                "code: " + code + ", " +
                "name: " + name + ", " +
                "description: " + description + ", " +
                "isActive: " + active + ", " +
                "isInternal: " + internal + ", " +
                "isEnabled: " + enabled + ", " +
                "type: " + type + ", " +
                "profileCount: " + profileCount + ", " +
                "isInternet: " + internet + ", " +
                "isGeo: " + geo + ", " +
                "isCommunication: " + communication + ", " +
                "isApplication: " + application + ", " +
                "isSocial: " + social + ", " +
                "isGallery: " + gallery + ", " +
                "isCapture: " + screencap + ", " +
                "price: " + price + ", " +
                "priceValue: " + priceValue + ", " +
                "currency: " + currency + "}";
    }

    /**
     * Decided only by code; type is never read. A tariff can be regular here and still be
     * isLimited by its type.
     */
    public boolean isRegular()
    {
        return !ApiErrorMessages.isLimitedCode(code) && !ApiErrorMessages.isSpecialCode(code);
    }

    /**
     * Also decided by code, independent of isLimited and isBundle, which read type instead.
     */
    public boolean isSpecial()
    {
        return ApiErrorMessages.isSpecialCode(code);
    }

    /**
     * Decided only by type; code is not checked.
     */
    public boolean isLimited()
    {
        return type == 1 || type == 2;
    }

    public boolean isBundle()
    {
        return type == 4;
    }
}
