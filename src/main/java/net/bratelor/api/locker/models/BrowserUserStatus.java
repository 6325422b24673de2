/*
 * Holds a status string and a token as public fields; the status comes from the JSON key "state".
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;

/**
 * Browser Status with token
 */
public class BrowserUserStatus implements Serializable
{

    public String status;

    /**
     * Printed as-is by toString.
     */
    public String token;

    @Override
    public String toString()
    {
        return
            new StringBuilder(
                this.getClass().getSimpleName())
                .append("{")
                .append("status: ").append(status).append(", ")
                .append("token: ").append(token)
                .append("}")
                .toString()
            ;
    }

}
