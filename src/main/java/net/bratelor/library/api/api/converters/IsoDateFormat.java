/*
 * Formats and parses timestamps with pattern yyyy-MM-dd'T'HH:mm:ssZ in UTC and US locale. All four
 * parse entry points first pass input through normalizeZone, because pattern letter Z reads
 * numeric offsets such as +0000 but not a literal Z suffix.
 */
package net.bratelor.library.api.api.converters;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IsoDateFormat extends SimpleDateFormat {
    public IsoDateFormat() {
        super("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * The $ anchor replaces only a final Z, so T12:00:00Z becomes T12:00:00+0000; null is passed
     * on unchanged.
     */
    private String normalizeZone(String dateString) {
        return (dateString != null)? dateString.replaceAll("Z$", "+0000"):null;
    }

    @Override
    public Date parse(String string) throws ParseException {
        return super.parse(normalizeZone(string));
    }

    @Override
    public Object parseObject(String string, ParsePosition position) {
        return super.parseObject(normalizeZone(string), position);
    }

    @Override
    public Object parseObject(String string) throws ParseException {
        return super.parseObject(normalizeZone(string));
    }

    @Override
    public Date parse(String string, ParsePosition position) {
        return super.parse(normalizeZone(string), position);
    }
}
