/*
 * Orders map entries by ascending Integer value through the shared, stateless INSTANCE. Null
 * entries come first, and entries whose value is null come after all non-null values.
 */
package net.bratelor.library.utils.helpers;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares map entries by their value
 */

public final class MapEntryValueComparator implements Comparator<Map.Entry<?, Integer>>
{
    /* Public constants */
    public static final MapEntryValueComparator INSTANCE = new MapEntryValueComparator();

    private MapEntryValueComparator() {}

    @Override
    public final int compare(Map.Entry<?, Integer> a, Map.Entry<?, Integer> b)
    {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;

        Integer av = a.getValue();
        Integer bv = b == null ? null : b.getValue();

        // Example: values 3, null, 1 sort to 1, 3, null.
        if (av == null) return bv == null ? 0 : 1;

        return (bv != null) ? av.compareTo(bv) : -1;
    }
}
