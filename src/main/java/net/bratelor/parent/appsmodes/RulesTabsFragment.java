/*
 * Shows one profile's rules for either the schedules tab or the time-limits tab, chosen by
 * genericId. Time limits are grouped under headers by whether they target apps or categories.
 * checkNetwork posts a categories request plus at most one rule request on the event bus. The
 * subscriber callbacks set per-response loaded flags and append into the shared rules list. Each
 * callback calls showRules only once isBackIntercepted reports that every response needed for this
 * tab has arrived, so the list is built regardless of which reply comes first. Toggling a switch
 * mutates the rule and posts an update request, and tapping a rule opens its details screen for a
 * result. The rules, the categories and isOk survive in the instance-state bundle.
 */
package net.bratelor.parent.appsmodes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.GenericRule;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileCallLimit;
import net.bratelor.api.parent.models.ProfileSchedule;
import net.bratelor.api.parent.models.ProfileTimeLimit;
import net.bratelor.api.parent.requests.LoadCategoriesRequest;
import net.bratelor.api.parent.requests.ProfileScheduleIdRequest;
import net.bratelor.api.parent.requests.ProfileTimeLimitIdRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.LoadProfileSchedulesRequest;
import net.bratelor.api.parent.requests.LoadProfileTimeLimitsRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.api.parent.wrappers.ProfileCallLimitsWrapper;
import net.bratelor.api.parent.wrappers.ProfileSchedulesWrapper;
import net.bratelor.api.parent.wrappers.ProfileTimeLimitsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.tabs.adapters.RulesAdapter;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.utils.helpers.ParentHelper;

