/*
 * Converts Tariff objects to and from JSON as a LoganSquare JsonMapper built on Jackson's
 * streaming parser and generator. parse walks one JSON object field by field and hands each value
 * to parseField, which matches the key and stores the value on the new Tariff; unknown keys are
 * passed over. serialize writes the fields back under the same keys, so screencap, geotrack and
 * price_val map to isCapture, isTimeline and priceValue in both directions.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Tariff$$JsonObjectMapper extends JsonMapper<Tariff> {

	@Override
	public Tariff parse(JsonParser jsonParser) throws IOException {
		Tariff instance = new Tariff();
		// A parser that has not been advanced yet has no current token, so it is moved onto the
		// first one; a parser already on a value, as when a list element is read, stays where it
		// is.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A value that is not an object, such as JSON null or an array, is skipped whole and
		// yields null rather than an empty Tariff.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass moves onto a field name and then onto its value; skipChildren afterwards steps
		// over any object or array value that parseField left unread, so the next pass lands on
		// the next field name.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(Tariff instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("code".equals(fieldName)) {
			instance.code = jsonParser.getValueAsString(null);
		} else if ("currency".equals(fieldName)) {
			instance.currency = jsonParser.getValueAsString(null);
		} else if ("description".equals(fieldName)) {
			instance.description = jsonParser.getValueAsString(null);
		} else if ("id".equals(fieldName)) {
			// A JSON null keeps id null instead of becoming 0.
			instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
		} else if ("application".equals(fieldName)) {
			// Absent keys leave these flags false, and getValueAsBoolean also gives false for
			// values it cannot read as a boolean.
			instance.isApplication = jsonParser.getValueAsBoolean();
		} else if ("screencap".equals(fieldName)) {
			instance.isCapture = jsonParser.getValueAsBoolean();
		} else if ("communication".equals(fieldName)) {
			instance.isCommunication = jsonParser.getValueAsBoolean();
		} else if ("gallery".equals(fieldName)) {
			instance.isGallery = jsonParser.getValueAsBoolean();
		} else if ("geo".equals(fieldName)) {
			instance.isGeo = jsonParser.getValueAsBoolean();
		} else if ("internet".equals(fieldName)) {
			instance.isInternet = jsonParser.getValueAsBoolean();
		} else if ("social".equals(fieldName)) {
			instance.isSocial = jsonParser.getValueAsBoolean();
		} else if ("geotrack".equals(fieldName)) {
			instance.isTimeline = jsonParser.getValueAsBoolean();
		} else if ("profileCount".equals(fieldName)) {
			instance.profileCount = jsonParser.getValueAsInt();
		} else if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("price".equals(fieldName)) {
			instance.price = jsonParser.getValueAsString(null);
		} else if ("price_val".equals(fieldName)) {
			instance.priceValue = jsonParser.getValueAsDouble();
		} else if ("type".equals(fieldName)) {
			// Only the low 8 bits survive the cast: 2 stays 2, while 200 becomes -56 and is later
			// written back as -56.
			instance.type = (byte) jsonParser.getValueAsInt();
		}
	}

	@Override
	public void serialize(Tariff object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// With writeStartAndEnd false only the fields are written, for a caller that has already
		// opened the enclosing object.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.code != null) {
			jsonGenerator.writeStringField("code", object.code);
		}
		if (object.currency != null) {
			jsonGenerator.writeStringField("currency", object.currency);
		}
		if (object.description != null) {
			jsonGenerator.writeStringField("description", object.description);
		}
		if (object.id != null) {
			jsonGenerator.writeNumberField("id", object.id.longValue());
		}
		// Primitive fields have no null state, so they are always written, while the reference
		// fields around them are left out when null.
		jsonGenerator.writeBooleanField("application", object.isApplication);
		jsonGenerator.writeBooleanField("screencap", object.isCapture);
		jsonGenerator.writeBooleanField("communication", object.isCommunication);
		jsonGenerator.writeBooleanField("gallery", object.isGallery);
		jsonGenerator.writeBooleanField("geo", object.isGeo);
		jsonGenerator.writeBooleanField("internet", object.isInternet);
		jsonGenerator.writeBooleanField("social", object.isSocial);
		jsonGenerator.writeBooleanField("geotrack", object.isTimeline);
		jsonGenerator.writeNumberField("profileCount", object.profileCount);
		if (object.name != null) {
			jsonGenerator.writeStringField("name", object.name);
		}
		if (object.price != null) {
			jsonGenerator.writeStringField("price", object.price);
		}
		jsonGenerator.writeNumberField("price_val", object.priceValue);
		jsonGenerator.writeNumberField("type", (int) object.type);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
