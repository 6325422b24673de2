package net.bratelor.api.api.converter;

import java.text.DateFormat;

/**
 * LoganSquare TypeConverter for times of the day.
 *
 */
public class TimeOfDayConverter extends SqlTimeConverter {

  @Override
  public DateFormat createDateFormat() {
    // This supplies the format that SqlTimeConverter creates once per thread.
    return new TimeOfDayFormat();
  }
}
