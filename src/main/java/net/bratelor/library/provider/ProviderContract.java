/*
 * Defines the content URI and column projections for the data provider. Each COLUMNS array begins
 * with BaseColumns._ID, so the id is at index 0.
 */
package net.bratelor.library.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class ProviderContract
{
	public static final Uri CONTENT_URI = Uri.parse("content://net.bratelor.lagoon2.dataprovider");

	public interface ModeColumns extends BaseColumns
	{
		String[] COLUMNS = new String[]
				{
						_ID,
						"enabled",
						"mode"
				};
	}

	public interface NumberColumns extends BaseColumns
	{
		String[] COLUMNS = new String[]
				{
						_ID,
						"number",
				};
	}

	// schedule
	public interface ScheduleColumns extends BaseColumns
	{
		/**
		 * Index 1 is enabled, indices 2 through 8 are Monday through Sunday, and indices 9 and 10
		 * are the begin and end times.
		 */
		String[] COLUMNS = new String[]
				{
						_ID,
						"enabled",
						"day_monday",
						"day_tuesday",
						"day_wednesday",
						"day_thursday",
						"day_friday",
						"day_saturday",
						"day_sunday",
						"begin_time",
						"end_time"
				};
	}
}
