/*
 * Plugs IsoDateFormat into LoganSquare's DateTypeConverter and returns a fresh format instance on
 * each call.
 */
package net.bratelor.api.api.converter;

import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;

import java.text.DateFormat;

/**
 * LoganSquare DateTypeConverter for ISO dates.
 *
 */
public class DateConverter extends DateTypeConverter {

  @Override
  public DateFormat getDateFormat() {
    return new IsoDateFormat();
  }
}
