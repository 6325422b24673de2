/*
 * Builds the intents, argument bundles and fragments that move the parent app between its detail
 * screens, working through the Router base class, whose activity, getResources, isActivityAlive
 * and showFragment members it uses. The open methods start an activity with a scene transition.
 * Most of them target DetailsActivity with an "arg_section_number" naming the DetailsSection to
 * show. Those that expect an answer use startActivityForResult with a request code from
 * AppSettings, so the caller's onActivityResult can tell which screen returned. The dialog methods
 * pack a Bundle and show a dialog fragment on the activity's support fragment manager under the
 * caller's tag. openSection works inside the activity: it stamps the section into a shared Bundle
 * and hands the matching fragment to showFragment.
 */
package net.bratelor.parent.scenes.details;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileGallery;
import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.library.scenes.Router;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.activities.tabs.AppsModesTabsActivity;
import net.bratelor.parent.appsmodes.AppsModesFragment;
import net.bratelor.parent.appsmodes.RulesTabsFragment;
import net.bratelor.parent.details.AppRulesFragment;
import net.bratelor.parent.details.CallsDetailsFragment;
import net.bratelor.parent.details.ChatDetailsFragment;
import net.bratelor.parent.details.GeoDetailsFragment;
import net.bratelor.parent.details.GeoMapDetailsFragment;
import net.bratelor.parent.details.GeoRulesFragment;
import net.bratelor.parent.details.InternetRulesFragment;
import net.bratelor.parent.dialogs.DatePickerFragment;
import net.bratelor.parent.dialogs.selection.ApplicationSelectionDialog;
import net.bratelor.parent.rules.schedule.RulesScheduleFragment;
import net.bratelor.parent.rules.schedule.RulesTimeLimitFragment;
import net.bratelor.parent.settings.LocationAlarmFragment;
import net.bratelor.parent.settings.NotificationSettingsFragment;
import net.bratelor.parent.settings.RemoteSettingsFragment;
import net.bratelor.parent.settings.SettingsFragment2;
import net.bratelor.parent.scenes.details.fragments.AppDetailsFragment;
import net.bratelor.parent.scenes.details.fragments.AppsDetailsFragment;
import net.bratelor.parent.scenes.details.fragments.AppsListDetailsFragment;
import net.bratelor.parent.scenes.details.fragments.CaptureDetailsFragment;
import net.bratelor.parent.scenes.details.fragments.CaptureSliderFragment;
import net.bratelor.parent.scenes.details.fragments.GalleryDetailsFragment;
import net.bratelor.parent.scenes.details.fragments.GallerySliderFragment;
import net.bratelor.parent.scenes.details.fragments.InternetDetailsFragment;
import net.bratelor.parent.scenes.gmode.details.GmodeFragment2;

/**
 * details navigator
 */
public class DetailsNavigator extends Router
{

    /**
     * Each fragment or activity builds its own navigator around the hosting FragmentActivity, and
     * every method below acts on that activity.
     */
    public DetailsNavigator(FragmentActivity activity)
    {
        super(activity);
    }

    /**
     * Opens the tabbed apps-modes activity for one profile, starting on the tab numbered by the
     * integer resource mode_id_black. Its answer comes back under ACTIVITY_RESULT_MODES, the code
     * AppsDetailsFragment.onActivityResult checks together with RESULT_OK.
     */
    public void openAppsModes(Profile profile)
    {
        Intent intent = new Intent(activity, AppsModesTabsActivity.class);
        // Unlike the DetailsActivity launches below, the section number here is a resource integer
        // rather than a DetailsSection value.
        intent.putExtra("arg_section_number", getResources().getInteger(R.integer.mode_id_black));
        intent.putExtra("arg_profile", profile);

        // start the activity
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        // The request code is what lets the calling screen pick this result out of
        // onActivityResult, and the options bundle carries the transition animation.
        ActivityCompat.startActivityForResult(activity, intent, AppSettings.ACTIVITY_RESULT_MODES, options.toBundle());
    }

    /**
     * Opens DetailsActivity on the App section for one application, together with the category
     * list that AppDetailsFragment uses to decide which group checkboxes to show. The result comes
     * back under ACTIVITY_RESULT_RULE, and it is RESULT_OK only after a successful save there.
     */
    public void openAppDetails(Profile profile, Application app, List<Category> categories)
    {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.App);
        intent.putExtra("arg_profile", profile);
        intent.putExtra("arg_app", app);
        // The cast to Serializable throws ClassCastException at once if the list's class does not
        // implement Serializable; an ArrayList passes.
        intent.putExtra("arg_categories_list", (Serializable)categories);

