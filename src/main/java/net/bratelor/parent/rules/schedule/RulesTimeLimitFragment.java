package net.bratelor.parent.rules.schedule;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import net.bratelor.api.api.models.EmptyResponse;
import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.GenericRule;
import net.bratelor.api.parent.models.ProfileTimeLimit;
import net.bratelor.api.parent.requests.ProfileTimeLimitIdRequest;
import net.bratelor.api.parent.requests.ProfileTimeLimitRequest;
import net.bratelor.api.parent.requests.RemoveProfileTimeLimitRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.resource.Resource.Status;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Fragment that edits a time limit rule.
 */
public class RulesTimeLimitFragment extends AbstractRulesFragment implements TimePicker.OnTimeChangedListener
{
    private TimePicker timePicker;
    private TextView categoriesText;

    /**
     * implement this to return data related to schedule
     *
     * @return ProfileTimeLimit
     */
    @Override
    GenericRule getRule()
    {
        // Never returns null: when no rule exists yet, a fresh one is created for the current
        // profile.
        return getTimeLimit();
    }

    /** Returns a new instance of this fragment
     * @param arguments arguments that are passed to the fragment
     *
     */
    public static RulesTimeLimitFragment newInstance(Bundle arguments)
    {
        RulesTimeLimitFragment fragment = new RulesTimeLimitFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * create content for the main content wrapper
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.parent_fragment_rules_time_limit, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // initialize details
        categoriesText          = view.findViewById(R.id.tv_schedule_categories);

        // The apps checkbox opens the apps selection through onAppsClicked rather than toggling
        // anything itself.
        appsCheckBox.setOnClickListener(this::onAppsClicked);

        // initialize time picker
        timePicker = view.findViewById(R.id.tv_time_limit_time_picker);
        // In 24-hour view the hour reads directly as hours of allowed time, so the largest limit
        // is 23:59, i.e. 23 * 3600 + 59 * 60 = 86340 seconds.
        timePicker.setIs24HourView(true);
        // Every picker change is written straight into the rule by onTimeChanged, so saveRule
        // normally finds a non-zero value already set.
        timePicker.setOnTimeChangedListener(this);

        return view;
    }

