/*
 * Converts a Dashboard to and from JSON by delegating each nested element to the mapper of its own
 * model type. parse walks the top-level object, and parseField turns each known key into a list
 * built item by item with the matching element mapper or, for interval, into one nested object;
 * serialize mirrors this, writing each non-null list as a JSON array. The element mappers are
 * looked up once in static fields when this class is initialised and are shared by every call. The
 * JSON key domains carries the urls field.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Dashboard$$JsonObjectMapper extends JsonMapper<Dashboard> {

    /**
     * Resolved through LoganSquare when this class is initialised, and each mapper is then reused
     * for every parse and serialize call.
     */
    private static final JsonMapper<Interval> NET_BRATELOR_API_PARENT_MODELS_INTERVAL__JSONOBJECTMAPPER = LoganSquare.mapperFor(Interval.class);
    private static final JsonMapper<ProfileSms> NET_BRATELOR_API_PARENT_MODELS_PROFILESMS__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProfileSms.class);
    private static final JsonMapper<DashboardSummary> NET_BRATELOR_API_PARENT_MODELS_DASHBOARDSUMMARY__JSONOBJECTMAPPER = LoganSquare.mapperFor(DashboardSummary.class);
    private static final JsonMapper<ProfileCall> NET_BRATELOR_API_PARENT_MODELS_PROFILECALL__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProfileCall.class);
    private static final JsonMapper<ProfileGeo> NET_BRATELOR_API_PARENT_MODELS_PROFILEGEO__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProfileGeo.class);
    private static final JsonMapper<GenericProfileUrl> NET_BRATELOR_API_PARENT_MODELS_GENERICPROFILEURL__JSONOBJECTMAPPER = LoganSquare.mapperFor(GenericProfileUrl.class);
    private static final JsonMapper<ProfileApplication> NET_BRATELOR_API_PARENT_MODELS_PROFILEAPPLICATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProfileApplication.class);

    @Override
    public Dashboard parse(JsonParser jsonParser) throws IOException {
        Dashboard instance = new Dashboard();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Non-object input, such as a top-level JSON null, returns null instead of an empty
        // Dashboard.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After a list or the interval has been parsed, the parser rests on the closing
            // END_ARRAY or END_OBJECT, where skipChildren does nothing; it only skips values
            // parseField did not consume, such as an unknown key holding an object.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Dashboard instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("applications".equals(fieldName)) {
            // Only an array builds a list; a JSON null or any other value sets applications to
            // null, so an empty array and null stay distinguishable.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ProfileApplication> collection = new ArrayList<ProfileApplication>();
                // Each nextToken moves onto the next element, the element mapper consumes it up to
                // its closing brace, and the loop stops at END_ARRAY; a null element makes the
                // element mapper return null, and that null is added to the list.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ProfileApplication instanceApplicationsItem = NET_BRATELOR_API_PARENT_MODELS_PROFILEAPPLICATION__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(instanceApplicationsItem);
                }
                instance.applications = collection;
            } else {
                instance.applications = null;
            }
        } else if ("calls".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ProfileCall> collection = new ArrayList<ProfileCall>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ProfileCall instanceCallsItem = NET_BRATELOR_API_PARENT_MODELS_PROFILECALL__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(instanceCallsItem);
                }
                instance.calls = collection;
            } else {
                instance.calls = null;
            }
        } else if ("geos".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ProfileGeo> collection = new ArrayList<ProfileGeo>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ProfileGeo instanceGeosItem = NET_BRATELOR_API_PARENT_MODELS_PROFILEGEO__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(instanceGeosItem);
                }
                instance.geos = collection;
            } else {
                instance.geos = null;
            }
        } else if ("interval".equals(fieldName)) {
            // interval is a single object, not a list; the Interval mapper itself returns null
            // when the value is not an object.
            instance.interval = NET_BRATELOR_API_PARENT_MODELS_INTERVAL__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("sms".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ProfileSms> collection = new ArrayList<ProfileSms>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ProfileSms instanceSmsItem = NET_BRATELOR_API_PARENT_MODELS_PROFILESMS__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(instanceSmsItem);
                }
                instance.sms = collection;
            } else {
                instance.sms = null;
            }
        } else if ("summaries".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<DashboardSummary> collection = new ArrayList<DashboardSummary>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    DashboardSummary instanceSummariesItem = NET_BRATELOR_API_PARENT_MODELS_DASHBOARDSUMMARY__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(instanceSummariesItem);
                }
                instance.summaries = collection;
            } else {
                instance.summaries = null;
            }
        } else if ("domains".equals(fieldName)) {
            // The wire key domains fills the urls field, and serialize writes it back under the
            // same key.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<GenericProfileUrl> collection = new ArrayList<GenericProfileUrl>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    GenericProfileUrl instanceUrlsItem = NET_BRATELOR_API_PARENT_MODELS_GENERICPROFILEURL__JSONOBJECTMAPPER.parse(jsonParser);
                    collection.add(instanceUrlsItem);
                }
                instance.urls = collection;
            } else {
                instance.urls = null;
            }
        }
    }

    @Override
    public void serialize(Dashboard object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // The list is read into a local once and written only when non-null, so a null list
        // produces no applications key while an empty list produces "applications":[].
        List<ProfileApplication> arrayApplications = object.applications;
        if (arrayApplications != null) {
            jsonGenerator.writeFieldName("applications");
            jsonGenerator.writeStartArray();
            for (ProfileApplication e : arrayApplications) {
                // Null elements are dropped on output, so a parsed list [a, null, b] is written
                // back with two elements.
                if (e != null) {
                    // true makes the element mapper open and close its own object inside the
                    // array.
                    NET_BRATELOR_API_PARENT_MODELS_PROFILEAPPLICATION__JSONOBJECTMAPPER.serialize(e, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        List<ProfileCall> arrayCalls = object.calls;
        if (arrayCalls != null) {
            jsonGenerator.writeFieldName("calls");
            jsonGenerator.writeStartArray();
            for (ProfileCall e : arrayCalls) {
                if (e != null) {
                    NET_BRATELOR_API_PARENT_MODELS_PROFILECALL__JSONOBJECTMAPPER.serialize(e, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        List<ProfileGeo> arrayGeos = object.geos;
        if (arrayGeos != null) {
            jsonGenerator.writeFieldName("geos");
            jsonGenerator.writeStartArray();
            for (ProfileGeo e : arrayGeos) {
                if (e != null) {
                    NET_BRATELOR_API_PARENT_MODELS_PROFILEGEO__JSONOBJECTMAPPER.serialize(e, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        // The field name is written here, and the nested mapper, told to write its own braces,
        // supplies the object value.
        if (object.interval != null) {
            jsonGenerator.writeFieldName("interval");
            NET_BRATELOR_API_PARENT_MODELS_INTERVAL__JSONOBJECTMAPPER.serialize(object.interval, jsonGenerator, true);
        }

        List<ProfileSms> arraySms = object.sms;
        if (arraySms != null) {
            jsonGenerator.writeFieldName("sms");
            jsonGenerator.writeStartArray();
            for (ProfileSms e : arraySms) {
                if (e != null) {
                    NET_BRATELOR_API_PARENT_MODELS_PROFILESMS__JSONOBJECTMAPPER.serialize(e, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        List<DashboardSummary> arraySummaries = object.summaries;
        if (arraySummaries != null) {
            jsonGenerator.writeFieldName("summaries");
            jsonGenerator.writeStartArray();
            for (DashboardSummary e : arraySummaries) {
                if (e != null) {
                    NET_BRATELOR_API_PARENT_MODELS_DASHBOARDSUMMARY__JSONOBJECTMAPPER.serialize(e, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        List<GenericProfileUrl> arrayUrls = object.urls;
        if (arrayUrls != null) {
            jsonGenerator.writeFieldName("domains");
            jsonGenerator.writeStartArray();
            for (GenericProfileUrl e : arrayUrls) {
                if (e != null) {
                    NET_BRATELOR_API_PARENT_MODELS_GENERICPROFILEURL__JSONOBJECTMAPPER.serialize(e, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Closes the top-level object only when this call opened it; with false the caller
        // supplies the braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
