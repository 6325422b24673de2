/*
 * Lets the user edit one application's rule, meaning the category group it belongs to and the mode
 * that applies, and then save it. The view model is taken from the activity's ViewModelProvider,
 * so its state is shared within the activity and does not live in these views. The checkboxes and
 * the radio group only report clicks to it. The screen is redrawn from its LiveData in
 * checkCategoryGroup once both rule and mode have values. A save result closes the screen through
 * DetailsNavigator, and RESULT_OK is set only when the save succeeded, for the caller that opened
 * it with ACTIVITY_RESULT_RULE.
 */
package net.bratelor.parent.scenes.details.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import net.bratelor.api.parent.models.Category;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.details.DetailsNavigator;
import net.bratelor.parent.scenes.details.viewmodels.AppDetailsViewModel;

public class AppDetailsFragment extends BaseBindingFragment
{
    private CheckBox gamesCheckBox;
    private CheckBox multimediaCheckBox;
    private CheckBox readingCheckBox;
    private CheckBox schoolCheckBox;
    private CheckBox socialCheckBox;
    private CheckBox otherCheckBox;
    private RadioGroup modeGroup;
    private RadioButton reviewModeButton;

    private AppDetailsViewModel viewModel;
    private Button saveButton;
    private DetailsNavigator navigator;

    public AppDetailsFragment()
    {
        // Required empty public constructor
    }


    public static AppDetailsFragment newInstance(Bundle arguments)
    {
        AppDetailsFragment fragment = new AppDetailsFragment();

        fragment.setArguments(arguments);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Scoped to the activity rather than the fragment, so any fragment of the same activity
        // gets this same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(AppDetailsViewModel.class);
        viewModel.attachFragment(this);

        navigator = new DetailsNavigator(requireActivity());
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.parent_fragment_app_details, container, false);

        // find widgets
        gamesCheckBox = view.findViewById(R.id.cb_schedule_category_games);
        // The six checkboxes behave as one exclusive choice. A click only reports the group name,
        // and checkCategoryGroup later unchecks the others when the rule LiveData changes.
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

        modeGroup = view.findViewById(R.id.rg_mode);
        modeGroup.setOnCheckedChangeListener(this::onModeChanged);

        reviewModeButton = view.findViewById(R.id.rb_mode_in_review);

