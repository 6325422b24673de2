package net.bratelor.library;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import net.bratelor.library.utils.helpers.DistanceFormatter;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationsShowOnlyTheAskedParts() {
        assertEquals("1 h 1 min 1 s", DurationFormatter.formatDuration(context, 3_661_000, 7).toString());
        assertEquals("90 min", DurationFormatter.formatDuration(context, 5_400_000, 2 | 1).toString());
        assertEquals("0 s", DurationFormatter.formatDuration(context, 0, 7).toString());
        assertEquals("2 seconds", DurationFormatter.formatDuration(context, 1_500, 1, 2, false).toString());
    }

    @Test
    public void distancesSwitchToKilometresAtOneThousandMetres() {
        assertEquals("999 m", DistanceFormatter.formatDistance(context, 999).toString());
        assertEquals("1.00 km", DistanceFormatter.formatDistance(context, 1000).toString());
        assertEquals("1.50 kilometres", DistanceFormatter.formatDistance(context, 1500, 2).toString());
    }

    @Test
    public void textHelpersOnEdges() {
        assertEquals("a/", FormatUtils.stripTrailingSlash("a//"));
        assertEquals("", FormatUtils.stripTrailingSlash(""));
        // "é" takes two bytes: a cut through it drops it whole
        assertEquals("ab", FormatUtils.truncateUtf8("abé", 3));
        assertEquals("No activity", FormatUtils.textOrDefault(context, ""));
    }
}