        // start the activity
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        ActivityCompat.startActivityForResult(activity, intent, AppSettings.ACTIVITY_RESULT_RULE, options.toBundle());
    }

    /**
     * Opens the gallery slider with the whole image list and a position passed beside it as
     * "arg_position". No result is expected, so it uses startActivity rather than
     * startActivityForResult.
     */
    public void openGallerySlider(Profile profile, List<ProfileGallery> images, int position)
    {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.GallerySlider);
        intent.putExtra("arg_profile", profile);
        intent.putExtra("arg_images_list", (Serializable) images);
        intent.putExtra("arg_position", position);

        // start the activity
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    public void openCaptureSlider(Profile profile, Long sessionId, String title)
    {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.CaptureSlider);
        intent.putExtra("arg_profile", profile);
        // Here "arg_app" holds the capture session's id as a Long, not an Application object as
        // in openAppDetails, and "arg_title" holds the session's app name.
        intent.putExtra("arg_app", sessionId);
        intent.putExtra("arg_title", title);

        // start the activity
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        // The capture slider reports back under ACTIVITY_RESULT_CAPTURE, a code separate from the
        // rule and modes results, so the caller can handle it on its own.
        ActivityCompat.startActivityForResult(activity, intent, AppSettings.ACTIVITY_RESULT_CAPTURE, options.toBundle());
    }

    /**
     * Shows a date picker preset to date that reports the choice to listener. It does nothing
     * while isActivityAlive() is false, so a late caller never shows a dialog on an activity that
     * is gone.
     */
    public void showCaptureDialog(Date date, DatePickerFragment.DatePickerListener listener, String tag)
    {
        if(isActivityAlive())
        {
            Bundle dateArgs = new Bundle();
            dateArgs.putInt("arg_section_number", 1);
            dateArgs.putSerializable("arg_date", date);
            // Despite its key, "arg_generic_id" carries a theme style resource, and it selects the
            // capture dialog look here.
            dateArgs.putInt("arg_generic_id", R.style.ParentTheme_Design_Capture_Dialog);

            DatePickerFragment df = DatePickerFragment.newInstance(listener, dateArgs);
            df.show(activity.getSupportFragmentManager(), tag);
        }
    }

    /**
     * Shows an ApplicationSelectionDialog listing the domains of one day, with the positive,
     * negative and neutral buttons all turned off and the day string used as the title.
     */
    public void showDomainsDialog(Profile profile, String day, Collection<Application> domains, BaseDialogFragment.SectionCallbacks callbacks, String tag)
    {
        Bundle domainArgs = new Bundle();
        domainArgs.putBoolean("arg_positive_button", false);
        domainArgs.putBoolean("arg_negative_button", false);
        domainArgs.putBoolean("arg_neutral_button", false);
        domainArgs.putSerializable("arg_profile", profile);
        domainArgs.putSerializable("arg_title", day);
        domainArgs.putInt("arg_section_number", 2);
        // Copying into a new ArrayList gives the Bundle a serializable list whatever Collection
        // the caller passed, and later changes to the caller's collection do not reach the dialog.
        domainArgs.putSerializable("arg_domains_list", new ArrayList<Application>(domains));
        domainArgs.putInt("arg_generic_id", R.style.ParentTheme_Design_Capture_Dialog_Dark);

        ApplicationSelectionDialog.createInstance(callbacks, domainArgs).show(activity.getSupportFragmentManager(), tag);
    }

    /**
     * Open section
     * @param section to open
     * @param arguments shared across the details fragments
     */
    public void openSection(DetailsActivity.DetailsSection section, Bundle arguments)
    {
        // The caller's Bundle is changed in place before it reaches the fragment factory, so any
        // later reuse of that Bundle also sees this section number.
        arguments.putInt("arg_section_number", section.getValue());

        Fragment fragment = null;

        // A section with no case below leaves fragment null, and that null still goes to
        // showFragment.
        switch (section)
        {
            case Internet:
                fragment = InternetDetailsFragment.newInstance(arguments);
                break;
            case Geo:
                fragment = GeoDetailsFragment.newInstance(arguments);
                break;
            case Apps:
                fragment = AppsDetailsFragment.newInstance(arguments);
                break;
            case Chat:
                fragment = ChatDetailsFragment.newInstance(arguments);
                break;
            case Calls:
                fragment = CallsDetailsFragment.newInstance(arguments);
                break;
            case InternetRulesCategory:
                fragment = InternetRulesFragment.newInstance(arguments);
                break;
            case Rules:
                fragment = RulesTabsFragment.newInstance(arguments);
                break;
            case RulesTimeLimit:
                fragment = RulesTimeLimitFragment.newInstance(arguments);
                break;
            case RulesSchedule:
                fragment = RulesScheduleFragment.newInstance(arguments);
                break;
            case GeoRule:
                fragment = GeoRulesFragment.newInstance(arguments);
                break;
            case GeoMap:
                fragment = GeoMapDetailsFragment.newInstance(arguments);
                break;
            // Both mode sections build the same fragment class; only the section number written
            // into the arguments above differs between them.
            case AppsModeWhite:
            case AppsModeBlack:
                fragment = AppsModesFragment.newInstance(arguments);
                break;
            case AppsList:
                fragment = AppsListDetailsFragment.newInstance(arguments);
                break;
            case Gallery:
                fragment = GalleryDetailsFragment.newInstance(arguments);
                break;
            case GallerySlider:
                fragment = GallerySliderFragment.newInstance(arguments);
                break;
            case Gmode:
                fragment = GmodeFragment2.newInstance(arguments);
                break;
            case Notifications:
                fragment = AppRulesFragment.newInstance(arguments);
                break;
            case NotificationsSettings:
                fragment = NotificationSettingsFragment.newInstance(arguments);
                break;
            case App:
                fragment = AppDetailsFragment.newInstance(arguments);
                break;
            case Settings:
                fragment = SettingsFragment2.newInstance(arguments);
                break;
            case Remote:
                fragment = RemoteSettingsFragment.newInstance(arguments);
                break;
            case LocationAlarm:
                fragment = LocationAlarmFragment.newInstance(arguments);
                break;
            case Capture:
                fragment = CaptureDetailsFragment.newInstance(arguments);
                break;
            case CaptureSlider:
                fragment = CaptureSliderFragment.newInstance(arguments);
                break;
        }

        showFragment(fragment, false);
    }
}
