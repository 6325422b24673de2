/*
 * Shows and edits the phone numbers of one call rule of a profile, either the white list or the
 * black list, chosen by the mode id from the arguments. Loading works through the event bus:
 * checkNetwork posts a request tagged with the list type, and the subscribed handlers store the
 * returned rule in callLimit and fill the adapter through updateView. Adding or editing a number
 * opens PhoneLimitDialog, whose result comes back through onSectionResult into saveNumber, which
 * posts either an update of the current rule or the creation of a new one. A floating button menu
 * with a dim overlay offers the add dialog and a log screen, and the bus subscription lives only
 * between onStart and onStop.
 */
package net.bratelor.parent.appsmodes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileCallLimit;
import net.bratelor.api.parent.models.ProfileCallLimitNumber;
import net.bratelor.api.parent.requests.LoadProfileCallLimitsRequest;
import net.bratelor.api.parent.requests.ProfileCallLimitIdRequest;
import net.bratelor.api.parent.requests.ProfileCallLimitRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.ProfileCallLimitsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.tabs.adapters.CallLimitAdapter;
import net.bratelor.parent.dialogs.PhoneLimitDialog;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Calls rules details fragment
 */

public class CallRulesDetailsFragment extends BaseBindingFragment implements BaseDialogFragment.SectionCallbacks,
        GenericDetailsAdapter.OnItemActionListener {

    /**
     * Stays -1 until read from the arguments; it is compared with the white and black mode id
     * resources, and a value matching neither makes checkNetwork post no request.
     */
    private long modeId = -1;

    private FrameLayout dimLayout;
    private RecyclerView recyclerView;
    private View fabDescription, logFabDescription, logFabLayout;
    private FloatingActionButton fab, logFab;
    private Animation fabShowAnimation, fabHideAnimation, fab3ShowAnimation, fab3HideAnimation;
    /**
     * Tracks whether the button menu is open; showFabMenu and hideFabMenu must alternate, because
     * each shifts the log button margin by the same amount in opposite directions.
     */
    private boolean fabMenuOpen = false;

    private CallLimitAdapter adapter;
    private Profile profile;
    /**
     * The rule currently shown; null means no rule is loaded or none exists yet, in which case
     * saveNumber creates a new rule instead of updating this one.
     */
    private ProfileCallLimit callLimit;
    /**
     * restored lets onStart skip one reload after a non-empty state restore; the two loaded flags
     * feed isBackIntercepted and are cleared by onRefresh.
     */
    private boolean restored, whiteListLoaded, blackListLoaded;

    @Override
    public void onSectionResult(Object object, int mode) {
        // The mode is the section number given to showNumberDialog: 1 when adding, 2 when editing.
        saveNumber((ProfileCallLimitNumber)object, mode);
    }

    public static CallRulesDetailsFragment newInstance(Bundle bundle) {
        CallRulesDetailsFragment fragment = new CallRulesDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.parent_fragment_calls_rules_details, container, false);

        recyclerView = view.findViewById(R.id.main_form);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The button is looked up from the root view on every scroll event, and scrolling
                // stops here if it is not present.
                FloatingActionButton fab = getView().findViewById(R.id.calls_rules_fab);
                if (fab == null)
                    return;

                // A positive dy shows the button, while zero or negative dy hides it.
                if(dy > 0) {
                    fab.show();
                }
                else if (dy <= 0) {
                    fab.hide();
                }
            }
        });
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        // The fragment itself is the listener, so item clicks and item actions come back to
        // onItemClicked and onItemAction.
        adapter = new CallLimitAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dimLayout = view.findViewById(R.id.dim_layout);

        fabDescription = view.findViewById(R.id.calls_rules_fab_description);
        logFabDescription = view.findViewById(R.id.calls_rules_log_fab_description);
        logFabLayout = view.findViewById(R.id.calls_rules_log_fab_layout);
        fab = view.findViewById(R.id.calls_rules_fab);
        logFab = view.findViewById(R.id.calls_rules_log_fab);

        fabShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_show);
        fabHideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_hide);
        fab3ShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab3_show);
        fab3HideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fab3_hide);

        fabDescription.setOnClickListener(view2 -> onAddFabClick(view2));
        fab.setOnClickListener(view2 -> onAddFabClick(view2));
        logFabDescription.setOnClickListener(view2 -> onLogFabClick(view2));
        logFab.setOnClickListener(view2 -> onLogFabClick(view2));
        dimLayout.setOnTouchListener((view2, motionEvent) -> onDimTouch(view2, motionEvent));

        // The profile and the mode id come only from the arguments; without arguments the mode id
        // stays -1.
        if (getArguments() != null) {
            profile = (Profile)getArguments().getSerializable("arg_profile");
            modeId = getArguments().getLong("arg_generic_id");
        }

        // After recreation a dialog that is still showing gets this fragment as its callback
        // again, so its result still reaches saveNumber.
        if (savedInstanceState != null) {
            PhoneLimitDialog dialogFragment = (PhoneLimitDialog) getChildFragmentManager().findFragmentByTag("NumberDialogFragment");
            if (dialogFragment != null) {
                dialogFragment.setCallbacks(this);
            }

            callLimit = (ProfileCallLimit) savedInstanceState.getSerializable("arg_rule");
            if (callLimit == null || LibraryHelper.isNullOrEmpty(callLimit.numbers))
                updateViewState(Resource.Status.ERROR);
            else
                adapter.setItems(callLimit.numbers);
            // Only a restore that produced items counts; an empty restore leaves restored false,
            // so onStart loads again. Both loaded flags are set so that later responses can call
            // updateView at once.
            restored = !adapter.isEmpty();
            whiteListLoaded = true;
            blackListLoaded = true;
        }
    }

    /**
     * The first tap opens the menu; a tap while it is open closes it without animation and opens
     * the add dialog in mode 1.
     */
    private void onAddFabClick(View view) {
        if (fabMenuOpen) {
            hideFabMenu(true);
            showNumberDialog(null, 1);
        }
        else {
            showFabMenu();
        }
    }

    /**
     * Opens the call log section for the same profile, using the request code that
     * onActivityResult handles by refreshing.
     */
    private void onLogFabClick(View view) {
        if (fabMenuOpen)
            hideFabMenu(true);

        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.Calls);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivityForResult(getActivity(), intent, AppSettings.ACTIVITY_RESULT_RULE, options.toBundle());
    }

    /**
     * A touch on the overlay is consumed only while the menu is open, closing it with animation;
     * otherwise it passes through.
     */
    private boolean onDimTouch(View view, MotionEvent motionEvent) {
        if (fabMenuOpen) {
            hideFabMenu(false);
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes before any request is posted, so the responses reach the subscribed
        // handlers below.
        EventBus.getInstance().register(this);

        // The restored flag is consumed once, so only the first start after recreation skips
        // loading.
        if (restored) {
            restored = false;
            return;
        }

        // A reload happens only when there are no numbers to show.
        if (callLimit == null || LibraryHelper.isNullOrEmpty(callLimit.numbers))
            checkNetwork();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clearing both flags keeps updateView from running until a new list response for the
        // current mode arrives.
        whiteListLoaded = false;
        blackListLoaded = false;
    }

    @Override
    protected void checkNetwork() {
        super.checkNetwork();
        // Old data is cleared first, so the list stays empty while the request is pending.
        updateViewState(Resource.Status.LOADING);
        callLimit = null;
        adapter.clear();

        Map<String, String> params = ApiUtils.buildQueryParams(getProfile().id);
        // The mode parameter and the event type must agree, because onProfileCallsRulesLoaded
        // matches responses by that event type.
        if (modeId == getResources().getInteger(R.integer.mode_id_white)) {
            params.put("mode", String.valueOf(ProfileCallLimit.ListType.WHITE_LIST.getValue()));
            EventBus.getInstance().post(new LoadProfileCallLimitsRequest(params, QueryRequest.EventType.WhiteList));
        }
        else if (modeId == getResources().getInteger(R.integer.mode_id_black)) {
            params.put("mode", String.valueOf(ProfileCallLimit.ListType.BLACK_LIST.getValue()));
            EventBus.getInstance().post(new LoadProfileCallLimitsRequest(params, QueryRequest.EventType.BlackList));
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
        // Stores the current rule, possibly null, which onViewCreated reads back under the same
        // key.
        outState.putSerializable("arg_rule", callLimit);
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back closes an open menu first and is only passed on when the menu is closed.
        if (keyCode == KeyEvent.KEYCODE_BACK && fabMenuOpen) {
            hideFabMenu(false);
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case AppSettings.ACTIVITY_RESULT_RULE:
                // Any other result code leaves the list as it is.
                if (resultCode == Activity.RESULT_OK)
                    onRefresh();
                break;
        }
    }

    /**
     * The profile is resolved from the field or the arguments; an empty profile shows a toast but
     * is still returned, so callers go on with it.
     */
    protected Profile getProfile() {
        Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());

        if (profile.isEmpty)
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();

        return profile;
    }

    /**
     * Makes the menu visible and clickable; its items are unclickable while the menu is closed.
     */
    private void showFabMenu() {
        fabMenuOpen = true;
        dimLayout.setVisibility(View.VISIBLE);
        fabDescription.setAlpha(1f);
        logFabLayout.setAlpha(1f);

        fabDescription.startAnimation(fabShowAnimation);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logFabLayout.getLayoutParams();
        // Lifts the log button by 80% of its own height, e.g. 100 px tall gives +80 px.
        // hideFabMenu subtracts the same amount, so the two must stay paired.
        params.bottomMargin += (int)(logFabLayout.getHeight() * 0.8);
        logFabLayout.setLayoutParams(params);
        logFabLayout.startAnimation(fab3ShowAnimation);

        fabDescription.setClickable(true);
        logFabDescription.setClickable(true);
        logFab.setClickable(true);
    }

    /**
     * With noAnimation the items become transparent at once, which is used when a dialog opens
     * right away; otherwise the hide animations run. The margin change undoes the one made in
     * showFabMenu.
     */
    private void hideFabMenu(boolean noAnimation) {
        fabMenuOpen = false;
        dimLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logFabLayout.getLayoutParams();
        params.bottomMargin -= (int)(logFabLayout.getHeight() * 0.8);
        logFabLayout.setLayoutParams(params);

        fabDescription.setClickable(false);
        logFabDescription.setClickable(false);
        logFab.setClickable(false);

        if (noAnimation) {
            fabDescription.setAlpha(0f);
            logFabLayout.setAlpha(0f);
        }
        else {
            fabDescription.startAnimation(fabHideAnimation);
            logFabLayout.startAnimation(fab3HideAnimation);
        }
    }

    /**
     * Does nothing when the fragment is not active. An edited number is stamped with the current
     * rule id before it is handed to the dialog; a null number means a new entry.
     */
    void showNumberDialog(ProfileCallLimitNumber number, int sectionNumber) {
        if (!isActive())
            return;

        if (number != null && callLimit != null)
            number.callLimit = callLimit.id;

        Bundle args = new Bundle();
        args.putSerializable("arg_rule", number);
        args.putBoolean("arg_is_fragment", true);
        args.putInt("arg_section_number", sectionNumber);
        PhoneLimitDialog dialog = PhoneLimitDialog.newInstance(this, args);
        // This tag is the one onViewCreated looks up to reattach the callbacks after recreation.
        dialog.show(getChildFragmentManager(), "NumberDialogFragment");
    }

    @Override
    public boolean isBackIntercepted() {
        // Returns whether the list for the current mode has arrived; with a mode id matching
        // neither resource it needs both lists. The response handlers use it to decide whether to
        // redraw.
        if (modeId == getResources().getInteger(R.integer.mode_id_white))
            return whiteListLoaded;
        else if (modeId == getResources().getInteger(R.integer.mode_id_black))
            return blackListLoaded;
        else
            return whiteListLoaded && blackListLoaded;
    }

    private void updateView() {
        // An empty or missing rule shows the no-data form with a message chosen by mode, and no
        // message is set for an unknown mode.
        if (callLimit == null || LibraryHelper.isNullOrEmpty(callLimit.numbers)) {
            TextView tvNodata = noDataForm.findViewById(R.id.tv_no_data);
            if (tvNodata != null) {
                if (modeId == getResources().getInteger(R.integer.mode_id_white))
                    tvNodata.setText(R.string.parent_no_data_calls_rules_white_list);
                else if (modeId == getResources().getInteger(R.integer.mode_id_black))
                    tvNodata.setText(R.string.parent_no_data_calls_rules_black_list);
            }
            updateViewState(Resource.Status.ERROR);
        }
        else {
            adapter.setItems(callLimit.numbers);
            updateViewState(Resource.Status.RESPONSE);
        }
    }

    // region <GenericDetailsAdapter.OnItemActionListener>
    @Override
    public void onItemClicked(int position) {
        // A click opens the edit dialog in mode 2 with the tapped number.
        showNumberDialog(adapter.getItems().get(position), 2);
    }

    @Override
    public void onItemAction(int position, int actionId) {
        // The action id is ignored; every action removes the number with a matching non-null id
        // from the rule and posts the whole rule as an update.
        ProfileCallLimitNumber number = adapter.getItems().get(position);
        if (callLimit == null || LibraryHelper.isNullOrEmpty(callLimit.numbers))
            return;

        for (ProfileCallLimitNumber currentNumber : callLimit.numbers) {
            if (number.id != null && number.id.equals(currentNumber.id)) {
                callLimit.numbers.remove(number);
                break;
            }
        }

        EventBus.getInstance().post(new ProfileCallLimitIdRequest(callLimit.id, callLimit));
    }
    // endregion

    @Override
    public void onSectionDismissed(int profileSection) {
    }

    @Override
    public void onSectionCancelled(int profileSection) {
    }

    public void saveNumber(ProfileCallLimitNumber number, int mode) {
        // mode 1: a new number is added, mode 2: an existing number is edited
        if (callLimit != null && !LibraryHelper.isNullOrEmpty(callLimit.numbers)) {
            switch (mode) {
                case 1:
                    for (ProfileCallLimitNumber n : callLimit.numbers) {
                        if (TextUtils.equals(number.number, n.number)) {
                            Toast.makeText(getActivity(), R.string.parent_calls_rules_number_exist_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                break;
                case 2:
                    for (ProfileCallLimitNumber n : callLimit.numbers) {
                        if (TextUtils.equals(number.number, n.number) &&
                                TextUtils.equals(number.label, n.label)) {
                            Toast.makeText(getActivity(), R.string.parent_calls_rules_number_exist_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                break;
            }
        }

        // For an existing rule, an entry with the same id is replaced by removing it and appending
        // the new one; a number with a null id is simply appended.
        if (callLimit != null) {
            if (callLimit.numbers == null) {
                callLimit.numbers = new ArrayList<>(1);
            }
            else {
                for (ProfileCallLimitNumber n : callLimit.numbers) {
                    if (number.id != null && number.id.equals(n.id)) {
                        callLimit.numbers.remove(n);
                        break;
                    }
                }
            }

            number.callLimit = callLimit.id;
            callLimit.numbers.add(number);
            EventBus.getInstance().post(new ProfileCallLimitIdRequest(callLimit.id, callLimit));
        }
        else {
            // Without a rule, a new enabled rule is built for this profile with the single number
            // and the mode taken from the mode id, then posted as a create request.
            List<ProfileCallLimitNumber> numbers = new ArrayList<>(1);
            numbers.add(number);

            ProfileCallLimit limit = new ProfileCallLimit();
            limit.isEnabled = true;
            limit.profile = getProfile().id;
            limit.numbers = numbers;

            if (modeId == getResources().getInteger(R.integer.mode_id_white))
                limit.mode = ProfileCallLimit.ListType.WHITE_LIST.getValue();
            else if (modeId == getResources().getInteger(R.integer.mode_id_black))
                limit.mode = ProfileCallLimit.ListType.BLACK_LIST.getValue();

            EventBus.getInstance().post(new ProfileCallLimitRequest(limit));
        }
    }

    /**
     * The fragment receives its own update requests from the bus and shows loading until a rule
     * comes back.
     */
    @Subscribe
    public void onUpdateProfileCallLimit(ProfileCallLimitIdRequest request) {
        updateViewState(Resource.Status.LOADING);
    }

    @Subscribe
    public void onCreateProfileCallLimit(ProfileCallLimitRequest request) {
        updateViewState(Resource.Status.LOADING);
    }

    @Subscribe
    public void onProfileCallsRulesLoaded(ProfileCallLimitsWrapper transfer) {
        // A response is used only when its event type matches this fragment's mode, so a list of
        // the other type is ignored.
        if (modeId == getResources().getInteger(R.integer.mode_id_white) &&
                transfer.eventType == QueryRequest.EventType.WhiteList) {
            whiteListLoaded = true;
            List<ProfileCallLimit> rules = transfer.results;
            if (!LibraryHelper.isNullOrEmpty(rules)) {
                // After sorting by the rule type's natural order, the first enabled rule becomes
                // current; if none is enabled, callLimit keeps its value, which is null after
                // checkNetwork.
                Collections.sort(rules);
                for (ProfileCallLimit rule : rules) {
                    if (rule.isEnabled) {
                        callLimit = rule;
                        break;
                    }
                }
            }
        }
        else if (modeId == getResources().getInteger(R.integer.mode_id_black) &&
                transfer.eventType == QueryRequest.EventType.BlackList) {
            blackListLoaded = true;
            List<ProfileCallLimit> rules = transfer.results;
            if (!LibraryHelper.isNullOrEmpty(rules)) {
                Collections.sort(rules);
                for (ProfileCallLimit rule : rules) {
                    if (rule.isEnabled) {
                        callLimit = rule;
                        break;
                    }
                }
            }
        }

        // Redraws only when the list for this mode counts as loaded.
        if (isBackIntercepted())
            updateView();
    }

    @Subscribe
    public void onProfileCallsRuleLoaded(ProfileCallLimit limit) {
        // A saved rule is accepted only when its list type matches the mode; a white list with
        // numbers also marks the activity result as OK.
        if (modeId == getResources().getInteger(R.integer.mode_id_white) &&
                limit.limitMode == ProfileCallLimit.ListType.WHITE_LIST) {
            callLimit = limit;
            if (!LibraryHelper.isNullOrEmpty(limit.numbers))
                getActivity().setResult(Activity.RESULT_OK);
        }
        else if (modeId == getResources().getInteger(R.integer.mode_id_black) &&
                limit.limitMode == ProfileCallLimit.ListType.BLACK_LIST) {
            callLimit = limit;
        }

        if (isBackIntercepted())
            updateView();
    }
}
