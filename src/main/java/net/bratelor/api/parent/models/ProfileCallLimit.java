/*
 * Holds one call limit: an id, its profile, an enabled flag, an integer mode and a list of
 * numbers. Its JSON mapper calls resolveLimitMode after parsing, so the transient limitMode is
 * filled only in that path or when the method is called directly. Instances sort by id, highest
 * first.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.List;

public class ProfileCallLimit implements Serializable, Comparable {
    public Long id;
    public Long profile;
    public boolean isEnabled;
    public List<ProfileCallLimitNumber> numbers;
    public int mode;
    /**
     * Derived from mode; transient, so Java serialization drops it and it stays null until
     * resolveLimitMode runs again.
     */
    public transient ListType limitMode;

    @Override
    public int compareTo(Object object) {
        // Throws ClassCastException when the argument is not a ProfileCallLimit.
        return compareId((ProfileCallLimit)object);
    }

    public enum ListType {
        UNKNOWN_LIST	(-1),
        BLACK_LIST (0),
        WHITE_LIST (1);

        private final int value;
        ListType(int value) {
            this.value = value;
        }
        public int getValue(){
            return value;
        }

        /**
         * Checks each constant in turn and returns null when nothing matches, so mode 2 gives a
         * null limitMode rather than UNKNOWN_LIST.
         */
        public static ListType valueOf(int value) {
            for (ListType e : values()) {
                if (e.getValue() == value) return e;
            }
            return null;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append("{");
        sb.append("id: ").append( this.id ).append( ", " );
        sb.append("profile: ").append( this.profile ).append( ", " );
        sb.append("isEnabled: ").append( this.isEnabled ).append( ", " );
        sb.append("numbers: ").append( this.numbers ).append( ", " );
        sb.append("mode: ").append( this.mode ).append( ", " );
        sb.append("limitMode: ").append( this.limitMode ).append( "}" );
        return sb.toString();
    }

    void resolveLimitMode( ) {
        // Sets limitMode from the current mode; for example mode 1 gives WHITE_LIST.
        this.limitMode = ListType.valueOf(this.mode);
    }

    // Orders by id, highest first.
    public int compareId(ProfileCallLimit limit) {
        // If either id is null the result is 0, so such a limit ties with every other; with ids 5
        // and 9, the limit with id 5 returns 1 and sorts after 9.
        if ( this.id != null && limit.id != null ) {
            if (this.id < limit.id) {
                return 1;
            } else if ( this.id > limit.id ) {
                return -1;
            }
        }

        return 0;
    }
}
