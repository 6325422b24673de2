/*
 * Supplies TimeFormat, pattern HH:mm:ss, as each thread's formatter for AbstractTimeConverter.
 */
package net.bratelor.library.api.api.converters;

import java.text.DateFormat;

public class TimeConverter extends AbstractTimeConverter {

    @Override
    public DateFormat createDateFormat() {
        return new TimeFormat();
    }
}
