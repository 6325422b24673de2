/*
 * Edits one parental rule through checkboxes and a name field. Each click or keystroke writes
 * straight into the GenericRule from the subclass's getRule(), and refreshViews copies the whole
 * rule back into the widgets. Categories come from the arguments (filtered by
 * excludeBlockCategories), from saved state, or from a LoadCategoriesRequest on the event bus
 * whose CategoriesWrapper reply feeds updateCategoryVisibility. onViewCreated must run before
 * onStart, because it fills categories and sets restoredFromState, which onStart reads to decide
 * whether to ask for categories. Subclasses create, save and delete the concrete rule, and
 * isRuleComplete/hasValidData gate saving with a toast on failure.
 */
package net.bratelor.parent.rules.schedule;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.GenericRule;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.LoadCategoriesRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.dialogs.selection.ApplicationGridDialog;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public abstract class AbstractRulesFragment extends BaseBindingFragment implements BaseDialogFragment.SectionCallbacks<List<Long>> {
    /**
     * Already filtered category list; when null or empty the view shows the error state and
     * onStart asks the bus to load categories.
     */
    List<Category> categories;
    /**
     * Package-visible so a subclass can create it lazily inside getRule; it is null until taken
     * from the arguments or saved state, or built by the subclass.
     */
    GenericRule rule;
    protected CheckBox appsCheckBox;
    private CheckBox gamesCheckBox;
    private CheckBox multimediaCheckBox;
    private CheckBox readingCheckBox;
    private CheckBox schoolCheckBox;
    private CheckBox socialCheckBox;
    private CheckBox otherCheckBox;
    private CheckBox mondayCheckBox;
    private CheckBox tuesdayCheckBox;
    private CheckBox wednesdayCheckBox;
    private CheckBox thursdayCheckBox;
    private CheckBox fridayCheckBox;
    private CheckBox saturdayCheckBox;
    private CheckBox sundayCheckBox;
    private EditText nameEditText;
    private Button saveButton;
    private Profile profile;
    /**
     * True only when arguments exist without an "arg_rule" key; it hides the delete menu item, and
     * it stays false when there are no arguments at all.
     */
    private boolean isNewRule;
    /**
     * Set when state was restored and cleared by the next onStart, so a restore skips one category
     * request even if the restored list is empty.
     */
    private boolean restoredFromState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called and the delete
        // action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // No listener is set here; subclasses attach their own click handling to the apps
        // checkbox.
        appsCheckBox = view.findViewById(R.id.cb_schedule_category_apps);
        gamesCheckBox = view.findViewById(R.id.cb_schedule_category_games);
        gamesCheckBox.setOnClickListener(this::onGamesClicked);
        multimediaCheckBox = view.findViewById(R.id.cb_schedule_category_multimedia);
        multimediaCheckBox.setOnClickListener(this::onMultimediaClicked);
        readingCheckBox = view.findViewById(R.id.cb_schedule_category_reading);
        readingCheckBox.setOnClickListener(this::onReadingClicked);
        schoolCheckBox = view.findViewById(R.id.cb_schedule_category_school);
        schoolCheckBox.setOnClickListener(this::onSchoolClicked);
        socialCheckBox = view.findViewById(R.id.cb_schedule_category_social);
        socialCheckBox.setOnClickListener(this::onSocialClicked);
        otherCheckBox = view.findViewById(R.id.cb_schedule_category_other);
        otherCheckBox.setOnClickListener(this::onOtherClicked);

        mondayCheckBox = view.findViewById(R.id.cb_schedule_day_mon);
        mondayCheckBox.setOnClickListener(this::onMondayClicked);
        tuesdayCheckBox = view.findViewById(R.id.cb_schedule_day_tue);
        tuesdayCheckBox.setOnClickListener(this::onTuesdayClicked);
        wednesdayCheckBox = view.findViewById(R.id.cb_schedule_day_wed);
        wednesdayCheckBox.setOnClickListener(this::onWednesdayClicked);
        thursdayCheckBox = view.findViewById(R.id.cb_schedule_day_thu);
        thursdayCheckBox.setOnClickListener(this::onThursdayClicked);
        fridayCheckBox = view.findViewById(R.id.cb_schedule_day_fri);
        fridayCheckBox.setOnClickListener(this::onFridayClicked);
        saturdayCheckBox = view.findViewById(R.id.cb_schedule_day_sat);
        saturdayCheckBox.setOnClickListener(this::onSaturdayClicked);
        sundayCheckBox = view.findViewById(R.id.cb_schedule_day_sun);
        sundayCheckBox.setOnClickListener(this::onSundayClicked);

        nameEditText = view.findViewById(R.id.et_schedule_name);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, and also when refreshViews calls setText, so rule.name
                // always matches the field text.
                getRule().name = s.toString();
            }
        });

        saveButton = view.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this::onSaveClicked);

        return view;
    }

    private void onGamesClicked(View view) {
        // A checked box means the category is disabled by the rule; refreshViews then re-applies
        // every widget from the rule, including name, days and apps state.
        getRule().isGamesDisabled = ((CheckBox)view).isChecked();
        refreshViews();
    }

    private void onMultimediaClicked(View view) {
        getRule().isMultimediaDisabled = ((CheckBox)view).isChecked();
        refreshViews();
    }

    private void onReadingClicked(View view) {
        getRule().isReadingDisabled = ((CheckBox)view).isChecked();
        refreshViews();
    }

    private void onSchoolClicked(View view) {
        getRule().isSchoolDisabled = ((CheckBox)view).isChecked();
        refreshViews();
    }

    private void onSocialClicked(View view) {
        getRule().isSocialDisabled = ((CheckBox)view).isChecked();
        refreshViews();
    }

    private void onOtherClicked(View view) {
        getRule().isOtherDisabled = ((CheckBox)view).isChecked();
        refreshViews();
    }

    private void onMondayClicked(View view) {
        // Day handlers only store the flag and skip refreshViews, since the clicked box already
        // shows the new state.
        getRule().isMonday = ((CheckBox)view).isChecked();
    }

    private void onTuesdayClicked(View view) {
        getRule().isTuesday = ((CheckBox)view).isChecked();
    }

    private void onWednesdayClicked(View view) {
        getRule().isWednesday = ((CheckBox)view).isChecked();
    }

    private void onThursdayClicked(View view) {
        getRule().isThursday = ((CheckBox)view).isChecked();
    }

    private void onFridayClicked(View view) {
        getRule().isFriday = ((CheckBox)view).isChecked();
    }

    private void onSaturdayClicked(View view) {
        getRule().isSaturday = ((CheckBox)view).isChecked();
    }

    private void onSundayClicked(View view) {
        getRule().isSunday = ((CheckBox)view).isChecked();
    }

    private void onSaveClicked(View view) {
        // Validation and sending are both left to the subclass's saveRule.
        saveRule(getRule());
    }
    /**
     * Must not return null: every click handler, refreshViews and the text watcher use the result
     * directly.
     */
    abstract GenericRule getRule();
    abstract void saveRule(GenericRule rule);
    abstract void deleteRule(GenericRule rule);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Example: arguments with "arg_profile" but no "arg_rule" give isNewRule true; adding
        // "arg_rule" makes it false even if its value is null, because only the key's presence is
        // tested.
        if(arguments != null) {
            profile = (Profile) arguments.getSerializable("arg_profile");
            isNewRule = true;
            final String ruleKey = "arg_rule";
            if (arguments.containsKey(ruleKey)) {
                isNewRule = false;
            }
        }

        if(savedInstanceState != null) {
            // The FragmentManager recreates the app grid dialog after a restore, so its callbacks
            // are pointed back at this fragment to keep section results arriving here.
            ApplicationGridDialog appsDialog =
                    (ApplicationGridDialog) getChildFragmentManager().findFragmentByTag("RulesAppsSelectionFragment");
            if(appsDialog != null) {
                appsDialog.setCallbacks(this);
            }
            rule = (GenericRule) savedInstanceState.getSerializable("arg_rule");
            // Saved categories were filtered before saving, so excludeBlockCategories is not
            // applied again.
            categories = (List<Category>) savedInstanceState.getSerializable("arg_categories_list");
            restoredFromState = true;
        } else if(arguments != null) {
            List<Category> categoryList = (List<Category>) arguments.getSerializable("arg_categories_list");
            // Arguments give the raw list, which is filtered here; the rule is read only for an
            // existing rule, and a new rule stays null until getRule creates it.
            categories = ResourceMappers.excludeBlockCategories(getActivity(), categoryList);
            if (!isNewRule) {
                rule = (GenericRule) arguments.getSerializable("arg_rule");
            }
        }

        // An empty list shows the error state now; onStart then starts a reload unless this was a
        // restore.
        if(LibraryHelper.isNullOrEmpty(categories)) {
            updateViewState(Resource.Status.ERROR);
        } else {
            updateCategoryVisibility();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Subscribers only receive bus events between this call and unregister in onStop, so
        // category replies arriving while stopped are missed.
        EventBus.getInstance().register(this);

        if(restoredFromState) {
            restoredFromState = false;
        } else if(LibraryHelper.isNullOrEmpty(categories)) {
            checkNetwork();
        }
    }
    @Override
    protected void checkNetwork() {
        super.checkNetwork();
        updateViewState(Resource.Status.LOADING);
        // The reply is picked out by its ApplicationCategory event type in
        // onApplicationCategoriesLoaded.
        EventBus.getInstance().post(new LoadCategoriesRequest(null, QueryRequest.EventType.ApplicationCategory));
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The rule may still be null here for a new rule that nothing has touched yet;
        // onViewCreated then restores null.
        outState.putSerializable("arg_rule", rule);
        outState.putSerializable("arg_categories_list", (Serializable)categories);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.parent_rules, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_delete);
        // A new rule has nothing on the server to delete, so the action is hidden.
        if (isNewRule && item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            deleteRule(getRule());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected Profile getProfile() {
        // Resolved again on every call from the stored profile and the arguments; an empty profile
        // shows a toast but is still returned, so callers go on using it and several calls in a
        // row can toast more than once.
        Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());
        if (profile.isEmpty) {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }
        return profile;
    }

    void showAppsSelection() {
        GenericRule rule = getRule();

        // filtered list
        List<Application> domains = new ArrayList<>();
        // Profile applications with mode 1 or 2 are left out of the list passed to the dialog as
        // "arg_domains_list".
        if (!LibraryHelper.isNullOrEmpty(getProfile().applications)) {
            for (Application app : getProfile().applications) {
                if (app.mode == 1 || app.mode == 2) {
                    continue;
                }
                domains.add(app);
            }
        }

        // Null rather than an empty list when the rule has no applications; the copy keeps the
        // dialog from holding the rule's own list.
        ArrayList<Long> appsList = LibraryHelper.isNullOrEmpty(rule.applications) ? null :
                new ArrayList(rule.applications);

        Bundle args = new Bundle();
        args.putBoolean("arg_is_fragment", true);
        args.putSerializable("arg_profile", getProfile());
        args.putSerializable("arg_message", getSafeString(R.string.parent_rules_app_time_limit_action));
        args.putInt("arg_section_number", 0);
        args.putSerializable("arg_apps_list", appsList);
        args.putSerializable("arg_domains_list", (ArrayList<Application>)domains);
        // Skips showing the dialog when the fragment is not active, so the click has no visible
        // effect then.
        if (isActive()) {
            ApplicationGridDialog.newInstance(this, args).show(getChildFragmentManager(), "RulesAppsSelectionFragment");
        }
    }

    protected boolean hasValidData(GenericRule rule) {
        // Valid when the rule has at least one application or at least one disabled category; for
        // example, no apps and only isSocialDisabled true still passes.
        if (LibraryHelper.isNullOrEmpty(rule.applications) && !rule.isGamesDisabled &&
                !rule.isMultimediaDisabled && !rule.isReadingDisabled && !rule.isSchoolDisabled &&
                !rule.isSocialDisabled && !rule.isOtherDisabled) {
            Toast.makeText(getActivity(), R.string.data_exception, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    protected boolean isRuleComplete(GenericRule rule) {
        // Checked in order: name, then at least one weekday, then hasValidData; the first failure
        // shows the same data_exception toast and returns false.
        if (TextUtils.isEmpty(rule.name)) {
            Toast.makeText(getActivity(), R.string.data_exception, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!rule.isMonday && !rule.isTuesday && !rule.isWednesday && !rule.isThursday &&
                !rule.isFriday && !rule.isSaturday && !rule.isSunday) {
            Toast.makeText(getActivity(), R.string.data_exception, Toast.LENGTH_LONG).show();
            return false;
        }
        return hasValidData(rule);
    }

    protected void refreshViews() {
        // getRule creates the rule if it is still null, so refreshing never works on an empty
        // rule.
        GenericRule rule = getRule();
        gamesCheckBox.setChecked(rule.isGamesDisabled);
        multimediaCheckBox.setChecked(rule.isMultimediaDisabled);
        readingCheckBox.setChecked(rule.isReadingDisabled);
        schoolCheckBox.setChecked(rule.isSchoolDisabled);
        socialCheckBox.setChecked(rule.isSocialDisabled);
        otherCheckBox.setChecked(rule.isOtherDisabled);
        // The apps box is derived, checked exactly when the rule lists applications, so a tap that
        // toggled it is corrected here.
        appsCheckBox.setChecked(!LibraryHelper.isNullOrEmpty(rule.applications));
        nameEditText.setText(rule.name);
        mondayCheckBox.setChecked(rule.isMonday);
        tuesdayCheckBox.setChecked(rule.isTuesday);
        wednesdayCheckBox.setChecked(rule.isWednesday);
        thursdayCheckBox.setChecked(rule.isThursday);
        fridayCheckBox.setChecked(rule.isFriday);
        saturdayCheckBox.setChecked(rule.isSaturday);
        sundayCheckBox.setChecked(rule.isSunday);
    }

    protected void updateCategoryVisibility() {
        if (LibraryHelper.isNullOrEmpty(categories)) {
            updateViewState(Resource.Status.ERROR);
        } else {
            // The category groups are applied to the rule before the checkboxes are refreshed from
            // it.
            ResourceMappers.applyCategoryGroups(getActivity(), getRule(), categories);
            // Only for non-iOS profiles: the apps box is shown, and each category box whose group
            // string matches some category's group is shown; boxes without a match keep their
            // layout visibility.
            if (!TextUtils.equals(getProfile().os, "iOS")) {
                appsCheckBox.setVisibility(View.VISIBLE);
                for (Category category : categories) {
                    if (TextUtils.equals(category.group, getSafeString(R.string.category_group_games))) {
                        gamesCheckBox.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(category.group, getSafeString(R.string.category_group_multimedia))) {
                        multimediaCheckBox.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(category.group, getSafeString(R.string.category_group_reading))) {
                        readingCheckBox.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(category.group, getSafeString(R.string.category_group_school))) {
                        schoolCheckBox.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(category.group, getSafeString(R.string.category_group_social))) {
                        socialCheckBox.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(category.group, getSafeString(R.string.category_group_other))) {
                        otherCheckBox.setVisibility(View.VISIBLE);
                    }
                }
            }
            refreshViews();
            // The RESPONSE state is set only after the widgets hold the rule's values.
            updateViewState(Resource.Status.RESPONSE);
        }
    }

    @Override
    public void onSectionResult(List<Long> items, int section) {
        // The dialog's selection replaces the rule's whole application list; the section number is
        // ignored.
        getRule().applications = items;
        refreshViews();
    }

    @Override
    public void onSectionCancelled(int section) {
        // Cancel and dismiss also refresh, because tapping the apps box toggled it and it must go
        // back to matching the rule's application list.
        refreshViews();
    }

    @Override
    public void onSectionDismissed(int section) {
        refreshViews();
    }

    @Subscribe
    public void onApplicationCategoriesLoaded(CategoriesWrapper wrapper) {
        // Category replies for other event types are ignored, so the same bus type can serve other
        // requests.
        if (wrapper.eventType == QueryRequest.EventType.ApplicationCategory) {
            categories = ResourceMappers.excludeBlockCategories(getActivity(), wrapper.results);

            // show category group by device OS
            updateCategoryVisibility();
        }
    }
}
