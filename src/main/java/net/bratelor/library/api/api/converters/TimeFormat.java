/*
 * Formats and parses times of day as HH:mm:ss in US locale and the default time zone. Its parse
 * methods apply the same trailing Z to +0000 rewrite as IsoDateFormat; since the pattern has no
 * zone field, DateFormat.parse(String) leaves any text after the seconds unread.
 */
package net.bratelor.library.api.api.converters;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormat extends SimpleDateFormat {

    public TimeFormat() {
        super("HH:mm:ss", Locale.US);
    }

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