public class RulesTabsFragment extends BaseBindingFragment
        implements GenericDetailsAdapter.OnItemActionListener,
        GenericDetailsAdapter.OnSwitchListener {
    private RecyclerView recyclerView;
    private RulesAdapter adapter;
    private SectionAdapter sectionAdapter;

    private Profile profile;
    /**
     * Stays -1 until the arguments are read. It is compared with the schedules and time-limits ids
     * to decide what is requested, awaited and shown.
     */
    private long genericId = -1;
    private boolean restoredFromBundle;
    /**
     * Accumulates rule responses. checkNetwork sets it to null, and the first non-empty response
     * creates a new list that later responses append to.
     */
    private List<GenericRule> rules;

    /**
     * Set by an enabled whitelist call limit or by a RESULT_OK for ACTIVITY_RESULT_RULES. It is
     * passed to the schedule details screen and saved in state.
     */
    private boolean isOk;
    /**
     * One flag per awaited response. onRefresh clears all three, and isBackIntercepted combines
     * them per tab.
     */
    private boolean categoriesLoaded;
    private boolean schedulesLoaded;
    private boolean timeLimitsLoaded;

    public static RulesTabsFragment newInstance(Bundle args) {
        RulesTabsFragment f = new RulesTabsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(
                R.layout.parent_fragment_generic_details,
                container,
                false
        );

        recyclerView = root.findViewById(R.id.main_form);
        // Hides the activity's floating button while scrolling down (dy > 0) and shows it
        // otherwise. The button is looked up on each scroll, so nothing happens when the activity
        // has no such view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FloatingActionButton fab = getActivity().findViewById(R.id.rules_schedule_fab);
                if (fab != null) {
                    if (dy > 0) {
                        fab.hide();
                    } else if(dy <= 0) {
                        fab.show();
                    }
                }
            }
        });
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new RulesAdapter<>(
                getActivity(),
                new ArrayList<>(),
                this,
                this
        );
        adapter.setPlatform(getProfile().os);

        sectionAdapter = new SectionAdapter(
                getActivity(),
                R.layout.parent_view_details_rules_list_item_section,
                R.id.section_text,
                adapter
        );
        recyclerView.setAdapter(sectionAdapter);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if( getArguments() != null ) {
            profile = (Profile) getArguments().getSerializable("arg_profile");
            genericId = getArguments().getLong("arg_generic_id");

            if(profile != null) {
                // The adapter's domains come from the applications of the profile passed in the
                // arguments.
                adapter.setDomains(profile.applications);
            }
        }

        // Restores the categories and rules straight into the adapter without going through
        // showRules.
        if( savedInstanceState != null ) {
            isOk = savedInstanceState.getBoolean("arg_is_ok");
            rules = (List<GenericRule>) savedInstanceState.getSerializable("arg_rules_list");
            List<Category> domains = (List<Category>) savedInstanceState.getSerializable("arg_domains_list");
            adapter.setCategories(domains);
            adapter.setItems(rules);

            // A null or empty restored list shows the error state until onStart fetches again; a
            // restored list makes onStart skip the fetch once.
            if(LibraryHelper.isNullOrEmpty(rules)) {
                updateViewState(Resource.Status.ERROR);
            } else {
                restoredFromBundle = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);

        if(restoredFromBundle) {
            restoredFromBundle = false;
        } else if (LibraryHelper.isNullOrEmpty(rules)) {
            checkNetwork();
        }

        // analytics
        AnalyticsManager.getInstance().trackFragmentView(
                RulesTabsFragment.class.getSimpleName(),
                "Parent");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The flags are cleared so that isBackIntercepted reports false, and no callback rebuilds
        // the list, until every needed response has come in again.
        categoriesLoaded = false;
        schedulesLoaded = false;
        timeLimitsLoaded = false;
    }

    @Override
    protected void checkNetwork() {
        super.checkNetwork();
        updateViewState(Resource.Status.LOADING);

        // Cleared so the response handlers start a new list instead of appending to the previous
        // rules.
        rules = null;

        // query app categories
        EventBus.getInstance().post(new LoadCategoriesRequest(null, QueryRequest.EventType.ApplicationCategory));

        // Rules are queried with a date offset of 0, whereas the chat tab uses the default
        // interval.
        Map<String, String> params = ApiUtils.buildQueryParams(
                getProfile().id,
                0
        );
        // query genericId
        if(genericId == getResources().getInteger(R.integer.rules_id_schedules)) {
            EventBus.getInstance().post(new LoadProfileSchedulesRequest(params));
        } else if(genericId == getResources().getInteger(R.integer.rules_id_time_limits)) {
            EventBus.getInstance().post(new LoadProfileTimeLimitsRequest(params));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("arg_is_ok", isOk);
        outState.putSerializable("arg_rules_list", (Serializable) rules);
        outState.putSerializable("arg_domains_list", (Serializable) adapter.getCategories());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ACTIVITY_RESULT_RULE is the request code both onItemClicked branches launch with.
        if(requestCode == AppSettings.ACTIVITY_RESULT_RULE) {
            if(resultCode == Activity.RESULT_OK) {
                // Setting restoredFromBundle makes the next onStart skip its own fetch, and
                // onRefresh performs the reload instead.
                restoredFromBundle = true;
                onRefresh();
            }
        } else if(requestCode == AppSettings.ACTIVITY_RESULT_RULES) {
            if(resultCode == Activity.RESULT_OK) {
                isOk = true;
            }
        }
    }

    protected Profile getProfile() {
        Profile argProfile = ParentHelper.resolveProfile(this.profile, getArguments());

        if(argProfile.isEmpty) {
            Toast.makeText(
                    getContext(),
                    R.string.invalid_profile_exception,
                    Toast.LENGTH_SHORT).show();
        }

        return argProfile;
    }

    @Override
    public boolean isBackIntercepted() {
        // For example, on the schedules tab a categories reply alone returns false, and the
        // schedules reply that follows returns true and triggers showRules.
        if(genericId == getResources().getInteger(R.integer.rules_id_schedules)) {
            return categoriesLoaded && schedulesLoaded;
        } else if(genericId == getResources().getInteger(R.integer.rules_id_time_limits)) {
            return categoriesLoaded && timeLimitsLoaded;
        } else {
            return categoriesLoaded && schedulesLoaded && timeLimitsLoaded;
        }
    }

    private void showRules() {
        if(LibraryHelper.isNullOrEmpty(rules)) {
            // The no-data text is changed only for the schedules and time-limits tabs; other tabs
            // keep the layout's text.
            TextView tvEmptyMessage = (TextView) noDataForm.findViewById(R.id.tv_no_data);
            if(tvEmptyMessage != null) {
                if(genericId == getResources().getInteger(R.integer.rules_id_schedules)) {
                    tvEmptyMessage.setText(R.string.parent_no_data_schedules);
                } else if(genericId == getResources().getInteger(R.integer.rules_id_time_limits)) {
                    tvEmptyMessage.setText(R.string.parent_no_data_time_limits);
                }
            }

            updateViewState(Resource.Status.ERROR);
        } else {
            Profile profile = getProfile();
            List<GenericRule> schedules = new ArrayList<>();
            List<GenericRule> timeLimitsInternet = new ArrayList<>();
            List<GenericRule> timeLimitsApps = new ArrayList<>();
            List<GenericRule> timeLimitsCategory = new ArrayList<>();

            boolean hasRules = false;
            // A time limit goes to the apps bucket if it lists applications, otherwise to the
            // category bucket if it lists categories. On an iOS profile it goes to apps even with
            // neither. An Android time limit with neither list is dropped and does not count
            // toward hasRules.
            for(GenericRule rule: rules) {
                if(rule instanceof ProfileSchedule) {
                    hasRules = true;
                    schedules.add(rule);
                } else if(rule instanceof ProfileTimeLimit) {
                    ProfileTimeLimit limitedRule = (ProfileTimeLimit) rule;

                    if(!LibraryHelper.isNullOrEmpty(limitedRule.applications)) {
                        hasRules = true;
                        timeLimitsApps.add(limitedRule);
                    } else if(!LibraryHelper.isNullOrEmpty(limitedRule.categories)) {
                        hasRules = true;
                        timeLimitsCategory.add(limitedRule);
                    } else if(TextUtils.equals(profile.os, "iOS")) {
                        hasRules = true;
                        timeLimitsApps.add(limitedRule);
                    }
                }
            }

            if(hasRules) {
                List<GenericRule> items = new ArrayList<>(schedules.size() +
                        timeLimitsInternet.size() +
                        timeLimitsApps.size() +
                        timeLimitsCategory.size());
                List<SectionAdapter.SectionHeader> sections = new ArrayList<>();
                int offset = 0;

                // Schedules are added without a header, so only time-limit groups get section
                // headers. Buckets that do not match the current tab are left out.
                if(schedules.size() > 0 &&
                        genericId == getResources().getInteger(R.integer.rules_id_schedules)) {
                    items.addAll(schedules);
                }

                if(timeLimitsInternet.size() > 0 &&
                        genericId == getResources().getInteger(R.integer.rules_id_time_limits)) {
                    items.addAll(timeLimitsInternet);
                    String title = getSafeString(R.string.parent_rules_internet_time_limit_action);
                    // Offsets are flat indexes where each group starts. For example, 2 app limits
                    // and 1 category limit give headers at 0 and 2.
                    sections.add(new SectionAdapter.SectionHeader(offset, title));
                    offset += timeLimitsInternet.size();
                }

                if(timeLimitsApps.size() > 0 &&
                        genericId == getResources().getInteger(R.integer.rules_id_time_limits)) {
                    items.addAll(timeLimitsApps);
                    String title = getSafeString(R.string.parent_rules_app_time_limit_action);
                    sections.add(new SectionAdapter.SectionHeader(offset, title));
                    offset += timeLimitsApps.size();
                }

                if(timeLimitsCategory.size() > 0 &&
                        genericId == getResources().getInteger(R.integer.rules_id_time_limits)) {
                    items.addAll(timeLimitsCategory);
                    String title = getSafeString(R.string.parent_rules_category_time_limit_action);
                    // The category group comes last, so the offset needs no further increment.
                    sections.add(new SectionAdapter.SectionHeader(offset, title));
                }

                adapter.setItems(items);

                SectionAdapter.SectionHeader[] sectionArray = new SectionAdapter.SectionHeader[sections.size()];
                sectionAdapter.setSections(sections.toArray(sectionArray));

                updateViewState(Resource.Status.RESPONSE);
            } else {
                updateViewState(Resource.Status.ERROR);
            }
        }
    }

    @Override
    public void onCheckChanged(int position, boolean isChecked) {
        // A negative index means the position does not map to a rule, and only a toast is shown.
        int index = sectionAdapter.sectionedPositionToPosition(position);
        if(index >= 0) {
            GenericRule rule = (GenericRule) adapter.getItems().get(index);
            // Only a real change is handled. The rule is updated in place, its whole object is
            // posted as an update request by id, and every rule that is not a schedule is treated
            // as a time limit.
            if(rule.isEnabled != isChecked) {
                rule.isEnabled = isChecked;
                if(rule instanceof ProfileSchedule) {
                    EventBus.getInstance().post(new ProfileScheduleIdRequest(rule.id, (ProfileSchedule) rule));
                } else {
                    EventBus.getInstance().post(new ProfileTimeLimitIdRequest(rule.id, (ProfileTimeLimit) rule));
                }

                adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(
                    getActivity(),
                    R.string.internal_unknown_exception,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemAction(int position, int menuId) {

    }

    @Override
    public void onItemClicked(int position) {
        // Both branches use the same request code, which onActivityResult answers with a reload.
        int index = sectionAdapter.sectionedPositionToPosition(position);
        if(index >= 0) {
            GenericRule rule = (GenericRule) adapter.getItems().get(index);
            // The schedule details screen receives isOk, while the time-limit details screen
            // receives the loaded category list.
            if(rule instanceof ProfileSchedule) {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.RulesSchedule);
                intent.putExtra("arg_profile", getProfile());
                intent.putExtra("arg_rule", rule);
                intent.putExtra("arg_is_ok", isOk);

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                ActivityCompat.startActivityForResult(getActivity(),
                        intent,
                        AppSettings.ACTIVITY_RESULT_RULE,
                        options.toBundle());
            } else {
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.RulesTimeLimit);
                intent.putExtra("arg_profile", getProfile());
                intent.putExtra("arg_rule", rule);
                intent.putExtra("arg_domains_list", (Serializable) adapter.getCategories());

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                ActivityCompat.startActivityForResult(getActivity(),
                        intent,
                        AppSettings.ACTIVITY_RESULT_RULE,
                        options.toBundle());
            }
        } else {
            Toast.makeText(
                    getActivity(),
                    R.string.internal_unknown_exception,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onProfileCallsRulesLoaded(ProfileCallLimitsWrapper event) {
        // Only whitelist replies count. After sorting into natural order, the first enabled rule
        // sets isOk to whether it has numbers; if no rule is enabled, isOk keeps its value.
        if( event.eventType == QueryRequest.EventType.WhiteList ) {
            List<ProfileCallLimit> response = event.results;
            if(!LibraryHelper.isNullOrEmpty(response)) {
                Collections.sort(response);
                // find the active one
                for (ProfileCallLimit rule : response) {
                    if (rule.isEnabled) {
                        isOk = !LibraryHelper.isNullOrEmpty(rule.numbers);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void onApplicationCategoriesLoaded(CategoriesWrapper event) {
        if(event.eventType == QueryRequest.EventType.ApplicationCategory) {
            categoriesLoaded = true;
            List<Category> categoryList = event.results;
            // Categories alone trigger showRules only when the tab's rule response has already
            // arrived.
            adapter.setCategories(categoryList);

            if(isBackIntercepted()) {
                showRules();
            }
        }
    }

    @Subscribe
    public void onProfileSchedulesLoaded(ProfileSchedulesWrapper event) {
        // The flag is set for every schedules reply, but its results are kept only on the
        // schedules tab.
        schedulesLoaded = true;
        if(genericId == getResources().getInteger(R.integer.rules_id_schedules)) {
            List<ProfileSchedule> response = event.results;
            if (!LibraryHelper.isNullOrEmpty(response)) {
                if (rules == null) {
                    rules = new ArrayList<>(response.size());
                }

                rules.addAll(response);
            }
        }

        if(isBackIntercepted()) {
            showRules();
        }
    }

    @Subscribe
    public void onProfileTimeLimitsLoaded(ProfileTimeLimitsWrapper event) {
        // As with schedules: the flag is always set, and the results are kept only on the
        // time-limits tab.
        timeLimitsLoaded = true;
        if(genericId == getResources().getInteger(R.integer.rules_id_time_limits)) {
            List<ProfileTimeLimit> response = event.results;
            if (!LibraryHelper.isNullOrEmpty(response)) {
                if (rules == null) {
                    rules = new ArrayList<>(response.size());
                }

                rules.addAll(response);
            }
        }

        if(isBackIntercepted()) {
            showRules();
        }
    }

    @Subscribe
    public void onProfileScheduleLoaded(ProfileSchedule event) {
        // Receiving a single ProfileSchedule on the bus sets the hosting activity's result to
        // RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Subscribe
    public void onProfileTimeLimitLoaded(ProfileTimeLimit event) {
        // Receiving a single ProfileTimeLimit likewise sets the hosting activity's result to
        // RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
    }
}
