/*
 * A parent settings screen with four switches: apps in review, gallery over Wi-Fi, a PIN code and
 * biometrics. The two profile switches post a partial Profile on the event bus and put the view
 * into loading state. The answer comes back on the bus as a Profile or a Throwable, and either one
 * redraws the switches from the stored profile. PIN and biometric choices are stored locally in
 * AppSettings. The PIN is set through a PinDialog, and its callbacks reset the PIN switch when no
 * PIN is stored.
 */
package net.bratelor.parent.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.dialog.PinDialog;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.KeyStoreHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Settings
 */
public class SettingsFragment2 extends BaseBindingFragment implements PinDialog.PinDialogCallbacks {
    private Switch biometricsSwitch;
    private Switch pinCodeSwitch;
    private Switch galleryWifiSwitch;
    private Switch appsInReviewSwitch;

    /**
     * Last known profile, taken from saved state, the arguments or a bus event; it can be null, in
     * which case getProfile relies on ParentHelper.resolveProfile.
     */
    private Profile profile;
    private boolean isRestored;

    /**
     * Builds a new fragment
     */
    public static SettingsFragment2 newInstance(Bundle arguments) {
        SettingsFragment2 fragment = new SettingsFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.parent_fragment_settings, container, false);

        appsInReviewSwitch = view.findViewById(R.id.sw_settings_apps_in_review);
        // Click listeners fire only for user taps, not for the setChecked calls in refreshToggles,
        // so redrawing the switches never posts a save.
        appsInReviewSwitch.setOnClickListener(v -> onAppsInReviewToggled(v));

        galleryWifiSwitch = view.findViewById(R.id.sw_settings_gallery_wifi);
        galleryWifiSwitch.setOnClickListener(v -> onGalleryWifiToggled(v));

        pinCodeSwitch = view.findViewById(R.id.sw_settings_pin_code);
        pinCodeSwitch.setOnClickListener(v -> onPinCodeToggled(v));

        biometricsSwitch = view.findViewById(R.id.sw_settings_pin_biometrics);
        biometricsSwitch.setOnClickListener(v -> onBiometricsToggled(v));

