/*
 * Gives LoganSquare's date converter a new IsoDateFormat, so dates use the ISO pattern in UTC.
 */
package net.bratelor.library.api.api.converters;

import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;

import java.text.DateFormat;

public class DateConverter extends DateTypeConverter {

    @Override
    public DateFormat getDateFormat() {
        return new IsoDateFormat();
    }
}
