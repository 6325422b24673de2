/*
 * Navigator for the g-mode scene whose selection step shows a GmodeDetailsFragment built from the
 * caller's arguments.
 */
package net.bratelor.parent.scenes.gmode;

import android.os.Bundle;

import androidx.fragment.app.c;

import net.bratelor.library.scenes.gmode.GmodeNavigator;
import net.bratelor.parent.fragments.apps.GmodeDetailsFragment;

public class GmodeScene extends GmodeNavigator {

    public GmodeScene(c input) {
        super(input);
    }

    /**
     * The arguments go unchanged to GmodeDetailsFragment.newInstance.
     */
    public void showSelection(Bundle args) {
        showFragment(GmodeDetailsFragment.newInstance(args), false);
    }
}
