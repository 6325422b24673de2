/*
 * Orders map entries by descending Integer value through the shared INSTANCE. Null entries and
 * entries with null values both sort after all others.
 */
package net.bratelor.library.utils.helpers;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares map entries by their value, in descending order
 */

public final class MapEntryValueReversedComparator implements Comparator<Map.Entry<?, Integer>>
{
    /* Public constants */
    public static final MapEntryValueReversedComparator INSTANCE = new MapEntryValueReversedComparator();

    private MapEntryValueReversedComparator() {}

    @Override
    public final int compare(Map.Entry<?, Integer> a, Map.Entry<?, Integer> b)
    {
        if (a == null) return b == null ? 0 : 1;

        Integer av = a.getValue();
        Integer bv = b == null ? null : b.getValue();

        if (av == null) return bv == null ? 0 : 1;

        // Swapping the operands gives descending order; for example, values 1, null, 3 sort to 3,
        // 1, null.
        return (bv != null) ? bv.compareTo(av) : -1;
    }
}
