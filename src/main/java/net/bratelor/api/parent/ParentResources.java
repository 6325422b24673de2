/*
 * Collects integer string-resource identifiers for error messages and a log title as compile-time
 * constants under the nested Strings class.
 */
package net.bratelor.api.parent;

public final class ParentResources {
    public static final class Strings {
        public static final int invalid_account_exception = 2131886340;
        public static final int invalid_user_exception = 2131886349;
        public static final int invalid_profile_exception = 2131886348;
        public static final int network_error_exception = 2131886440;
        public static final int dev_logs_title_ready = 2131886252;
        public static final int unknown_exception = 2131886988;
    }
}
