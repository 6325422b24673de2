/*
 * Holds the status and check token read from JSON, and tests whether the status reports creation
 * or success.
 */
package net.bratelor.library.api.models;

import android.text.TextUtils;

import java.io.Serializable;

public class AccountStatus implements Serializable {
    public String status;
    public String checkToken;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(getClass().getSimpleName())
                .append("{")
                .append("status: ").append(status)
                .append(", ").append("checkToken: ").append(checkToken)
                .append("}");
        return b.toString();
    }

    public boolean isCreatedOrSuccess() {
        // The isEmpty guard keeps a null status from reaching equalsIgnoreCase. "SUCCESS" or
        // "Created" gives true; null, "" or "failed" gives false.
        return !TextUtils.isEmpty(status) && (status.equalsIgnoreCase("created") || status.equalsIgnoreCase("success"));
    }
}
