/*
 * Holds one gallery item: ids, a numeric type with its derived MediaType, a date, file and
 * thumbnail strings, and a list of meta entries. Items sort by date, and toString prints the
 * stored fields.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ProfileGallery implements Serializable, Comparable
{

    /**
     * Maps the integer codes carried in the type field to named media kinds: 0 is IMAGE and 1 is
     * VIDEO.
     */
    public enum MediaType
    {
        IMAGE(0),
        VIDEO(1);

        private final int value;
        MediaType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }

        /**
         * Linear search over the constants by code. For example, 1 returns VIDEO and 5 returns
         * null. This overload takes an int, unlike the built-in valueOf(String).
         */
        public static MediaType valueOf(int value)
        {
            MediaType[] items = MediaType.values();

            for (MediaType item : items)
            {
                if (item.getValue() == value)
                {
                    return item;
                }
            }

            return null;
        }
    }

    public Long id;

    public Long profile;

    public int type;

    public Date date;

    public String file;

    public String thumbnail;

    public List<ProfileGalleryMeta> meta;

    /**
     * Derived from type and set only by resolveMediaType; it stays null when type has no matching
     * code.
     */
    public MediaType mediaType;

    /**
     * Package-private so that the mapper in this package can call it after parsing. Changing type
     * later leaves mediaType as it was until this runs again.
     */
    void resolveMediaType()
    {
        this.mediaType = MediaType.valueOf(this.type);
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());
        builder.append("{");

        builder.append("id: ");
        builder.append(this.id);
        builder.append(", ");

        builder.append("profile: ");
        builder.append(this.profile);
        builder.append(", ");

        builder.append("type: ");
        builder.append(this.type);
        builder.append(", ");

        builder.append("date: ");
        builder.append(this.date);
        builder.append(", ");

        builder.append("file: ");
        builder.append(this.file);
        builder.append(", ");

        builder.append("thumbnail: ");
        builder.append(this.thumbnail);
        builder.append(", ");

        builder.append("meta: ");
        builder.append(this.meta);

        builder.append("}");

        return builder.toString();
    }

    @Override
    public int compareTo(Object another)
    {
        return compareByDate((ProfileGallery) another);
    }

    /**
     * A later own date gives 1 and an earlier one gives -1. Equal dates, or a null date on either
     * side, give 0. A null argument throws NullPointerException.
     */
    public int compareByDate(ProfileGallery another)
    {
        int result = 0;

        if(this.date != null && another.date != null)
        {
            if(this.date.after(another.date))
            {
                result = 1;
            }
            else if(this.date.before(another.date))
            {
                result = -1;
            }
        }

        return result;
    }
}
