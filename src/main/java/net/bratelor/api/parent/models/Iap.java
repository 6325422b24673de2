/*
 * Holds one in-app purchase product as read from and written to JSON by Iap$$JsonObjectMapper,
 * with a nested IapTransaction for its purchase. Every field is a reference type, so null means
 * the value was absent or JSON null, and each Boolean flag has three states rather than two. Its
 * field types are String, Boolean and the Serializable IapTransaction, so an Iap together with its
 * transaction can go through Java serialization.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Model class for in-app purchase item.
 */
public class Iap implements Serializable
{
    /**
     * Product ID.
     */
    public String productId;

    /**
     * Alias.
     */
    public String alias;

    /**
     * Product title.
     */
    public String title;

    /**
     * Product description.
     */
    public String description;

    /**
     * Price.
     */
    public String price;

    /**
     * Type.
     */
    public String type;

    /**
     * State.
     */
    public String state;

    /**
     * Currency.
     */
    public String currency;

    /**
     * Whether product is loaded.
     */
    public Boolean loaded;

    /**
     * Whether product is owned.
     */
    public Boolean owned;

    /**
     * Whether we can place purchase currently.
     */
    public Boolean canPurchase;

    /**
     * Whether this product information is valid.
     */
    public Boolean valid;

    /**
     * Transaction.
     */
    public IapTransaction transaction;

    @Override
    public String toString()
    {
        // Lists the fields in a fixed order that differs from the JSON key order. Null values
        // print as "null", and the transaction is rendered through IapTransaction.toString, for
        // example Iap{id: sku1, title: null, ...}.
        StringBuilder result = new StringBuilder(this.getClass().getSimpleName())
                                    .append("{").append("id: ").append(productId).append(", ")
                                    .append("title: ").append(title).append(", ")
                                    .append("loaded: ").append(loaded).append(", ")
                                    .append("transaction: ").append(transaction).append(", ")
                                    .append("currency: ").append(currency).append(", ")
                                    .append("valid: ").append(valid).append(", ")
                                    .append("state: ").append(state).append(", ")
                                    .append("description: ").append(description).append(", ")
                                    .append("alias: ").append(alias).append(", ")
                                    .append("canPurchase: ").append(canPurchase).append(", ")
                                    .append("type: ").append(type).append(", ")
                                    .append("owned: ").append(owned).append(", ")
                                    .append("price: ").append(price)
                                .append("}");

        return result.toString();
    }
}
