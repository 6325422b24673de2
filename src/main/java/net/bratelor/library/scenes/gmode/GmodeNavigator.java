/*
 * Opens the gmode scene's fragments, and a separate app, from the activity it was built with. Each
 * open method builds a fragment from the given arguments bundle with newInstance and passes it to
 * SceneRouter.showFragment with true. openSafeBrowser instead hands a package name to
 * CollectionUtils.launchApp.
 */
package net.bratelor.library.scenes.gmode;

import android.os.Bundle;

import androidx.fragment.app.c;

import net.bratelor.library.fragments.gmode.GmodeCookiesFragment;
import net.bratelor.library.fragments.gmode.GmodeLoginFragment;
import net.bratelor.library.fragments.gmode.GmodeLoginValidationFragment;
import net.bratelor.library.scenes.SceneRouter;
import net.bratelor.library.utils.helpers.CollectionUtils;

public class GmodeNavigator extends SceneRouter {


    // constructor
    public GmodeNavigator(c activity) {
        super(activity);
    }

    /**
     * open safe browser
     */
    public void openSafeBrowser() {
        // The target is named only by this package string, and the launch runs through the
        // activity kept by SceneRouter.
        CollectionUtils.launchApp(this.activity, "com.bratelor.safebrowser");
    }

    /**
     * login
     * @param arguments arguments
     */
    public void openLogin(Bundle arguments)
    {
        this.showFragment(GmodeLoginFragment.newInstance(arguments), true);
    }

    /**
     * validation
     * @param arguments arguments
     */
    public void openLoginValidation(Bundle arguments)
    {
        this.showFragment(GmodeLoginValidationFragment.newInstance(arguments), true);
    }

    /**
     * cookies
     * @param arguments arguments
     */
    public void openCookies(Bundle arguments)
    {
        this.showFragment(GmodeCookiesFragment.newInstance(arguments), true);
    }

}
