package net.bratelor.parent.items;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds the items for the More parts of the page
 */
public class MoreItem implements Serializable, Comparable{

    /**
     * Natural order is by date, oldest first. The argument must be a MoreItem, or a
     * ClassCastException is thrown, and both items need a date set before sorting.
     */
    @Override
    public int compareTo(Object another) {
        return compareDate((MoreItem) another);
    }

    //region Enums

    /**
     * Holds the different types of more items
     */
    public enum MoreItemType {

        /**
         * Holds the caution more item type
         */
        MoreItemCaution,

        /**
         * Holds the internet more item type
         */
        MoreItemInternet,

        /**
         * Holds the geo more item type
         */
        MoreItemGeo,

        /**
         * Holds the apps more item type
         */
        MoreItemApps,

        /**
         * Holds the social more item type
         */
        MoreItemSocial,

        /**
         * Holds the social group more item type
         */
        MoreItemSocialGroup,

        /**
         * Holds the social media more item type
         */
        MoreItemSocialMedia,

        /**
         * Holds the social post more item type
         */
        MoreItemSocialPost,

        /**
         * Holds the chat more item type
         */
        MoreItemChat,

        /**
         * Holds the calls more item type
         */
        MoreItemCalls,

        /**
         * Holds the call from this number more item type
         */
        MoreItemCallsCall,

        /**
         * Holds the sms from this number more item type
         */
        MoreItemCallsSms

    }

    //endregion

    //region Data

    /**
     * Holds the name of the item
     */
    private String name;

    /**
     * Holds the duration of the item
     */
    private float duration;

    /**
     * Holds the color of the item
     */
    private int color;

    /**
     * Holds the description of item
     */
    private CharSequence description;

    /**
     * Holds the count of the item
     */
    private int count;

    /**
     * Holds the additional action of the item
     */
    private String action;

    /**
     * Holds if the item is blocked
     */
    private boolean isBlocked;

    /**
     * Holds the date of the item
     */
    private Date date;

    /**
     * Holds the type of the item
     */
    private MoreItemType type;

    //endregion

    //region Properties

    /**
     * Returns the name of the item
     *
     * @return The name of the item
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the duration of the item
     *
     * @return The duration of the item
     */
    public float getDuration() {
        return duration;
    }

    /**
     * Returns the color of the item
     *
     * @return The color of the item
     */
    public int getColor() {
        return color;
    }

    /**
     * Returns the description of the item
     *
     * @return The description of the item
     */
    public CharSequence getDescription() {
        return description;
    }

    /**
     * Returns the count of the item
     *
     * @return The count of the item
     */
    public int getCount() {
        return count;
    }

    /**
     * Returns the additional action of the item
     *
     * @return The action of the item
     */
    public String getAction() {
        return action;
    }

    /**
     * Returns if this item is blocked
     *
     * @return True if the item is blocked or False otherwise
     */
    public boolean isBlocked() {
        return isBlocked;
    }

    /**
     * Sets if the item is blocked or not
     *
     * @param isBlocked True if the item is blocked or False if it is not
     */
    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    /**
     * Returns the date of the item
     *
     * @return The date of the item
     */
    public Date getDate() {
        return date;
    }

    /**
     * Sets the date of the item
     *
     * @param date The date of the item
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns the type of the item
     *
     * @return The type of the item
     */
    public MoreItemType getType() {
        return type;
    }

    //endregion

    //region Constructors

    /**
     * Dummy constructor
     */
    public MoreItem() {
    }

    /**
     * Generic constructor
     * @param name The name
     * @param duration The duration
     * @param color The color
     */
    public MoreItem(String name, float duration, int color) {
        // The type defaults to MoreItemInternet. Description and action stay null, and count stays
        // 0.
        this(name, duration, color, MoreItemType.MoreItemInternet);
    }

    /**
     * Geo constructor
     * @param name The name
     * @param description The description
     * @param action The action
     */
    public MoreItem(String name, CharSequence description, String action) {
        // The type defaults to MoreItemGeo. A literal null as the second argument selects this
        // overload, because a float parameter cannot take null.
        this(name, description, action, MoreItemType.MoreItemGeo);
    }

    /**
     * Full constructor without description, count and action
     * @param name The name
     * @param duration The duration
     * @param color The color
     * @param type The type
     */
    public MoreItem(String name, float duration, int color, MoreItemType type) {
        this(name, duration, color, null, 0, null, type);
    }

    /**
     * Full constructor without duration, color and count
     * @param name The name
     * @param description The description
     * @param action The action
     * @param type The type
     */
    public MoreItem(String name, CharSequence description, String action, MoreItemType type) {
        // Duration, color and count are all zero for items built this way.
        this(name, 0f, 0, description, 0, action, type);
    }

    /**
     * Full constructor
     * @param name The name
     * @param duration The duration
     * @param color The color
     * @param description The description
     * @param count The count
     * @param action The action
     * @param type The type
     */
    public MoreItem(String name, float duration, int color, CharSequence description, int count, String action, MoreItemType type) {
        // No constructor sets date or isBlocked: date stays null until setDate is called, and
        // isBlocked starts false. Serializing the item needs description to hold a Serializable
        // CharSequence, such as a String.
        this.name = name;
        this.duration = duration;
        this.color = color;
        this.description = description;
        this.count = count;
        this.action = action;
        this.type = type;
    }
	
	//endregion

    //region Diagnostics

	/**
     * To string
	 *
     * @return A text
	 */
    @Override
    public String toString() {
        // create a string buffer
        final StringBuilder text = new StringBuilder(this.getClass().getSimpleName())
                .append("{")
                .append("name: ").append(name).append(", ")
                .append("duration: ").append(duration).append(", ")
                .append("color: ").append(color).append(", ")
                .append("description: ").append(description).append(", ")
                .append("count: ").append(count).append(", ")
                .append("action: ").append(action).append(", ")
                .append("isBlocked: ").append(isBlocked).append(", ")
                .append("date: ").append(date).append(", ")
                .append("type: ").append(type)
                .append("}");

        // return the text
        return text.toString();
    }

	//endregion

    //region Methods

	/**
     * Compares 2 items by date
	 *
     * @param o2 The second item
     * @return The comparison result
	 */
    public int compareDate( MoreItem o2 ) {

        // Neither date may be null. A null date1 throws NullPointerException here, and Date.after
        // also throws on a null argument.
        Date date1 = getDate();
        Date date2 = o2.getDate();

        if(date1.after(date2)){
            return 1;
        }
        if(date1.before(date2)){
            return -1;
        }
        // Items with the same millisecond compare as 0, and a stable sort such as Collections.sort
        // keeps them in their input order.
        return 0;
    }

    //endregion
}
