/*
 * Holds the purchase details attached to an Iap: receipt, signature, purchase token and
 * transaction type. All four are strings that stay null when the JSON omits them.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Model class for transaction inside iap item.
 */
public class IapTransaction implements Serializable
{
    /**
     * Transaction receipt.
     */
    public String receipt;

    /**
     * Signature.
     */
    public String signature;

    /**
     * Purchase token.
     */
    public String purchaseToken;

    /**
     * Transaction type.
     */
    public String type;

    @Override
    public String toString()
    {
        // Prints type first and receipt last. Iap.toString embeds this text for its transaction
        // field.
        StringBuilder result = new StringBuilder(this.getClass().getSimpleName())
                                    .append("{").append("type: ").append(type).append(", ")
                                                .append("signature: ").append(signature).append(", ")
                                                .append("purchaseToken: ").append(purchaseToken).append(", ")
                                                .append("receipt: ").append(receipt)
                                                .append("}");

        return result.toString();
    }
}
