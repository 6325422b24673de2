/*
 * Carries the result of an in-app purchase request: whether it succeeded, plus any response
 * payload as a raw JSONObject. toString prints both, with the ok flag first.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Status object for iap request.
 */
public class IapRequestStatus implements Serializable
{
    public JSONObject data;

    public boolean isOk;

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder(this.getClass().getSimpleName())
                .append("{").append("isOk: ").append(isOk).append(", ")
                            .append("data: ").append(data)
                .append("}");

        return result.toString();
    }
}