        return view;
    }

    /**
     * Controls the apps review switch
     */
    private void onAppsInReviewToggled(View view) {
        // Only the toggled field is filled on a fresh Profile; saveProfile adds the id, so the
        // request carries just this one change.
        Profile profile = new Profile();
        profile.isAppReviewEnabled = ((Switch) view).isChecked();
        saveProfile(profile);
    }

    /**
     * Controls the gallery wifi switch
     */
    private void onGalleryWifiToggled(View view) {
        Profile profile = new Profile();
        profile.isGalleryWifiRequired = ((Switch) view).isChecked();
        saveProfile(profile);
    }

    /**
     * Intercepts the changes in the Pin code
     */
    private void onPinCodeToggled(View view) {
        Switch switchView = (Switch) view;

        // By the time the click listener runs, isChecked already reports the new state the user
        // chose.
        if (switchView.isChecked()) {
            if (isActive()) {
                // show pin code dialog
                String title = String.format(getSafeString(R.string.parent_settings_pin_code_title), 4);
                Bundle arguments = new Bundle();
                arguments.putBoolean("arg_is_fragment", true);
                arguments.putString("arg_title", title);
                arguments.putInt("arg_type", 4);
                PinDialog pinDialog = PinDialog.newInstance(this, arguments);
                pinDialog.show(getChildFragmentManager(), "PinDialogFragment");
            }
        } else {
            // Turning the PIN off also turns biometrics off and disables its switch, matching
            // refreshToggles, which keeps biometrics disabled whenever AppSettings is not secure.
            AppSettings.INSTANCE.setPin(getActivity(), null);
            AppSettings.INSTANCE.setBiometricEnabled(false);

            biometricsSwitch.setChecked(false);
            biometricsSwitch.setEnabled(false);
        }
    }

    /**
     * Intercepts the changes in the biometrics switch
     */
    private void onBiometricsToggled(View view) {
        Switch switchView = (Switch) view;

        if (switchView.isChecked()) {
            // Enabling needs both fingerprint hardware and at least one enrolled fingerprint;
            // otherwise the switch is reverted, a toast is shown and AppSettings is left
            // unchanged.
            if (!KeyStoreHelper.isFingerprintAvailable(getActivity()) ||
                    !KeyStoreHelper.hasEnrolledFingerprints(getActivity())) {
                switchView.setChecked(false);
                Toast.makeText(getActivity(), getString(R.string.biometrics_exception), Toast.LENGTH_SHORT).show();
                return;
            }

            AppSettings.INSTANCE.setBiometricEnabled(true);
        } else {
            AppSettings.INSTANCE.setBiometricEnabled(false);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // check state restoration
        if (savedInstanceState != null) {
            rebindPinDialog();
            isRestored = true;
            profile = (Profile) savedInstanceState.getSerializable("arg_profile");

        } else if (getArguments() != null) {
            Bundle arguments = getArguments();
            profile = (Profile) arguments.getSerializable("arg_profile");
        }
    }

    // helpers

    /**
     * Handles a pin dialog left over from the previous instance
     */
    private void rebindPinDialog() {
        PinDialog pinDialog = (PinDialog) getChildFragmentManager().findFragmentByTag("PinDialogFragment");
        // check the dialog
        if (pinDialog != null) {
            pinDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fragment listens to the bus only between onStart and onStop, so profile and error
        // events are handled only while it is started.
        EventBus.getInstance().register(this);
        if (isRestored) {
            isRestored = false;

        }

        refreshToggles();

        // track the screen view
        AnalyticsManager.getInstance().trackFragmentView("SettingsFragment", "Parent");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the profile lets a recreated fragment keep the latest bus result instead of
        // falling back to the original arguments.
        outState.putSerializable("arg_profile", profile);
    }

    // helpers
    /**
     * Posts an update request for the current profile.
     * The given profile carries only the values that are going to change; its id is set here.
     */
    private void saveProfile(Profile data) {
        // The id comes from getProfile, so an empty profile still has its id sent, after the
        // invalid-profile toast.
        data.id = getProfile().id;
        // post the update request
        EventBus.getInstance().post(new ProfileIdRequest(data.id, data));
        // the view is in loading state
        updateViewState(Resource.Status.LOADING);
        // return a result
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Tries to resolve the profile
     * @return The resolved profile
     */
    protected Profile getProfile() {
        Bundle arguments = getArguments();
        Profile profile = ParentHelper.resolveProfile(this.profile, arguments);
        // An empty profile only triggers a toast; it is still returned and used by the caller.
        if (profile.isEmpty) {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }
        return profile;
    }

    /**
     * Refresh the items in the views
     */
    private void refreshToggles() {
        // getProfile runs once per switch here, so an empty profile shows its toast twice.
        appsInReviewSwitch.setChecked(getProfile().isAppReviewEnabled);
        galleryWifiSwitch.setChecked(getProfile().isGalleryWifiRequired);

        // When AppSettings is not secure, only the enabled state of the biometric switch is
        // changed, not its checked state.
        if (AppSettings.INSTANCE.isSecure()) {
            pinCodeSwitch.setChecked(true);
            biometricsSwitch.setEnabled(true);
            biometricsSwitch.setChecked(AppSettings.INSTANCE.isBiometricEnabled());
        } else {
            pinCodeSwitch.setChecked(false);
            biometricsSwitch.setEnabled(false);
        }
    }

    /**
     * Refresh data
     */
    private void applyProfileState() {
        // A null profile means none came from saved state, the arguments or the bus, so the view
        // shows the error state instead of switches.
        if (profile == null) {
            updateViewState(Resource.Status.ERROR);
        } else {
            refreshToggles();
            updateViewState(Resource.Status.RESPONSE);
        }
    }

    // pin callbacks
    @Override
    public void onPinEntered(String pin, boolean isValid) {
        // A valid PIN is stored and biometrics becomes available but stays off; an invalid one
        // turns the PIN switch back off.
        if (isValid) {
            AppSettings.INSTANCE.setPin(getActivity(), pin);
            biometricsSwitch.setEnabled(true);
        } else {
            pinCodeSwitch.setChecked(false);
        }
    }

    @Override
    public void onPinCancelled() {
        pinCodeSwitch.setChecked(false);
    }

    /**
     * Redrawing from AppSettings on dismissal keeps the PIN and biometric switches in line with
     * what was actually stored, whichever way the dialog closed.
     */
    @Override
    public void onPinDismissed() {
        // refresh items
        refreshToggles();
    }

    // event callbacks
    @Subscribe
    public void onProfileLoaded(Profile profile) {
        // update profile
        if (profile != null) {
            // A null event keeps the previous profile rather than clearing it.
            this.profile = profile;
        }

        if (isBackIntercepted()) {
            applyProfileState();
        }
    }

    @Subscribe
    public void onException(Throwable throwable) {
        // After logging, the view is redrawn from the current profile, which replaces the loading
        // state set by saveProfile.
        CrashLogger.logError("SettingsFragment", "onException", throwable);

        if (isBackIntercepted()) {
            applyProfileState();
        }
    }



    /**
     * Because this always returns true, both bus handlers always call applyProfileState.
     */
    @Override
    public boolean isBackIntercepted() {
        return true;
    }
}
