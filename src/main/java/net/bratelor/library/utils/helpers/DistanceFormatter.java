/*
 * Turns a distance in metres into a localized plural string, switching to kilometres from 1000
 * upwards and picking long or short unit wording by detail level.
 */
package net.bratelor.library.utils.helpers;

import android.content.Context;
import android.content.res.Resources;

import net.bratelor.library.R;

public final class DistanceFormatter {

    public static CharSequence formatDistance(Context context, int distance) {
        return formatDistance(context, distance, 1);
    }

    /**
     * Only detailLevel 2 selects the long plurals; any other value gets the short ones. E.g. 1500
     * gives 1.5 km, formatted as "1.50" with plural quantity ceil(1.5)=2, while 999 stays in
     * metres with quantity 999.
     */
    public static CharSequence formatDistance(Context context, int distance, int detailLevel) {
        Resources res = context.getResources();
        if (distance >= 1000) {
            float distanceInKm = distance / 1000f;
            // String.format uses the default locale, so the decimal separator may be a comma.
            CharSequence distanceStr = res.getQuantityString((detailLevel == 2)
                            ? R.plurals.length_kilometers
                            : R.plurals.length_kilometers_short,
                    (int) Math.ceil(distanceInKm),
                    String.format("%.2f", distanceInKm));
            return distanceStr;
        } else {
            CharSequence distanceStr = res.getQuantityString(
                    (detailLevel == 2)
                            ? R.plurals.length_meters
                            : R.plurals.length_meters_short,
                    distance, distance);
            return distanceStr;
        }
    }

}
