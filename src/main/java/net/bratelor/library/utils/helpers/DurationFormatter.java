package net.bratelor.library.utils.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;

import net.bratelor.library.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and duration formatting helpers
 */
public final class DurationFormatter extends DateUtils
{
    /**
     * Formats elapsed time as hours, minutes and seconds
     *
     * @param context the context
     * @param elapsedMillis elapsed time in milliseconds
     * @param durationFlags parts to show: 4 for hours, 2 for minutes, 1 for seconds
     * @param format 2 for the long plural strings, anything else for the short ones
     * @param piKerning enlarge the numbers
     * @return the formatted time string
     */
    public static CharSequence formatDuration(Context context, long elapsedMillis, int durationFlags, int format, boolean piKerning)
    {
        // elapsedMillis is compared against the DateUtils millisecond constants. Flag bits: 4 for
        // hours, 2 for minutes, 1 for seconds.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean previousPrinted = false;
        Resources resources = context.getResources();

        // If the hours flag is off, hours stay in the total, so minutes can exceed 59. 5,400,000
        // ms with flags 2|1 prints 90 minutes.
        if ((durationFlags & 4) == 4 && elapsedMillis >= HOUR_IN_MILLIS)
        {
            int hours = (int) (elapsedMillis / HOUR_IN_MILLIS);
            if (format == 2)
                builder.append(resources.getQuantityString(R.plurals.duration_hours, hours, hours));
            else
                builder.append(resources.getQuantityString(R.plurals.duration_hours_short, hours, hours));

            // The span starts at 0 because hours are always first. It assumes the plural string
            // begins with the number.
            if (piKerning)
                if (!ViewUtils.isArabicLayout(hours))
                    builder.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.display_1_font)), 0, String.valueOf(hours).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            previousPrinted = true;
            // Printed hours are removed so the minutes count only the remainder. 3,720,000 ms
            // gives 1 hour, then 120,000 ms gives 2 minutes.
            elapsedMillis -= hours * HOUR_IN_MILLIS;
        }

        if ((durationFlags & 2) == 2 && elapsedMillis >= MINUTE_IN_MILLIS)
        {
            int minutes = (int) (elapsedMillis / MINUTE_IN_MILLIS);

            if (previousPrinted)
                builder.append(" ");

            // start is taken after the separator, so the span covers only this number.
            int start = builder.length();
            if (format == 2)
                builder.append(resources.getQuantityString(R.plurals.duration_minutes, minutes, minutes));
            else
                builder.append(resources.getQuantityString(R.plurals.duration_minutes_short, minutes, minutes));

            if (piKerning)
                if (!ViewUtils.isArabicLayout(minutes))
                    builder.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.display_1_font)), start, String.valueOf(minutes).length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            previousPrinted = true;
            elapsedMillis -= minutes * MINUTE_IN_MILLIS;
        }

        if ((durationFlags & 1) == 1 && elapsedMillis >= SECOND_IN_MILLIS)
        {
            // Seconds round half up, while hours and minutes truncate. 1,500 ms gives 2 s, and
            // 59,600 ms with only the seconds flag gives 60 s. Below 1,000 ms this block is
            // skipped.
            int seconds = (int) ((elapsedMillis + (SECOND_IN_MILLIS / 2)) / SECOND_IN_MILLIS);

            if (previousPrinted)
                builder.append(" ");

            int start = builder.length();
            if (format == 2)
                builder.append(resources.getQuantityString(R.plurals.duration_seconds, seconds, seconds));
            else
                builder.append(resources.getQuantityString(R.plurals.duration_seconds_short, seconds, seconds));

            if (piKerning)
                if (!ViewUtils.isArabicLayout(seconds))
                    builder.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.display_1_font)), start, String.valueOf(seconds).length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            previousPrinted = true;
        }

        // Nothing printed means zero of the smallest selected unit is shown. 30,000 ms with flags
        // 4|2 gives 0 minutes. With no flags, the result is empty.
        if (!previousPrinted)
        {
            if (format == 2)
            {
                if ((durationFlags & 1) == 1)
                    builder.append(resources.getQuantityString(R.plurals.duration_seconds, 0, 0));
                else if ((durationFlags & 2) == 2)
                    builder.append(resources.getQuantityString(R.plurals.duration_minutes, 0, 0));
                else if ((durationFlags & 4) == 4)
                    builder.append(resources.getQuantityString(R.plurals.duration_hours, 0, 0));
            }
            else if ((durationFlags & 1) == 1)
                builder.append(resources.getQuantityString(R.plurals.duration_seconds_short, 0, 0));
            else if ((durationFlags & 2) == 2)
                builder.append(resources.getQuantityString(R.plurals.duration_minutes_short, 0, 0));
            else if ((durationFlags & 4) == 4)
                builder.append(resources.getQuantityString(R.plurals.duration_hours_short, 0, 0));

            if (piKerning)
                if (!ViewUtils.isArabicLayout(0))
                    builder.setSpan(new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.display_1_font)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Formats elapsed time as hours, minutes and seconds with the short plural strings
     *
     * @param context the context
     * @param elapsedMillis elapsed time in milliseconds
     * @param durationFlags parts to show: 4 for hours, 2 for minutes, 1 for seconds
     * @return the formatted time string
     */
    public static CharSequence formatDuration(Context context, long elapsedMillis, int durationFlags)
    {
        // format 1 selects the short plural strings, with no enlarged numbers.
        return formatDuration(context, elapsedMillis, durationFlags, 1, false);
    }

    /**
     * Does same as {@link #isToday(long)} but don't need to get timestamp from the Date
     */
    public static boolean isToday(Date date)
    {
        // A null date gives false.
        return (date != null) && isToday(date.getTime());
    }

    /**
     * Checks whether or not date time represents yesterday
     */
    @SuppressWarnings("SimplifiableIfStatement")
    public static boolean isYesterday(final long time)
    {
        // Both calendars use the default time zone, and only year, month and day are compared.
        Calendar yesterday = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(time);
        yesterday.add(Calendar.DATE, -1);

        if (yesterday.get(Calendar.YEAR) != other.get(Calendar.YEAR))
            return false;

        if (yesterday.get(Calendar.MONTH) != other.get(Calendar.MONTH))
            return false;

        return yesterday.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Checks whether the hour and minute of the given date are still ahead today
     */
    public static boolean isLaterToday(final Date date)
    {
        final Calendar calendar = Calendar.getInstance();

        // The check works at minute precision. Seconds are zeroed, and inputDate inherits that. At
        // 14:30:45, a date at 14:31 gives true and one at 14:30 gives false.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        final Date now = calendar.getTime();

        // getHours and getMinutes read the date in the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
        calendar.set(Calendar.MINUTE, date.getMinutes());

        final Date inputDate = calendar.getTime();

        return now.getTime() < inputDate.getTime();
    }
}
