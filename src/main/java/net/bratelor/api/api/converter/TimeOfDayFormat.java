package net.bratelor.api.api.converter;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time of the day Date format.
 *
 */
public class TimeOfDayFormat extends SimpleDateFormat {

  public TimeOfDayFormat() {
    // The pattern has no date or zone field, so "08:30:00" parses to that time on the epoch day in
    // the default time zone.
    super("HH:mm:ss", Locale.US);
  }

  @Override
  public Date parse(String text) throws ParseException {
    return super.parse(normalizeZone(text));
  }

  @Override
  public Object parseObject(String text, ParsePosition pos) {
    return super.parseObject(normalizeZone(text), pos);
  }

  @Override
  public Object parseObject(String text) throws ParseException {
    return super.parseObject(normalizeZone(text));
  }

  @Override
  public Date parse(String text, ParsePosition pos) {
    return super.parse(normalizeZone(text), pos);
  }

  /**
   * Replaces a trailing "Z" zone with "+0000" so SimpleDateFormat can parse it.
   *
   * @param text the text to parse
   * @return normalized text
   */
  private String normalizeZone(String text) {
    // This is the same trailing-Z rewrite as IsoDateFormat, and null passes through.
    return text != null ? text.replaceAll("Z$", "+0000") : null;
  }

}
