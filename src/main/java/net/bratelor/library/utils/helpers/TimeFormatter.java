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
 * Time formatting helper methods
 */
public final class TimeFormatter extends DateUtils
{
	/**
	 * Formats an elapsed time in the form "Hh Mm Ss" or "Mm Ss" or "Ss"
	 * @param context context
	 * @param elapsedMs ms
	 * @param options bit mask of units to show: 4 - hours, 2 - minutes, 1 - seconds
	 * @return formatted time
	 */
	public static CharSequence formatDuration(Context context, long elapsedMs, int options)
	{
		// Uses short unit strings and no size spans.
		return formatDurationWithSpans(context, elapsedMs, options, 1, false);
	}

	/**
	 * Formats duration with optional spans
	 * @param context context
	 * @param durationMs duration
	 * @param options bit mask of units to show: 4 - hours, 2 - minutes, 1 - seconds
	 * @param spansType span style, 1 = short, 2 - full
	 * @param spans true if need spans
	 * @return sequence
	 */
	public static CharSequence formatDurationWithSpans(Context context, long durationMs, int options,
                                                   int spansType, boolean spans)
	{
		SpannableStringBuilder sb = new SpannableStringBuilder();
		Resources res = context.getResources();
		// Set once any unit is appended. Later units are then preceded by a space, and the zero
		// fallback is skipped.
		boolean withMs = false;
		// With seconds shown, the duration is rounded to the nearest second first, so a rounded-up
		// second carries into the larger units.
		if ((options & 1) == 1)
		{
			durationMs = (durationMs + 500) / DateUtils.SECOND_IN_MILLIS * DateUtils.SECOND_IN_MILLIS;
		}

		// Units are peeled off largest first: 3,723,000 ms with options 7 gives 1 h, 2 min, 3 s.
		if ((options & 4) == 4
				&& durationMs >= DateUtils.HOUR_IN_MILLIS)
		{
			withMs = true;
			int hours = (int)(durationMs / DateUtils.HOUR_IN_MILLIS);
			if (spansType == 2)
			{
				sb.append(res.getQuantityString(R.plurals.duration_hours, hours, hours));
			} else
			{
				sb.append(res.getQuantityString(R.plurals.duration_hours_short, hours, hours));
			}

			if (spans && !ViewUtils.skipNumberSpan(hours))
			{
				// The span covers only as many characters as the number has digits, starting at
				// the unit's text. The plural strings must therefore begin with the number.
				sb.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.display_1_font)), 0,
						String.valueOf(hours).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			durationMs -= (long)hours * DateUtils.HOUR_IN_MILLIS;
		}

		if ((options & 2) == 2 &&
				durationMs >= DateUtils.MINUTE_IN_MILLIS)
		{
			int min = (int)(durationMs / DateUtils.MINUTE_IN_MILLIS);
			if (withMs)
			{
				sb.append(" ");
			}

			int startIndex = sb.length();
			if (spansType == 2)
			{
				sb.append(res.getQuantityString(R.plurals.duration_minutes, min, min));
			} else
			{
				sb.append(res.getQuantityString(R.plurals.duration_minutes_short, min, min));
			}

			if (spans && !ViewUtils.skipNumberSpan(min))
			{
				sb.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.display_1_font)), startIndex,
						startIndex + String.valueOf(min).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			durationMs -= (long)min * DateUtils.MINUTE_IN_MILLIS;
			withMs = true;
		}

		if ((options & 1) == 1 &&
				durationMs >= DateUtils.SECOND_IN_MILLIS)
		{
			// Seconds round to nearest: 2,500 ms gives 3 and 2,499 gives 2.
			int sec = (int)(durationMs / DateUtils.SECOND_IN_MILLIS);
			if (withMs)
			{
				sb.append(" ");
			}

			int startIndex = sb.length();
			if (spansType == 2)
			{
				sb.append(res.getQuantityString(R.plurals.duration_seconds, sec, sec));
			} else
			{
				sb.append(res.getQuantityString(R.plurals.duration_seconds_short, sec, sec));
			}

			if (spans && !ViewUtils.skipNumberSpan(sec))
			{
				sb.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.display_1_font)), startIndex,
						startIndex + String.valueOf(sec).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			withMs = true;
		}

		// When nothing was shown, zero of the smallest enabled unit is used: 800 ms with seconds
		// enabled gives 0 s.
		if (!withMs)
		{
			if (spansType == 2)
			{
				if((options & 1) == 1)
					sb.append(res.getQuantityString(R.plurals.duration_seconds, 0, 0));
				else if((options & 2) == 2)
					sb.append(res.getQuantityString(R.plurals.duration_minutes, 0, 0));
				else if((options & 4) == 4)
					sb.append(res.getQuantityString(R.plurals.duration_hours, 0, 0));

			} else
			{
				if((options & 1) == 1)
					sb.append(res.getQuantityString(R.plurals.duration_seconds_short, 0, 0));
				else if((options & 2) == 2)
					sb.append(res.getQuantityString(R.plurals.duration_minutes_short, 0, 0));
				else if((options & 4) == 4)
					sb.append(res.getQuantityString(R.plurals.duration_hours_short, 0, 0));
			}

			if (spans && !ViewUtils.skipNumberSpan(0))
			{
				// Assumes the "0" is the first character of the zero string.
				sb.setSpan(new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.display_1_font)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return sb;
	}

	/**
	 * Is today
	 * @param date date
	 * @return true if today
	 */
	public static boolean isDateToday(Date date)
	{
		// A null date counts as not today.
		return date != null && isToday(date.getTime());
	}

	/**
	 * Is yesterday
	 * @param date timestamp
	 * @return true if yesterday
	 */
	public static boolean isYesterday(long date)
	{
		Calendar now = Calendar.getInstance();
		Calendar cdate = Calendar.getInstance();
		cdate.setTimeInMillis(date);

		// Calendar.add rolls across month and year ends, so the first of a month matches the last
		// day of the previous month. Both sides use the default time zone.
		now.add(Calendar.DATE, -1);
		return now.get(Calendar.YEAR) == cdate.get(Calendar.YEAR) &&
				now.get(Calendar.MONTH) == cdate.get(Calendar.MONTH) &&
				now.get(Calendar.DATE) == cdate.get(Calendar.DATE);
	}

	/**
	 * Compares the time of day of the date with the current time
	 * @param date date
	 * @return true if the time of day of the date is later than the current time
	 */
	public static boolean isTimeOfDayPassed(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Date currentDate = calendar.getTime();

		// Only the hour and minute are taken from date, read in the default time zone and applied
		// to today. Seconds are zeroed, so the current minute returns false. A null date throws.
		calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
		calendar.set(Calendar.MINUTE, date.getMinutes());
		Date todayDate = calendar.getTime();

		return currentDate.getTime() < todayDate.getTime();
	}
}
