/*
 * Holds the status and check token returned for an account and tells whether the status reports
 * creation or success.
 */
package net.bratelor.api.models;

import android.text.TextUtils;

import java.io.Serializable;

public class AccountStatus implements Serializable {
    public String status;

    public String checkToken;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("{");
        sb.append("status: ").append(status).append(", ");
        sb.append("checkToken: ").append(checkToken);
        sb.append("}");
        return sb.toString();
    }

    /**
     * The check ignores case, so "Created" and "SUCCESS" give true. A null or empty status gives
     * false before any comparison is made.
     */
    public boolean isCreatedOrSuccess() {
        return !TextUtils.isEmpty(status) && (status.equalsIgnoreCase("created")
                || status.equalsIgnoreCase("success"));
    }
}
