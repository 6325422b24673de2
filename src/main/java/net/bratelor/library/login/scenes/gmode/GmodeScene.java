package net.bratelor.library.login.scenes.gmode;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.bratelor.library.login.scenes.gmode.fragments.GmodeCookiesFragment;
import net.bratelor.library.login.scenes.gmode.fragments.GmodeLoginFragment;
import net.bratelor.library.scenes.Router;

/**
 * Opens the gmode sections on the activity given to the constructor. The selection section is
 * the app's own: subclasses show it in showSection.
 */
public class GmodeScene extends Router {

    public GmodeScene(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The first section of the activity, shown without a back stack entry.
     */
    public void showSection(GmodeActivity.Section section, Bundle args) {
        Fragment fragment = createFragment(section, args);
        if (fragment != null) {
            openSection(section, args, fragment, false, false);
        }
    }

    /**
     * A later section, opened on top of the current one.
     */
    public void openSection(GmodeActivity.Section section, Bundle args) {
        Fragment fragment = createFragment(section, args);
        if (fragment != null) {
            openSection(section, args, fragment, true, true);
        }
    }

    public void openSection(GmodeActivity.Section section, Bundle args, Fragment fragment, boolean addToBackStack, boolean useFadeAnimation) {
        args.putInt("arg_section_number", section.getCode());
        showFragment(fragment, addToBackStack, useFadeAnimation);
    }

    private Fragment createFragment(GmodeActivity.Section section, Bundle args) {
        switch (section) {
            case GmodeLogin:
                return GmodeLoginFragment.newInstance(args);
            case GmodeCookies:
                return GmodeCookiesFragment.newInstance(args);
            default:
                return null;
        }
    }
}