    /**
     * open the apps selection
     */
    private void onAppsClicked(View view)
    {
        showAppsSelection();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Overrides
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * view is active, start tracking analytics
     */
    @Override
    public void onStart()
    {
        super.onStart();

        // analytics
        AnalyticsManager.getInstance().trackFragmentView("RulesTimeLimitFragment", "Parent");
    }

    @Override
    protected boolean hasValidData(GenericRule rule)
    {
        // iOS profiles are always valid
        if (TextUtils.equals(getProfile().os, "iOS"))
        {
            return true;
        }

        return super.hasValidData(rule);
    }

    @Override
    protected boolean isRuleComplete(GenericRule rule)
    {
        ProfileTimeLimit timeLimit = (ProfileTimeLimit)rule;
        // A limit of zero or less is refused with a toast before the base checks run, so a picker
        // left at 00:00 can't be saved.
        if (timeLimit.timeLimit <= 0)
        {
            Toast.makeText(getActivity(), R.string.data_exception, Toast.LENGTH_LONG).show();
            return false;
        }

        return super.isRuleComplete(rule);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Helpers
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * save rule data
     *
     * @param rule rule to save
     */
    @Override
    void saveRule(GenericRule rule)
    {
        ProfileTimeLimit timeLimit = (ProfileTimeLimit)rule;

        // set time limit
        if (timeLimit.timeLimit == 0)
        {
            // Only used when nothing was recorded yet. The limit is in seconds, e.g. 1:30 gives 1
            // * 3600 + 30 * 60 = 5400.
            timeLimit.timeLimit = timePicker.getCurrentHour() * 3600 + timePicker.getCurrentMinute() * 60;
        }

        // validate
        if (isRuleComplete(timeLimit))
        {
            // loading indicator
            updateViewState(Status.LOADING);

            // categories
            timeLimit.categories = ResourceMappers.getCategoryIdsForRuleGroups(getActivity(), timeLimit, categories);

            // Categories are mapped only after validation passes. A rule with an id exists on the
            // server and is updated in place; otherwise a new one is created.
            if (timeLimit.id != null)
            {
                // update schedule
                EventBus.getInstance().post(new ProfileTimeLimitIdRequest(timeLimit.id, timeLimit));
            }
            else
            {
                // save new schedule
                EventBus.getInstance().post(new ProfileTimeLimitRequest(timeLimit));
            }
        }
    }

    /**
     * delete rule data
     *
     * @param rule rule to delete
     */
    @Override
    void deleteRule(GenericRule rule)
    {
        // A rule without an id was never stored, so there is nothing to delete and no loading
        // state is shown.
        if (rule.id != null)
        {
            // loading indicator
            updateViewState(Status.LOADING);

            // delete schedule
            EventBus.getInstance().post(new RemoveProfileTimeLimitRequest(rule.id));
        }
    }

    /**
     * get time limit
     *
     * @return the current time limit
     */
    ProfileTimeLimit getTimeLimit()
    {
        // create new time limit if needed
        if (rule == null)
        {
            // New rules belong to the shown profile and start enabled.
            rule = new ProfileTimeLimit();
            rule.profileId = getProfile().id;
            rule.isEnabled = true;
        }

        return (ProfileTimeLimit)rule;
    }

    @Override
    protected void refreshViews()
    {
        super.refreshViews();

        if (rule != null)
        {
            ProfileTimeLimit timeLimit = (ProfileTimeLimit) rule;
            // Splits the seconds back into picker values, e.g. 5400: minuteSeconds = 1800,
            // hourSeconds = 3600, giving hour 3600 / 3600 = 1 and minute 1800 / 60 = 30.
            int            minuteSeconds = timeLimit.timeLimit % 3600;
            int            hourSeconds   = timeLimit.timeLimit - minuteSeconds;
            // setHour and setMinute exist only from API 23; older devices use the current-hour and
            // current-minute setters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                timePicker.setHour(hourSeconds / 3600);
                timePicker.setMinute(minuteSeconds / 60);
            }
            else
            {
                timePicker.setCurrentHour(hourSeconds / 3600);
                timePicker.setCurrentMinute(minuteSeconds / 60);
            }
        }
    }

    @Override
    protected void updateCategoryVisibility()
    {
        super.updateCategoryVisibility();

        if (TextUtils.equals(getProfile().os, "iOS"))
        {
            // The categories label is hidden for iOS profiles, which also skip the base validation
            // in hasValidData.
            categoriesText.setVisibility(View.GONE);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Callbacks
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
    {
        // set time limit
        getTimeLimit().timeLimit = hourOfDay * 3600 + minute * 60;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //// EventBus Subscribers
    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * handle categories loaded
     *
     * @param wrapper category wrapper
     */
    @Override
    @Subscribe
    public void onApplicationCategoriesLoaded(CategoriesWrapper wrapper)
    {
        // Re-declared only so @Subscribe sits on this class; Otto does not register subscriber
        // methods inherited from a superclass.
        super.onApplicationCategoriesLoaded(wrapper);
    }

    /**
     * handle time limit saved
     *
     * @param profileTimeLimit profile time limit
     */
    @Subscribe
    public void onProfileTimeLimitLoaded(ProfileTimeLimit profileTimeLimit)
    {
        // finish activity
        getActivity().setResult(Activity.RESULT_OK);
        // A saved rule ends the screen with RESULT_OK so the caller knows to reload.
        getActivity().finish();
    }

    /**
     * handle time limit removed
     *
     * @param response empty response
     */
    @Subscribe
    public void onProfileTimeLimitRemoved(EmptyResponse response)
    {
        // finish activity
        getActivity().setResult(Activity.RESULT_OK);
        // Deletion ends the screen the same way as a save, with RESULT_OK.
        getActivity().finish();
    }
}
