/*
 * Edits a time schedule rule, a ProfileSchedule created lazily with the profile id and enabled. On
 * top of the base form it adds a calls checkbox and begin/end time buttons that open
 * TimeLimitDialog, where section 0 sets the begin time and section 1 the end time. For iOS
 * profiles the apps checkbox switches isBlockAll instead of opening the app picker, and the calls
 * box stays hidden. Turning on calls needs the confirmed flag, taken from the arguments, saved
 * state or a RESULT_OK from the calls rules screen; until then a click asks for confirmation and
 * opens that screen. Save and delete post requests on the bus, and the matching reply finishes the
 * activity with RESULT_OK.
 */
package net.bratelor.parent.rules.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.squareup.otto.Subscribe;

import java.sql.Time;
import java.util.Calendar;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.api.models.EmptyResponse;
import net.bratelor.api.parent.models.GenericRule;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileSchedule;
import net.bratelor.api.parent.requests.ProfileScheduleIdRequest;
import net.bratelor.api.parent.requests.ProfileScheduleRequest;
import net.bratelor.api.parent.requests.RemoveProfileScheduleRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.activities.tabs.CallsRulesTabsActivity;
import net.bratelor.parent.dialogs.TimeLimitDialog;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public class RulesScheduleFragment extends AbstractRulesFragment implements ConfirmDialog.ConfirmDialogCallbacks, TimeLimitDialog.TimeLimitListener {
    private CheckBox callsCheckBox;
    private Button fromTimeButton;
    private Button toTimeButton;
    /**
     * Whether the user may disable calls directly; while false, clicking the calls box shows the
     * confirm dialog.
     */
    private boolean confirmed;

    public static RulesScheduleFragment newInstance(Bundle args) {
        RulesScheduleFragment fragment = new RulesScheduleFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // The apps box was found by the base class in super.onCreateView, so the listener can be
        // attached here.
        appsCheckBox.setOnClickListener(this::onAppsClicked);
        callsCheckBox = view.findViewById(R.id.cb_schedule_category_calls);
        callsCheckBox.setOnClickListener(this::onCallsClicked);
        fromTimeButton = view.findViewById(R.id.btn_schedule_from_time);
        fromTimeButton.setOnClickListener(this::onFromTimeClicked);
        toTimeButton = view.findViewById(R.id.btn_schedule_to_time);
        toTimeButton.setOnClickListener(this::onToTimeClicked);

        return view;
    }

    private void onAppsClicked(View view) {
        // On iOS the box is the block-all switch and the app picker is never shown.
        if (TextUtils.equals(getProfile().os, "iOS")) {
            getScheduleRule().isBlockAll = ((CheckBox)view).isChecked();
            refreshViews();
        } else {
            showAppsSelection();
        }
    }

    private void onCallsClicked(View view) {
        if (confirmed) {
            // Once confirmed, the box state is copied to isCallDisabled and the widgets are
            // refreshed.
            getScheduleRule().isCallDisabled = ((CheckBox)view).isChecked();
            refreshViews();
        } else {
            Bundle args = new Bundle();
            args.putString("arg_message", getSafeString(R.string.parent_no_data_calls_rules_white_list));
            args.putBoolean("arg_is_fragment", true);
            if (isActive()) {
                ConfirmDialog dialog = ConfirmDialog.newInstance(this, args);
                // Not cancelable, so the dialog ends only through onConfirmed or onDeclined, and
                // both uncheck the box.
                dialog.setCancelable(false);
                dialog.show(getChildFragmentManager(), "ConfirmDialogFragment");
            }
        }
    }

    private void onFromTimeClicked(View view) {
        // Defaults to 0:00 when no begin time is set; otherwise the hour and minute are read in
        // the device's default time zone, so a time for 08:30 gives hour 8 and minute 30.
        int hour = 0;
        int minute = 0;

        Time time = getScheduleRule().getBeginTime();
        if (time != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time.getTime());
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        if (isActive()) {
            Bundle args = new Bundle();
            // Section 0 tells onTimeSelected to store the picked time as beginTime.
            args.putInt("arg_section_number", 0);
            args.putInt("arg_hour", hour);
            args.putInt("arg_minute", minute);
            args.putInt("arg_generic_id", R.style.ParentTheme_Design_Rules_Dialog);
            args.putBoolean("arg_is_fragment", true);

            TimeLimitDialog.newInstance(this, args).show(getChildFragmentManager(), "TimePickerDialogFragment");
        }
    }

    private void onToTimeClicked(View view) {
        int hour = 0;
        int minute = 0;

        Time time = getScheduleRule().getEndTime();
        if (time != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time.getTime());
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        if (isActive()) {
            Bundle args = new Bundle();
            // Section 1 stores the picked time as endTime; both dialogs share one tag, which
            // onViewCreated uses to reattach callbacks.
            args.putInt("arg_section_number", 1);
            args.putInt("arg_hour", hour);
            args.putInt("arg_minute", minute);
            args.putInt("arg_generic_id", R.style.ParentTheme_Design_Rules_Dialog);
            args.putBoolean("arg_is_fragment", true);

            TimeLimitDialog.newInstance(this, args).show(getChildFragmentManager(), "TimePickerDialogFragment");
        }
    }

    @Override
    GenericRule getRule() {
        return getScheduleRule();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.parent_fragment_rules_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Saved state below takes over from this argument after a restore.
            confirmed = arguments.getBoolean("arg_is_ok");
        }

        if(savedInstanceState != null) {
            // Recreated dialogs get their callbacks pointed back at this fragment so picks and
            // confirmations still arrive here.
            TimeLimitDialog timeDialog =
                    (TimeLimitDialog) getChildFragmentManager().findFragmentByTag("TimePickerDialogFragment");
            if(timeDialog != null) {
                timeDialog.setCallbacks(this);
            }
            ConfirmDialog dialog =
                    (ConfirmDialog) getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
            if(dialog != null) {
                dialog.setConfirmCallbacks(this);
            }
            confirmed = savedInstanceState.getBoolean("arg_is_ok");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsManager.getInstance().trackFragmentView("RulesScheduleFragment", "Parent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only sets the flag; the calls box was unchecked in onConfirmed, so the user has to tap
        // it again to disable calls.
        if (requestCode == AppSettings.ACTIVITY_RESULT_RULES &&
                resultCode == Activity.RESULT_OK) {
            confirmed = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("arg_is_ok", confirmed);
    }

    @Override
    protected boolean hasValidData(GenericRule rule) {
        Profile profile = getProfile();
        ProfileSchedule schedule = (ProfileSchedule) rule;
        if (TextUtils.equals(profile.os, "iOS")) {
            if (schedule.isBlockAll) {
                return true;
            }
            Toast.makeText(getActivity(), R.string.data_exception, Toast.LENGTH_LONG).show();
            return false;
        }
        if (schedule.isCallDisabled) {
            return true;
        }
        return super.hasValidData(rule);
    }

    @Override
    protected boolean isRuleComplete(GenericRule rule) {
        ProfileSchedule schedule = (ProfileSchedule) rule;
        // Both times must be set before the base checks of name, weekdays and data run.
        if (!schedule.hasBeginTime() || !schedule.hasEndTime()) {
            Toast.makeText(getActivity(), R.string.data_exception, Toast.LENGTH_LONG).show();
            return false;
        }
        return super.isRuleComplete(rule);
    }

    @Override
    void saveRule(GenericRule rule) {
        ProfileSchedule schedule = (ProfileSchedule) rule;
        if (isRuleComplete(schedule)) {
            updateViewState(Resource.Status.LOADING);

            // convert group name to category id
            schedule.categories =
                    ResourceMappers.getCategoryIdsForRuleGroups(getActivity(), schedule, categories);

            // A rule with an id is sent as an update; one without an id is sent as a new schedule.
            if(schedule.id != null) {
                EventBus.getInstance().post(new ProfileScheduleIdRequest(schedule.id, schedule));
            } else {
                EventBus.getInstance().post(new ProfileScheduleRequest(schedule));
            }
        }
    }

    @Override
    void deleteRule(GenericRule rule) {
        // A rule without an id does nothing here, so no loading state starts.
        if (rule.id != null) {
            updateViewState(Resource.Status.LOADING);
            EventBus.getInstance().post(new RemoveProfileScheduleRequest(rule.id));
        }
    }

    ProfileSchedule getScheduleRule() {
        // Created on first use, bound to the current profile's id and enabled; getProfile may show
        // its empty-profile toast here.
        if (rule == null) {
            rule = new ProfileSchedule();
            rule.profileId = getProfile().id;
            rule.isEnabled = true;
        }
        return (ProfileSchedule) rule;
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();
        if (rule != null) {
            ProfileSchedule schedule = (ProfileSchedule) rule;
            // On iOS the apps box mirrors isBlockAll, overriding the application-list state the
            // base class set.
            if (TextUtils.equals(getProfile().os, "iOS")) {
                appsCheckBox.setChecked(schedule.isBlockAll);
            } else {
                callsCheckBox.setChecked(schedule.isCallDisabled);
            }

            // The device's 12/24-hour setting decides how the time buttons are formatted.
            boolean is24HourFormat = DateFormat.is24HourFormat(getActivity());
            if (schedule.hasBeginTime()) {
                fromTimeButton.setText(
                        FormatUtils.formatTimeWith24h(schedule.getBeginTime(), is24HourFormat));
            } else {
                // A missing time shows FormatUtils' default text for null.
                String zeroText = FormatUtils.textOrDefault(getActivity(), null);
                fromTimeButton.setText(zeroText);
            }
            if (schedule.hasEndTime()) {
                toTimeButton.setText(
                        FormatUtils.formatTimeWith24h(schedule.getEndTime(), is24HourFormat));
            } else {
                String zeroText = FormatUtils.textOrDefault(getActivity(), null);
                toTimeButton.setText(zeroText);
            }
        } else {
            String zeroText = FormatUtils.textOrDefault(getActivity(), null);
            fromTimeButton.setText(zeroText);
            toTimeButton.setText(zeroText);
        }
    }

    @Override
    protected void updateCategoryVisibility() {
        // The base shows the apps box only for non-iOS profiles; here it is shown for every
        // profile once categories exist, and calls only for non-iOS.
        super.updateCategoryVisibility();
        if (!LibraryHelper.isNullOrEmpty(categories)) {
            appsCheckBox.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(getProfile().os, "iOS")) {
                callsCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTimeSelected(Time time, int section) {
        ProfileSchedule rule = getScheduleRule();
        // Any section other than 0 or 1 leaves the times unchanged but still refreshes.
        switch(section) {
            case 0:
                rule.beginTime = time;
                break;

            case 1:
                rule.endTime = time;
                break;
        }
        refreshViews();
    }

    @Override
    public void onConfirmed() {
        // Stays unchecked until the calls rules screen returns RESULT_OK and the user taps again.
        callsCheckBox.setChecked(false);
        Intent intent = new Intent(getActivity(), CallsRulesTabsActivity.class);
        intent.putExtra("arg_section_number", 0);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat compat =
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        // The request code matches the one checked in onActivityResult to set confirmed.
        ActivityCompat.startActivityForResult(getActivity(), intent,
                AppSettings.ACTIVITY_RESULT_RULES, compat.toBundle());
    }

    @Override
    public void onDeclined() {
        callsCheckBox.setChecked(false);
    }

    @Override
    @Subscribe
    public void onApplicationCategoriesLoaded(CategoriesWrapper wrapper) {
        // Delegates to the base handler, which keeps only ApplicationCategory replies.
        super.onApplicationCategoriesLoaded(wrapper);
    }

    @Subscribe
    public void onProfileScheduleLoaded(ProfileSchedule schedule) {
        // Any ProfileSchedule posted on the bus while this fragment is started ends the screen
        // with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Subscribe
    public void onProfileScheduleRemoved(EmptyResponse response) {
        // Any EmptyResponse posted on the bus while started is treated as a finished delete and
        // ends the screen with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
