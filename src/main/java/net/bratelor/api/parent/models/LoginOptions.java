package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.List;

/**
 * Model class for the login options.
 */
public class LoginOptions implements Serializable
{
    /**
     * Static codes.
     */
    public List<LoginOption> staticDevices;

    /**
     * TOTP codes.
     */
    public List<LoginOption> totpDevices;

    /**
     * Email codes.
     */
    public List<LoginOption> accountEmailDevices;

    /**
     * SMS codes.
     */
    public List<LoginOption> accountSmsDevices;

    /**
     * Whether MFA is enabled in option set.
     */
    public boolean isEnabled;

    /**
     * Whether MFA is enabled in account.
     */
    public boolean isMfaEnabled;

    /**
     * Whether MFA is verified in account.
     */
    public boolean isVerified;

    /**
     * Prints the three flags first, then each device list through List.toString. Each list element
     * uses LoginOption.toString. A list the server did not send prints as "null".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName())
                                .append("{").append("isEnabled: ").append(isEnabled).append(", ")
                                              .append("isMfaEnabled: ").append(isMfaEnabled).append(", ")
                                              .append("isVerified: ").append(isVerified).append(", ")
                                              .append("staticDevices: ").append(staticDevices).append(", ")
                                              .append("totpDevices: ").append(totpDevices).append(", ")
                                              .append("accountEmailDevices: ").append(accountEmailDevices).append(", ")
                                              .append("accountSmsDevices: ").append(accountSmsDevices)
                                .append("}");

        return sb.toString();
    }
}