        saveButton = view.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this::onSaveClicked);

        return view;
    }


    /**
     * Each handler sends its group's string resource. That is the same text compared with
     * category.group in onViewCreated and checkCategoryGroup, so these values must match the group
     * names the categories carry.
     */
    private void onGamesClicked(View view)
    {
        viewModel.setRule(getSafeString(R.string.category_group_games));
    }


    private void onMultimediaClicked(View view)
    {
        viewModel.setRule(getSafeString(R.string.category_group_multimedia));
    }


    private void onReadingClicked(View view)
    {
        viewModel.setRule(getSafeString(R.string.category_group_reading));
    }


    private void onSchoolClicked(View view)
    {
        viewModel.setRule(getSafeString(R.string.category_group_school));
    }


    private void onSocialClicked(View view)
    {
        viewModel.setRule(getSafeString(R.string.category_group_social));
    }


    private void onOtherClicked(View view)
    {
        viewModel.setRule(getSafeString(R.string.category_group_other));
    }


    private void onModeChanged(RadioGroup group, int checkedId)
    {
        // checkedId is the radio button's view id, and setRuleMode stores that id;
        // checkCategoryGroup later passes it back to modeGroup.check.
        viewModel.setRuleMode(checkedId);
    }


    private void onSaveClicked(View view)
    {
        viewModel.saveRule();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Only groups found in the category list get their checkbox made visible. Several
        // categories in one group just set the same box visible again, and a group matching none
        // of the six is ignored.
        for(Category category : viewModel.getCategories())
        {
            if(TextUtils.equals(category.group, getSafeString(R.string.category_group_games)))
            {
                gamesCheckBox.setVisibility(View.VISIBLE);
            }
            else if(TextUtils.equals(category.group, getSafeString(R.string.category_group_multimedia)))
            {
                multimediaCheckBox.setVisibility(View.VISIBLE);
            }
            else if(TextUtils.equals(category.group, getSafeString(R.string.category_group_reading)))
            {
                readingCheckBox.setVisibility(View.VISIBLE);
            }
            else if(TextUtils.equals(category.group, getSafeString(R.string.category_group_school)))
            {
                schoolCheckBox.setVisibility(View.VISIBLE);
            }
            else if(TextUtils.equals(category.group, getSafeString(R.string.category_group_social)))
            {
                socialCheckBox.setVisibility(View.VISIBLE);
            }
            else if(TextUtils.equals(category.group, getSafeString(R.string.category_group_other)))
            {
                otherCheckBox.setVisibility(View.VISIBLE);
            }
        }

        // The in-review option is shown only while the view model reports review mode; otherwise
        // its button keeps the layout's visibility.
        if(viewModel.isInReviewMode())
        {
            reviewModeButton.setVisibility(View.VISIBLE);
        }

        observeViewModel();

        viewModel.trackScreen((Activity) getActivity());
    }


    /**
     * bind live data events
     */
    private void observeViewModel()
    {
        viewModel.getStatus().observe(getViewLifecycleOwner(), this::updateViewState);

        // combineLatest pairs the newest rule with the newest mode, and the filter holds back
        // pairs until both are set. For example, a rule that arrives before any mode leaves the
        // checkboxes untouched until the mode appears.
        LiveDataUtils.filter(LiveDataUtils.combineLatest(viewModel.getRuleLiveData(), viewModel.getRuleModeLiveData()), pair-> pair.first != null && pair.second != null)
                .observe(getViewLifecycleOwner(), pair -> onCategoryGroupChanged(pair));

        // Only non-null results reach onSaveResult, which reads the resource's data as the success
        // flag.
        LiveDataUtils.filter(viewModel.getResultLiveData(), AppDetailsFragment::isResultNotNull)
                .observe(getViewLifecycleOwner(), this::onSaveResult);
    }

    private void onCategoryGroupChanged(Pair pair)
    {
        // The casts recover the String rule and int mode that combineLatest packed into an untyped
        // Pair.
        checkCategoryGroup((String)pair.first, (int)pair.second);
    }


    /**
     * returns true if resource is not null
     *
     * @param resource to check
     * @return true if not null
     */
    private static Boolean isResultNotNull(Resource resource)
    {
        return resource != null;
    }


    private void onSaveResult(Resource result)
    {
        // On success, RESULT_OK is set on both the view model and the fragment before finishing.
        // On failure the screen finishes without changing the result code, so whatever was set
        // earlier is kept.
        Boolean isSuccess = (Boolean) result.getData();

        if(isSuccess)
        {
            viewModel.setResult(Activity.RESULT_OK);
            setResultCode(Activity.RESULT_OK);
            navigator.finish();
        }
        else
        {
            navigator.finish();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.parent_app_details, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_store)
        {
            // Android apps open the app's code (its package) in the store; all other apps open the app's url.
            if(viewModel.isAndroid())
            {
                navigator.openPlayStore(viewModel.getApplication().code);
            }
            else
            {
                navigator.openLink(viewModel.getApplication().url);
            }

            // Returning true marks the store item as handled; every other item falls through to
            // the base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * check the checkbox of the given category group and the given mode
     * @param group to check
     * @param mode to check
     */
    private void checkCategoryGroup(String group, int mode)
    {
        // uncheck checked items
        gamesCheckBox.setChecked(false);
        // All boxes are cleared first, so at most one stays checked after the match below.
        multimediaCheckBox.setChecked(false);
        readingCheckBox.setChecked(false);
        schoolCheckBox.setChecked(false);
        socialCheckBox.setChecked(false);
        otherCheckBox.setChecked(false);

        // check the checkbox whose category group matches
        if(TextUtils.equals(group, getSafeString(R.string.category_group_games)))
        {
            gamesCheckBox.setChecked(true);
        }
        else if(TextUtils.equals(group, getSafeString(R.string.category_group_multimedia)))
        {
            multimediaCheckBox.setChecked(true);
        }
        else if(TextUtils.equals(group, getSafeString(R.string.category_group_reading)))
        {
            readingCheckBox.setChecked(true);
        }
        else if(TextUtils.equals(group, getSafeString(R.string.category_group_school)))
        {
            schoolCheckBox.setChecked(true);
        }
        else if(TextUtils.equals(group, getSafeString(R.string.category_group_social)))
        {
            socialCheckBox.setChecked(true);
        }
        else if(TextUtils.equals(group, getSafeString(R.string.category_group_other)))
        {
            otherCheckBox.setChecked(true);
        }

        // mode is a radio button id, as stored from onModeChanged. When the group matches none of
        // the six, every box stays unchecked but the mode is still applied.
        modeGroup.check(mode);
    }
}
