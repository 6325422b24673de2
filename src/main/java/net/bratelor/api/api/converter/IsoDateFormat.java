package net.bratelor.api.api.converter;


import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO Date format in UTC.
 *
 */
public class IsoDateFormat extends SimpleDateFormat {

  public IsoDateFormat() {
    // Locale.US keeps digits independent of the device locale. The Z pattern expects an offset
    // like +0000, not the letter Z.
    super("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    // Formatting writes UTC, while parsing honours the offset in the text.
    setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  @Override
  public Date parse(String text) throws ParseException {
    // All four parse entry points normalize first, so each accepts a trailing Z.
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
    // For example, "…T10:15:00Z" becomes "…T10:15:00+0000". Only a final Z is changed, and null
    // passes through.
    return text != null ? text.replaceAll("Z$", "+0000") : null;
  }
}
