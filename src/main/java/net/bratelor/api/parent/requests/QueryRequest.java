/*
 * Query request holding a string-to-string query map, an optional list of ids and an EventType,
 * all final and set once. The three shorter constructors delegate to the full one, filling in null
 * for ids and Default for the type when omitted, so a map-only request has null ids and the
 * Default type. Neither the map nor the list is copied or checked, so later changes the caller
 * makes to them show through the getters. Subclasses in this package only choose which constructor
 * to call.
 */
package net.bratelor.api.parent.requests;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import net.bratelor.api.model.BaseEntity;

public class QueryRequest extends BaseEntity implements Serializable {
    /**
     * Kinds of query a request can carry; Default is what every constructor uses when no type is
     * given.
     */
    public enum EventType {

        Default,

        ProfileGeo,

        ProfileApplications,
        ProfileApplicationsFull,
        ProfileApplication,
        ProfileApplicationGames,
        ProfileApplicationMultimedia,
        ProfileApplicationReading,
        ProfileApplicationSchool,
        ProfileApplicationSocial,
        ProfileApplicationOther,

        ProfileUrl,
        ProfileSms,
        ProfileCall,

        ProfileSocialChatDetails,
        ProfileSocialChat,
        ProfileSocialChatWhatsApp,
        ProfileSocialChatFacebookMessenger,
        ProfileSocialChatInstagram,
        ProfileSocialChatSnapchat,
        ProfileSocialChatSkype,
        ProfileSocialChatKik,
        ProfileSocialChatViber,
        ProfileSocialChatHangouts,

        ProfileSocialGroup,
        ProfileSocialGroupVk,
        ProfileSocialGroupYoutube,
        ProfileSocialGroupInstagram,

        ProfileSocialPost,
        ProfileSocialPostVk,
        ProfileSocialPostYoutube,
        ProfileSocialPostInstagram,

        ProfileSocialMedia,
        ProfileSocialMediaVk,
        ProfileSocialMediaYoutube,
        ProfileSocialMediaInstagram,

        DomainCategory,
        ApplicationCategory,

        Dashboard,
        DashboardProfile,
        DashboardSummary,
        DashboardProfileSummary,

        WhiteList,
        BlackList,

        Capture,
        CaptureSaved
    }

    private final Map<String, String> query;
    private final List<Long> ids;
    private final EventType eventType;

    /**
     * Map only: ids become null and the event type becomes Default.
     */
    public QueryRequest(Map<String, String> query) {
        this(query, null, EventType.Default);
    }

    public QueryRequest(Map<String, String> query, EventType eventType) {
        this(query, null, eventType);
    }

    /**
     * Map and ids: event type falls back to Default.
     */
    public QueryRequest(Map<String, String> query, List<Long> ids) {
        this(query, ids, EventType.Default);
    }

    /**
     * Full constructor that the others delegate to; all three values are stored exactly as passed,
     * null included.
     */
    public QueryRequest(Map<String, String> query, List<Long> ids, EventType eventType) {
        this.query = query;
        this.ids = ids;
        this.eventType = eventType;
    }

    /**
     * Output looks like QueryRequest{id: 5, query: {q=x}, ids: null, eventType: Default}, using
     * the runtime subclass name and the toString of the map and list.
     */
    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("id: ")
                .append(getEntityId())
                .append(", ")
                .append("query: ")
                .append(query)
                .append(", ")
                .append("ids: ")
                .append(ids)
                .append(", ")
                .append("eventType: ")
                .append(eventType)
                .append("}")
                .toString();
    }

    public Map<String, String> getQuery() {
        return query;
    }

    public List<Long> getIds() {
        return ids;
    }

    public EventType getEventType() {
        return eventType;
    }
}
