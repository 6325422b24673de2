package net.bratelor.parent.utils.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.GenericRule;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

/**
 * Mappers of resources
 *
 */

public final class ResourceMappers {


    public static String getCategoryTabName(Context context, long categoryId) {

        String screenName;

        Resources resources = context.getResources();

        // The long id is compared with an int resource that is read on every call. Any id other
        // than recent or rules, including unknown ids, maps to "AllTab".
        if (categoryId == resources.getInteger(R.integer.category_id_recent)){
            screenName = "RecentTab";
        } else if(categoryId == resources.getInteger(R.integer.category_id_rules)){
            screenName = "RulesTab";
        } else {
            screenName = "AllTab";
        }

        return screenName;
    }


    /**
     * Returns res id for the Category icon.
     *
     * @param group    name of category group.
     * @return res id for the category image.
     */
    public static int getCategoryGroupIcon(Context context, String group) {

        Resources resources = context.getResources();

        int icon = 0;

        // Group names are compared with TextUtils.equals, which accepts null. A null or unknown
        // group falls through to the generic categories icon.
        if (TextUtils.equals(group, resources.getString(R.string.category_group_games))) {
            icon = R.drawable.parent_ic_games;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_multimedia))) {
            icon = R.drawable.parent_ic_multimedia;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_reading))) {
            icon = R.drawable.parent_ic_reading;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_school))) {
            icon = R.drawable.parent_ic_school;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_social))) {
            icon = R.drawable.parent_ic_social;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_other))) {
            icon = R.drawable.parent_ic_other;
        } else {
            icon = R.drawable.parent_ic_categories;
        }

        return icon;
    }

    /**
     * Returns res id for the Category group title.
     * @param context application context
     * @param group category group.
     * @return res id for the category group title.
     */
    public static int getCategoryGroupTitleRes(Context context, String group) {

        Resources resources = context.getResources();

        int title = 0;

        // Null or unknown group names get parent_rules_title_unknown, so getCategoryGroupTitle
        // always receives a valid string id.
        if (TextUtils.equals(group, resources.getString(R.string.category_group_games))) {
            title = R.string.parent_apps_title_games;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_multimedia))) {
            title = R.string.parent_apps_title_multimedia;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_reading))) {
            title = R.string.parent_apps_title_reading;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_school))) {
            title = R.string.parent_apps_title_school;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_social))) {
            title = R.string.parent_apps_title_social;
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_other))) {
            title = R.string.parent_apps_title_other;
        } else {
            title = R.string.parent_rules_title_unknown;
        }

        return title;
    }

    /**
     * Returns title for the Category group.
     *
     * @param group category group.
     * @return title for the category group.
     */
    public static String getCategoryGroupTitle(Context context, String group) {
        return context.getString(getCategoryGroupTitleRes(context, group));
    }


    /**
     * Returns res id for the Chat network icon.
     *
     * @param chatId    id of chat.
     * @return res id for the chat network image.
     */
    public static int getChatIcon(Context context, long chatId) {
        Resources resources = context.getResources();

        int icon = 0;

        // Chat ids and social ids are matched in one chain. If two of these resources held the
        // same value, the earlier branch would win.
        if (chatId == resources.getInteger(R.integer.chat_id_whatsapp)) {
            icon = R.drawable.parent_ic_chat_whatsapp;
        } else if (chatId == resources.getInteger(R.integer.chat_id_facebook_messenger)) {
            icon = R.drawable.parent_ic_chat_facebook_messenger;
        } else if (chatId == resources.getInteger(R.integer.chat_id_instagram)) {
            icon = R.drawable.parent_ic_chat_instagram;
        } else if (chatId == resources.getInteger(R.integer.chat_id_snapchat)) {
            icon = R.drawable.parent_ic_chat_snapchat;
        } else if (chatId == resources.getInteger(R.integer.chat_id_skype)) {
            icon = R.drawable.parent_ic_chat_skype;
        } else if (chatId == resources.getInteger(R.integer.chat_id_kik)) {
            icon = R.drawable.parent_ic_chat_kik;
        } else if (chatId == resources.getInteger(R.integer.chat_id_viber)) {
            icon = R.drawable.parent_ic_chat_viber;
        } else if (chatId == resources.getInteger(R.integer.social_id_vk)) {
            icon = R.drawable.parent_ic_social_vk;
        } else if (chatId == resources.getInteger(R.integer.social_id_youtube)) {
            icon = R.drawable.parent_ic_social_youtube;
        } else if (chatId == resources.getInteger(R.integer.social_id_instagram)) {
            icon = R.drawable.parent_ic_social_instagram;
        } else {
            // Unknown ids use the "all chats" icon.
            icon = R.drawable.parent_ic_chat_all;
        }

        return icon;
    }

    /**
     * Returns title for the Chat network.
     *
     * @param chatId    id of chat.
     * @return title for the chat network.
     */
    public static int getChatTitleRes(Context context, long chatId) {

        Resources resources = context.getResources();

        int title = 0;

        if (chatId == resources.getInteger(R.integer.chat_id_whatsapp)) {
            // Unknown ids fall through to parent_details_all, the same title getRuleTitleRes uses
            // for unmatched ids.
            title = R.string.parent_chat_title_whatsapp;
        } else if (chatId == resources.getInteger(R.integer.chat_id_facebook_messenger)) {
            title = R.string.parent_chat_title_facebook_messenger;
        } else if (chatId == resources.getInteger(R.integer.chat_id_instagram)) {
            title = R.string.parent_chat_title_instagram;
        } else if (chatId == resources.getInteger(R.integer.chat_id_snapchat)) {
            title = R.string.parent_chat_title_snapchat;
        } else if (chatId == resources.getInteger(R.integer.chat_id_skype)) {
            title = R.string.parent_chat_title_skype;
        } else if (chatId == resources.getInteger(R.integer.chat_id_kik)) {
            title = R.string.parent_chat_title_kik;
        } else if (chatId == resources.getInteger(R.integer.chat_id_viber)) {
            title = R.string.parent_chat_title_viber;
        } else if (chatId == resources.getInteger(R.integer.social_id_vk)) {
            title = R.string.parent_social_title_vk;
        } else if (chatId == resources.getInteger(R.integer.social_id_youtube)) {
            title = R.string.parent_social_title_youtube;
        } else if (chatId == resources.getInteger(R.integer.social_id_instagram)) {
            title = R.string.parent_social_title_instagram;
        } else {
            title = R.string.parent_details_all;
        }

        return title;
    }

    /**
     * Returns title for the Chat network.
     *
     * @param context application context
     * @param chatId    id of chat.
     * @return title for the chat network.
     */
    public static String getChatTitle(Context context, long chatId) {
        return context.getString(getChatTitleRes(context, chatId));
    }

    /**
     * Get chat/social network name for analytics.
     * @param chatId chat/social network id.
     * @return chat name ID.
     */
    public static String getChatTabName(Context context, long chatId) {
        // Branches are tested in order and the first equal resource id wins. This order matches
        // getChatIcon and getChatTitleRes, so one id gives a consistent icon, title and tab name.
        Resources resources = context.getResources();
        String chatType;

        if (chatId == resources.getInteger(R.integer.chat_id_whatsapp)) {
            chatType = "WhatsAppTab";
        } else if (chatId == resources.getInteger(R.integer.chat_id_facebook_messenger)) {
            chatType = "FacebookTab";
        } else if (chatId == resources.getInteger(R.integer.chat_id_instagram)) {
            chatType = "InstagramTab";
        } else if (chatId == resources.getInteger(R.integer.chat_id_snapchat)) {
            chatType = "SnapchatTab";
        } else if (chatId == resources.getInteger(R.integer.chat_id_skype)) {
            chatType = "SkypeTab";
        } else if (chatId == resources.getInteger(R.integer.chat_id_kik)) {
            chatType = "KikTab";
        } else if (chatId == resources.getInteger(R.integer.chat_id_viber)) {
            chatType = "ViberTab";
        } else if (chatId == resources.getInteger(R.integer.social_id_vk)) {
            chatType = "VkTab";
        } else if (chatId == resources.getInteger(R.integer.social_id_youtube)) {
            chatType = "YoutubeTab";
        } else if (chatId == resources.getInteger(R.integer.social_id_instagram)) {
            // chat_id_instagram and social_id_instagram both report InstagramTab, so the tab name
            // alone does not tell them apart.
            chatType = "InstagramTab";
        } else {
            chatType = "AllTab";
        }

        return chatType;
    }
    /**
     * Get chat/social network type for analytics.
     * @param chatId chat/social network id.
     * @return chat event type.
     */
    public static QueryRequest.EventType getProfileSocialChat(Context context, long chatId) {
        QueryRequest.EventType type = QueryRequest.EventType.ProfileSocialChat;
        Resources resources = context.getResources();

        // Only the messenger ids get a specific event type. The social ids (vk, youtube, social
        // instagram) and unknown ids keep the generic ProfileSocialChat type set above.
        if (chatId == resources.getInteger(R.integer.chat_id_whatsapp)) {
            type = QueryRequest.EventType.ProfileSocialChatWhatsApp;
        } else if (chatId == resources.getInteger(R.integer.chat_id_facebook_messenger)) {
            type = QueryRequest.EventType.ProfileSocialChatFacebookMessenger;
        } else if (chatId == resources.getInteger(R.integer.chat_id_instagram)) {
            type = QueryRequest.EventType.ProfileSocialChatInstagram;
        } else if (chatId == resources.getInteger(R.integer.chat_id_snapchat)) {
            type = QueryRequest.EventType.ProfileSocialChatSnapchat;
        } else if (chatId == resources.getInteger(R.integer.chat_id_skype)) {
            type = QueryRequest.EventType.ProfileSocialChatSkype;
        } else if (chatId == resources.getInteger(R.integer.chat_id_kik)) {
            type = QueryRequest.EventType.ProfileSocialChatKik;
        } else if (chatId == resources.getInteger(R.integer.chat_id_viber)) {
            type = QueryRequest.EventType.ProfileSocialChatViber;
        }

        return type;
    }

    /**
     * Returns res id for the battery level icon.
     * Any level that is not exactly one of the known values gets the full battery icon.
     *
     * @param level battery level.
     * @return res id for the battery level icon.
     */
    public static int getBatteryIcon(byte level) {

        // The full icon is the default, so 100 and any value that is not one of the listed cases
        // (for example 50 or 0) shows as full. Raw levels should go through getBatteryIconRounded
        // instead.
        int icon = R.drawable.parent_im_dashboard_battery_100;

        switch(level) {
            case 80:
                icon = R.drawable.parent_im_dashboard_battery_80;
                break;
            case 60:
                icon = R.drawable.parent_im_dashboard_battery_60;
                break;
            case 40:
                icon = R.drawable.parent_im_dashboard_battery_40;
                break;
            case 20:
                icon = R.drawable.parent_im_dashboard_battery_20;
                break;
            case 10:
                icon = R.drawable.parent_im_dashboard_battery_10;
                break;
        }
        return icon;
    }

    /**
     * Returns res id for the battery level icon by rounding the given level to appropriate value.
     *
     * @param level battery level.
     * @return res id for the battery level icon.
     */
    public static int getBatteryIconRounded(byte level) {
        // Rounding first means getBatteryIcon always receives a known bucket. The value 100 has no
        // case there, so it takes the full-battery default.
        byte rounded = roundBatteryLevel(level);
        return getBatteryIcon(rounded);
    }

    /**
     * Returns res id for the Activity item title
     *
     * @param action activity action string.
     * @return res id for the Activity item title.
     */
    public static int getActionTitleRes(String action) {
        int res;

        // Switching on a String throws NullPointerException when action is null. Matching is
        // case-sensitive, so only these exact single letters are recognised, and any other value
        // gives no_activity.
        switch (action) {
            case "V":
                res = R.string.parent_action_view;
                break;
            case "U":
                res = R.string.parent_action_upload;
                break;
            case "E":
                res = R.string.parent_action_enter;
                break;
            case "L":
                res = R.string.parent_action_leave;
                break;
            default:
                res = R.string.no_activity;
                break;
        }

        return res;
    }

    /**
     * Returns device icon res id
     *
     * @param type device type string.
     * @return res id for the device icon.
     */
    public static int getDeviceIcon(String type) {
        int res;

        // The comparison is case-sensitive and the expected spellings differ in case ("iOS" versus
        // "ANDROID"). Null or any other value shows the unknown device icon.
        if (TextUtils.equals(type, "ANDROID")) {
            res = R.drawable.parent_im_dashboard_device_android;
        }
        else if (TextUtils.equals(type, "iOS")) {
            res = R.drawable.parent_im_dashboard_device_ios;
        }
        else if (TextUtils.equals(type, "WINDOWS")) {
            res = R.drawable.parent_im_dashboard_device_windows;
        }
        else {
            res = R.drawable.parent_im_dashboard_device_unknown;
        }

        return res;
    }

    /**
     * Returns res id for the item icon for not selected state.
     *
     * @param id menu item id.
     * @return res id for the item icon.
     */
    public static int getRuleIconAlt(Context context, long id) {
        int icon;
        Resources resources = context.getResources();

        // Besides the six group ids, this also covers the internet, apps and categories rule ids.
        // Anything else gets the "all" icon.
        if (id == resources.getInteger(R.integer.rule_group_id_games)) {
            icon = R.drawable.parent_ic_games_alt;
        } else if (id == resources.getInteger(R.integer.rule_group_id_multimedia)) {
            icon = R.drawable.parent_ic_multimedia_alt;
        } else if (id == resources.getInteger(R.integer.rule_group_id_reading)) {
            icon = R.drawable.parent_ic_reading_alt;
        } else if (id == resources.getInteger(R.integer.rule_group_id_school)) {
            icon = R.drawable.parent_ic_school_alt;
        } else if (id == resources.getInteger(R.integer.rule_group_id_social)) {
            icon = R.drawable.parent_ic_social_alt;
        } else if (id == resources.getInteger(R.integer.rule_group_id_other)) {
            icon = R.drawable.parent_ic_other_alt;
        } else if (id == resources.getInteger(R.integer.rule_id_internet)) {
            icon = R.drawable.parent_ic_internet_alt;
        } else if (id == resources.getInteger(R.integer.rule_id_apps)) {
            icon = R.drawable.parent_ic_apps_alt;
        } else if (id == resources.getInteger(R.integer.rule_id_categories)) {
            icon = R.drawable.parent_ic_time_limits_alt;
        } else {
            icon = R.drawable.parent_ic_all_alt;
        }

        return icon;
    }

    /**
     * Returns title res id for the rule item.
     *
     * @param id menu item id.
     * @return title res id for the item.
     */
    public static int getRuleTitleRes(Context context, long id) {
        int title;
        Resources resources = context.getResources();

        // A group id is turned into its group name and then into the group title, so these titles
        // always follow getCategoryGroupTitleRes. Because the id matched one of the six groups
        // here, that lookup never reaches its unknown fallback.
        if (id == resources.getInteger(R.integer.rule_group_id_games)
                || id == resources.getInteger(R.integer.rule_group_id_multimedia)
                || id == resources.getInteger(R.integer.rule_group_id_reading)
                || id == resources.getInteger(R.integer.rule_group_id_school)
                || id == resources.getInteger(R.integer.rule_group_id_social)
                || id == resources.getInteger(R.integer.rule_group_id_other)) {
            title = getCategoryGroupTitleRes(context, getRuleGroupName(context, id));
        } else if (id == resources.getInteger(R.integer.rule_id_internet)) {
            title = R.string.category_internet;
        } else if (id == resources.getInteger(R.integer.rule_id_calls)) {
            title = R.string.parent_rules_category_calls;
        } else if (id == resources.getInteger(R.integer.rule_id_apps)) {
            title = R.string.parent_dashboard_apps;
        } else {
            // Ids with no branch here, such as rule_id_categories, get the generic "all" title.
            title = R.string.parent_details_all;
        }
        return title;
    }

    /**
     * Returns title for the rule group item.
     * @param context application context
     * @param id rule group id.
     * @return rule group title.
     */
    public static String getRuleTitle(Context context, long id) {
        return context.getString(getRuleTitleRes(context, id));
    }

    /**
     * Returns title res id for the rules tab title.
     *
     * @param tabId tab id.
     * @return tab title res id.
     */
    public static int getRulesTitleRes(Context context, long tabId) {

        Resources resources = context.getResources();

        int title;

        // Unknown tab ids default to the schedules title, the same as rules_id_schedules.
        if (tabId == resources.getInteger(R.integer.rules_id_schedules)) {
            title = R.string.parent_rules_title_schedules;
        } else if (tabId == resources.getInteger(R.integer.rules_id_time_limits)) {
            title = R.string.parent_rules_title_time_limits;
        } else {
            title = R.string.parent_rules_title_schedules;
        }

        return title;
    }

    /**
     * Returns title for the rules tab title.
     *
     * @param tabId tab id.
     * @return tab title.
     */
    public static String getRulesTitle(Context context, long tabId) {
        return context.getString(getRulesTitleRes(context, tabId));
    }

    /**
     * Returns title res id for the Timeline tab title.
     *
     * @param tabId tab id.
     * @return tab title res id.
     */
    public static int getTimelineTabTitleRes(int tabId) {
        int title;
        switch (tabId) {
            // Tab index 0 is the day view and 1 is places. Any other index falls back to the day
            // title.
            case 0:
                title = R.string.parent_timeline_tab_title_day;
                break;
            case 1:
                title = R.string.parent_timeline_tab_title_places;
                break;
            default:
                title = R.string.parent_timeline_tab_title_day;
                break;
        }

        return title;
    }

    /**
     * Returns title for the Timeline tab title.
     *
     * @param tabId tab id.
     * @return tab title.
     */
    public static String getTimelineTabTitle(Context context, int tabId) {
        return context.getString(getTimelineTabTitleRes(tabId));
    }

    /**
     * Returns res id for the geo tab title.
     *
     * @param tabId tab id.
     * @return tab title res id.
     */
    public static int getGeoTitleRes(Context context, long tabId) {
        Resources resources = context.getResources();
        int title = 0;

        // Unknown geo tab ids fall back to the map title.
        if (tabId == resources.getInteger(R.integer.geo_id_map)) {
            title = R.string.parent_geo_title_map;
        } else if (tabId == resources.getInteger(R.integer.geo_id_geo_rules)) {
            title = R.string.parent_geo_title_geozones;
        } else if (tabId == resources.getInteger(R.integer.geo_id_history)) {
            title = R.string.parent_geo_title_history;
        } else {
            title = R.string.parent_geo_title_map;
        }

        return title;
    }

    /**
     * Returns title for the geo tab title.
     *
     * @param tabId tab id.
     * @return tab title.
     */
    public static String getGeoTitle(Context context, long tabId) {
        return context.getString(getGeoTitleRes(context, tabId));
    }

    /**
     * Returns icon res id for the glyph.
     *
     * @return glyph icon res id.
     */
    public static int getGeoGlyphIcon(Context context, String glyph) {
        // Glyph names match regardless of case. Null and unrecognised names both fall back to the
        // music glyph.
        if (glyph != null) {
            if (glyph.equalsIgnoreCase("music")) {
                return R.drawable.parent_ic_geo_glyph_music_default;
            } else if (glyph.equalsIgnoreCase("yard")) {
                return R.drawable.parent_ic_geo_glyph_yard_default;
            } else if (glyph.equalsIgnoreCase("bear")) {
                return R.drawable.parent_ic_geo_glyph_bear_default;
            } else if (glyph.equalsIgnoreCase("school")) {
                return R.drawable.parent_ic_geo_glyph_school_default;
            } else if (glyph.equalsIgnoreCase("home")) {
                return R.drawable.parent_ic_geo_glyph_home_default;
            } else if (glyph.equalsIgnoreCase("bank")) {
                return R.drawable.parent_ic_geo_glyph_bank_default;
            } else if (glyph.equalsIgnoreCase("airport")) {
                return R.drawable.parent_ic_geo_glyph_airport_default;
            } else if (glyph.equalsIgnoreCase("cinema")) {
                return R.drawable.parent_ic_geo_glyph_cinema_default;
            } else if (glyph.equalsIgnoreCase("road")) {
                return R.drawable.parent_ic_geo_glyph_road_default;
            } else if (glyph.equalsIgnoreCase("shop")) {
                return R.drawable.parent_ic_geo_glyph_shop_default;
            } else if (glyph.equalsIgnoreCase("park")) {
                return R.drawable.parent_ic_geo_glyph_park_default;
            } else {
                return R.drawable.parent_ic_geo_glyph_music_default;
            }
        } else {
            return R.drawable.parent_ic_geo_glyph_music_default;
        }
    }

    /**
     * Returns drawable for the glyph.
     *
     * @return glyph drawable.
     */
    public static Drawable getGeoGlyphDrawable(Context context, String glyph) {
        // getGeoGlyphIcon returns a drawable id on every path, so this lookup never receives 0.
        return ContextCompat.getDrawable(context, getGeoGlyphIcon(context, glyph));
    }

    /**
     * Returns Name of rule group
     *
     * @param context context
     * @param id rule group id.
     * @return name of the rule group, or null if the id is not a rule group.
     */
    public static String getRuleGroupName(Context context, long id) {
        // The reverse of getRuleGroupId for the six group ids. Any other id, including
        // rule_id_all, gives null, and callers must handle that.
        Resources resources = context.getResources();

        if (id == resources.getInteger(R.integer.rule_group_id_games)) {
            return resources.getString(R.string.category_group_games);
        } else if (id == resources.getInteger(R.integer.rule_group_id_multimedia)) {
            return resources.getString(R.string.category_group_multimedia);
        } else if (id == resources.getInteger(R.integer.rule_group_id_reading)) {
            return resources.getString(R.string.category_group_reading);
        } else if (id == resources.getInteger(R.integer.rule_group_id_school)) {
            return resources.getString(R.string.category_group_school);
        } else if (id == resources.getInteger(R.integer.rule_group_id_social)) {
            return resources.getString(R.string.category_group_social);
        } else if (id == resources.getInteger(R.integer.rule_group_id_other)) {
            return resources.getString(R.string.category_group_other);
        }

        return null;
    }

    /**
     * Returns id of rule group
     *
     * @param context context
     * @param group category group name.
     * @return rule group id.
     */
    public static long getRuleGroupId(Context context, String group) {
        // Null or unrecognised group names fall back to rule_id_all. The returned value is an int
        // resource widened to long.
        Resources resources = context.getResources();

        if (TextUtils.equals(group, resources.getString(R.string.category_group_games))) {
            return resources.getInteger(R.integer.rule_group_id_games);
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_multimedia))) {
            return resources.getInteger(R.integer.rule_group_id_multimedia);
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_reading))) {
            return resources.getInteger(R.integer.rule_group_id_reading);
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_school))) {
            return resources.getInteger(R.integer.rule_group_id_school);
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_social))) {
            return resources.getInteger(R.integer.rule_group_id_social);
        } else if (TextUtils.equals(group, resources.getString(R.string.category_group_other))) {
            return resources.getInteger(R.integer.rule_group_id_other);
        }

        return resources.getInteger(R.integer.rule_id_all);
    }

    /**
     * Returns id of the rule group which the category belongs to
     *
     * @param context context
     * @param id category id.
     * @return rule group id, or 0 if the category is not found.
     */
    public static long getRuleIdForCategoryId(Context context, Long id, List<Category> categories) {
        // Returns 0 when the id is null, when the list is null or empty, or when no category
        // matches. A matching category whose group is not one of the six known groups yields
        // rule_id_all through getRuleGroupId, not 0.
        if (id == null || LibraryHelper.isNullOrEmpty(categories)) {
            return 0;
        }

        for (Category category : categories) {
            // determine category id for category group
            if (category.id.equals(id)) {
                return getRuleGroupId(context, category.group);
            }
        }

        return 0;
    }

    /**
     * Returns list of category ids which belong to the disabled category groups
     *
     * @param context application context.
     * @param rule parent rule.
     * @param categories all categories
     * @return category ids.
     */
    public static List<Long> getCategoryIdsForRuleGroups(Context context, GenericRule rule, List<Category> categories) {
        // The rule must be non-null because its flags are read directly. Group names are collected
        // in a fixed order, games through other, and that order sets the order of the returned
        // ids.
        Resources resources = context.getResources();

        List<String> groupNames = new ArrayList<>();

        if (rule.isGamesDisabled) {
            groupNames.add(resources.getString(R.string.category_group_games));
        }

        if (rule.isMultimediaDisabled) {
            groupNames.add(resources.getString(R.string.category_group_multimedia));
        }

        if (rule.isReadingDisabled) {
            groupNames.add(resources.getString(R.string.category_group_reading));
        }

        if (rule.isSchoolDisabled) {
            groupNames.add(resources.getString(R.string.category_group_school));
        }

        if (rule.isSocialDisabled) {
            groupNames.add(resources.getString(R.string.category_group_social));
        }

        if (rule.isOtherDisabled) {
            groupNames.add(resources.getString(R.string.category_group_other));
        }

        // Always returns a list, which may be empty but is never null.
        List<Long> categoryIds = new ArrayList<>();

        if (!LibraryHelper.isNullOrEmpty(groupNames) && !LibraryHelper.isNullOrEmpty(categories)) {

            for (String group : groupNames) {

                // determine category id for category group
                for (Category category : categories) {
                    if (TextUtils.equals(group, category.group)) {
                        categoryIds.add(category.id);
                        // Only the first category whose group matches is taken for each disabled
                        // group. The result therefore holds at most one id per group, six at most.
                        break;
                    }
                }
            }
        }

        return categoryIds;
    }

    /**
     * Sets specific category group boolean value in the rule object appropriately to disable all categories in this group
     *
     * @param context application context
     * @param rule parent rule.
     * @param categories all categories
     * @return true if value of the rule was changed
     */
    public static boolean applyCategoryGroups(Context context, GenericRule rule, List<Category> categories) {
        // Changes the passed rule in place, so the rule must be non-null. A null or empty
        // rule.categories or categories list leaves the rule untouched and returns false.
        Resources resources = context.getResources();

        List<String> groupNames = new ArrayList<>();

        if (!LibraryHelper.isNullOrEmpty(rule.categories) && !LibraryHelper.isNullOrEmpty(categories)) {

            // Each id in rule.categories must be non-null because equals is called on it. Ids not
            // found in categories add no group.
            for (Long id : rule.categories) {

                // determine category group
                for (Category category : categories) {
                    if (id.equals(category.id)) {
                        groupNames.add(category.group);
                        break;
                    }
                }
            }
        }

        // Flags are only ever set to true here, never cleared, so a group that is already disabled
        // stays disabled.
        boolean modified = false;

        if (!LibraryHelper.isNullOrEmpty(groupNames)) {

            for (String group : groupNames) {

                if (TextUtils.equals(group, resources.getString(R.string.category_group_games))) {
                    if (rule.isGamesDisabled) continue;
                    rule.isGamesDisabled = true;
                } else if (TextUtils.equals(group, resources.getString(R.string.category_group_multimedia))) {
                    if (rule.isMultimediaDisabled) continue;
                    rule.isMultimediaDisabled = true;
                } else if (TextUtils.equals(group, resources.getString(R.string.category_group_reading))) {
                    if (rule.isReadingDisabled) continue;
                    rule.isReadingDisabled = true;
                } else if (TextUtils.equals(group, resources.getString(R.string.category_group_school))) {
                    if (rule.isSchoolDisabled) continue;
                    rule.isSchoolDisabled = true;
                } else if (TextUtils.equals(group, resources.getString(R.string.category_group_social))) {
                    if (rule.isSocialDisabled) continue;
                    rule.isSocialDisabled = true;
                } else if (TextUtils.equals(group, resources.getString(R.string.category_group_other))) {
                    if (rule.isOtherDisabled) continue;
                    rule.isOtherDisabled = true;
                } else {
                    continue;
                }

                // Reached only when a recognised group's flag was newly set, so the result is true
                // only if the rule changed. Unknown or null group names are skipped by the continue above.
                modified = true;
            }
        }

        return modified;
    }

    /**
     * Returns category id for given category group
     *
     * @param group category group name
     * @param categories all categories
     * @return category id, or null if not found.
     */
    public static Long findCategoryIdByName(String group, List<Category> categories) {

        if (!LibraryHelper.isNullOrEmpty(categories)) {

            for (Category category : categories) {
                // category.group must be non-null for every entry checked before a match. A null
                // group argument never matches and yields null. The first matching category wins.
                if (category.group.equals(group)) {
                    return category.id;
                }
            }
        }

        return null;
    }

    /**
     * Returns true if category group is block
     *
     * @param context application context
     * @param categoryGroup category group
     * @return true if group is block
     */
    public static boolean isBlockCategory(Context context, String categoryGroup) {
        boolean isBlock = false;

        Resources resources = context.getResources();

        // TextUtils.equals accepts null, so a null group is never treated as a block group.
        if (TextUtils.equals(categoryGroup, resources.getString(R.string.category_group_block))) {
            isBlock = true;
        }

        return isBlock;
    }

    /**
     * Excludes block categories from list
     *
     * @param context application context
     * @param categories all categories
     * @return categories without block ones.
     */
    public static List<Category> excludeBlockCategories(Context context, List<Category> categories) {
        // Always returns a new list that keeps the input order. A null or empty input gives an
        // empty list.
        List<Category> filteredCategories = new ArrayList<>();

        if (!LibraryHelper.isNullOrEmpty(categories)) {
            for (Category category : categories) {
                if (!ResourceMappers.isBlockCategory(context, category.group)) {
                    filteredCategories.add(category);
                }
            }
        }

        return filteredCategories;
    }


    /**
     * Returns mode title for the rule group item.
     * @param context application context
     * @param modeId mode id.
     * @return mode title res id.
     */
    public static int getModeTitleRes(Context context, long modeId) {

        Resources resources = context.getResources();

        int title;

        // Unknown mode ids are treated as white.
        if (modeId == resources.getInteger(R.integer.mode_id_white)) {
            title = R.string.parent_apps_mode_title_white;
        } else if (modeId == resources.getInteger(R.integer.mode_id_black)) {
            title = R.string.parent_apps_mode_title_black;
        } else {
            title = R.string.parent_apps_mode_title_white;
        }

        return title;
    }

    /**
     * Returns mode title for the rule group item.
     * @param context application context
     * @param modeId mode id.
     * @return mode title.
     */
    public static String getModeTitle(Context context, long modeId) {
        return context.getString(getModeTitleRes(context, modeId));
    }

    /**
     * Returns title res id for the Calls rules screen.
     * @param context application context
     * @param modeId mode id.
     * @return title res id.
     */
    public static int getCallsRulesTitleRes(Context context, long modeId) {
        Resources resources = context.getResources();

        int title;

        // Uses the same white default as getModeTitleRes, so an unknown mode shows the white-list
        // title here as well.
        if (modeId == resources.getInteger(R.integer.mode_id_white)) {
            title = R.string.parent_calls_rules_title_white_list;
        } else if (modeId == resources.getInteger(R.integer.mode_id_black)) {
            title = R.string.parent_calls_rules_title_black_list;
        } else {
            title = R.string.parent_calls_rules_title_white_list;
        }

        return title;
    }

    /**
     * Returns title for the Calls rules screen.
     * @param context application context
     * @param modeId mode id.
     * @return title.
     */
    public static String getCallsRulesTitle(Context context, long modeId) {
        return context.getString(getCallsRulesTitleRes(context, modeId));
    }



    /**
     * Returns title for the screenshot menu item.
     * @param context application context
     * @param captureId capture id.
     * @return title res id.
     */
    public static int getCaptureTitleRes(Context context, long captureId) {

        Resources resources = context.getResources();

        int title;

        // Unknown capture ids fall back to the date title.
        if (captureId == resources.getInteger(R.integer.capture_id_date)) {
            title = R.string.parent_capture_title_date;
        } else if (captureId == resources.getInteger(R.integer.capture_id_app)) {
            title = R.string.parent_capture_title_filter;
        } else if (captureId == resources.getInteger(R.integer.capture_id_saved)) {
            title = R.string.parent_capture_title_saved;
        } else {
            title = R.string.parent_capture_title_date;
        }

        return title;
    }


    /**
     * Returns title for the screenshot menu item.
     * @param context application context
     * @param captureId capture id.
     * @return title.
     */
    public static String getCaptureTitle(Context context, long captureId) {
        return context.getString(getCaptureTitleRes(context, captureId));
    }


    /**
     * Returns res id for the screenshot menu item.
     * @param context application context
     * @param captureId capture id.
     * @return res id.
     */
    public static int getCaptureIcon(Context context, long captureId) {

        Resources resources = context.getResources();

        int icon = 0;

        if (captureId == resources.getInteger(R.integer.capture_id_date)) {
            icon = R.drawable.parent_ic_calendar;
        } else if (captureId == resources.getInteger(R.integer.capture_id_app)) {
            icon = R.drawable.parent_ic_filter;
        } else if (captureId == resources.getInteger(R.integer.capture_id_saved)) {
            icon = R.drawable.parent_ic_saved;
        } else {
            // Unknown capture ids use parent_ic_chat_all rather than the calendar icon used for
            // the date entry.
            icon = R.drawable.parent_ic_chat_all;
        }

        return icon;
    }

    /**
     * Reduce a precise battery level down to possible values
     *
     * @param level actual battery level from API
     * @return reduced battery level
     */
    public static byte roundBatteryLevel(byte level) {
        byte rounded;

        // Every level is rounded up into one of six buckets: 10, 20, 40, 60, 80 or 100. Zero and
        // negative bytes land in 10. For example 35 gives 40, 61 gives 80, and 81 through 127 give
        // 100.
        if (level <= 10) {
            rounded = (byte) 10;
        } else if (level <= 20) {
            rounded = (byte) 20;
        } else if (level <= 40) {
            rounded = (byte) 40;
        } else if (level <= 60) {
            rounded = (byte) 60;
        } else if (level <= 80) {
            rounded = (byte) 80;
        } else {
            rounded = (byte) 100;
        }

        return rounded;
    }
}
