package net.bratelor.parent.items;

import android.text.TextUtils;

/**
 * Holds rule type parsing utilities
 */
public class RuleTypeParser {

    /**
     * Holds different rule types
     */
    public enum RuleType {
        APP_OVERRIDE,
        APP_MODE,
        UNKNOWN
    }

    /**
     * Parses a string and returns the rule type
     *
     * @param type The string type
     * @return The type
     */
    public static RuleType parse(String type) {
        // Both null and empty strings map to UNKNOWN.
        if( TextUtils.isEmpty(type) ) {
            return RuleType.UNKNOWN;
        }
        // Matching is exact and case-sensitive. Any other string, including one that differs only
        // in case, yields UNKNOWN.
        if( TextUtils.equals(type, "rule_application_override") ) {
            return RuleType.APP_OVERRIDE;
        }
        if( TextUtils.equals(type, "appmode") ) {
            return RuleType.APP_MODE;
        }
        return RuleType.UNKNOWN;
    }
}
