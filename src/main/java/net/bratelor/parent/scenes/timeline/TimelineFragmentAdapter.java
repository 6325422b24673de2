/*
 * Adds nothing to MiscScreenLauncher and only passes the activity to its constructor.
 */
package net.bratelor.parent.scenes.timeline;

import androidx.fragment.app.FragmentActivity;

import net.bratelor.parent.scenes.MiscScreenLauncher;

public class TimelineFragmentAdapter extends MiscScreenLauncher {

    public TimelineFragmentAdapter(FragmentActivity activity) {
        super(activity);
    }

}
