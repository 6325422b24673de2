/*
 * Shows the rules screen for a profile with schedule and time-limit pages, a header with the
 * profile avatar and a description that follows the selected page, and a floating-action menu that
 * opens DetailsActivity for a schedule or a time limit. Three values survive recreation through
 * the saved bundle: isOk, the categories list and the result code. On start, if the activity was
 * not restored and isOk is false, a white-list call-limit request is posted, and
 * onProfileCallsRulesLoaded sets isOk from the reply. onApplicationCategoriesLoaded stores the
 * categories that are passed on to the details screen. A RESULT_OK from that screen is kept and
 * returned as this activity's result.
 */
package net.bratelor.parent.activities.tabs;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileCallLimit;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.LoadProfileCallLimitsRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.api.parent.wrappers.ProfileCallLimitsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.scenes.Router;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.BorderedCircleTransformation;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.pagers.UsagePagerAdapter;
import net.bratelor.parent.adapters.pagers.BaseProfilePagerAdapter;
import net.bratelor.parent.appsmodes.RulesTabsFragment;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.utils.helpers.Analytics;
import net.bratelor.parent.utils.helpers.ParentHelper;

public class RulesTabsActivity extends TabbedActivity implements ViewPager.OnPageChangeListener
{
    /**
     * Overlay shown only while the action menu is open. Touching it closes the menu and consumes
     * the touch.
     */
    private FrameLayout dimLayout;
    private ImageView profileAvatar;
    private TextView avatarMessage;

    /**
     * scheduleFab also toggles the menu. Its icon switches between the plus and schedule images in
     * hideFabMenu and showFabMenu, and its first tap only opens the menu.
     */
    private FloatingActionButton scheduleFab; //schedule and time limit
    private FloatingActionButton timeLimitFab;
    private View scheduleFabDescription;
    private View timeLimitFabDescription;
    /**
     * Container of the time-limit button. showFabMenu raises it by 80% of its height and
     * hideFabMenu lowers it by the same amount. Those methods run only on opposite values of
     * fabMenuOpen, so each raise is undone once: a height of 100 px adds 80 to bottomMargin and
     * later subtracts 80.
     */
    private View timeLimitFabLayout;
    private Animation fabShowAnimation;
    private Animation fabHideAnimation;
    private Animation fab3ShowAnimation;
    private Animation fab3HideAnimation;
    /**
     * True when the first enabled white-list call limit has numbers, or after a RESULT_OK for
     * ACTIVITY_RESULT_RULES. While true, onStart skips reloading call limits, and the value is
     * passed to the schedule details screen.
     */
    private boolean isOk;

    /**
     * Null until a categories event arrives. It is put into intents and the bundle cast to
     * Serializable, so it must be a serializable List implementation or null.
     */
    private List<Category> categories;
    /**
     * Starts as RESULT_CANCELED and changes only when a rule details screen returns RESULT_OK. It
     * is saved and re-applied with setResult on recreation.
     */
    private int resultCode = RESULT_CANCELED;
    private boolean fabMenuOpen = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Set before super.onCreate. The order (schedules, then time limits) is the page order
        // that updateHeader matches against sectionNumber.
        sectionIds = Arrays.asList(
            (long) getResources().getInteger(R.integer.rules_id_schedules),
            (long) getResources().getInteger(R.integer.rules_id_time_limits)
        );

        super.onCreate(savedInstanceState);

        // On recreation the saved state replaces the defaults, and setResult is called again so
        // the result returned matches the saved code.
        if (savedInstanceState != null)
        {
            isOk = savedInstanceState.getBoolean("arg_is_ok");
            categories = (List<Category>) savedInstanceState.getSerializable("arg_domains_list");
            resultCode = savedInstanceState.getInt("arg_result");

            setResult(resultCode);
        }
        else
        {
            // Only on a fresh start the schedules counter is increased, and its returned value
            // becomes the Analytics session timeout.
            Analytics.setSessionTimeout(AppSettings.INSTANCE.increaseSchedulesCounter(2));
        }

        // Page changes drive onPageSelected, which keeps sectionNumber and the header description
        // in step with the visible page.
        viewPager.addOnPageChangeListener(this);

        profileAvatar = (ImageView)findViewById(R.id.rules_profile_avatar);
        avatarMessage = (TextView)findViewById(R.id.rules_avatar_message);

        dimLayout = (FrameLayout)findViewById(R.id.dim_layout);
        scheduleFabDescription = findViewById(R.id.rules_schedule_fab_description);
        timeLimitFabDescription = findViewById(R.id.rules_time_limit_fab_description);
        timeLimitFabLayout = findViewById(R.id.rules_time_limit_fab_layout);
        scheduleFab = (FloatingActionButton) findViewById(R.id.rules_schedule_fab);
        timeLimitFab = (FloatingActionButton) findViewById(R.id.rules_time_limit_fab);

        fabShowAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.fab_show);
        fabHideAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.fab_hide);

        fab3ShowAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.fab3_show);
        fab3HideAnimation = AnimationUtils.loadAnimation(getApplication(), R.anim.fab3_hide);

        // The description label and the button share one handler, so either one behaves the same
        // for each menu entry.
        scheduleFabDescription.setOnClickListener(v -> openSchedules(v));
        scheduleFab.setOnClickListener(v -> openSchedules(v));

        timeLimitFabDescription.setOnClickListener(v -> openTimeLimits(v));
        timeLimitFab.setOnClickListener(v -> openTimeLimits(v));

        dimLayout.setOnTouchListener((v, event) -> onDimTouched(v, event));

        final Button button = (Button) findViewById(R.id.rules_info);
        button.setOnClickListener((v) -> onInfoClicked(v));
        // The one-time info dialog is tried 500 ms later, anchored to the info button.
        // showSchedulesInfoOnce checks isActive itself at that time.
        button.postDelayed(() -> showSchedulesInfoOnce(button), 500);

        // Fills the avatar and the description for the initial sectionNumber before any page
        // change happens.
        updateHeader();

        handleIntent(getIntent(), false);

        trackEvent("RulesTabsActivity");
    }

    /**
     * A tap with the menu closed only opens it. A tap with the menu open closes it without the
     * hide animation and starts DetailsActivity on the schedule section with the profile, the
     * categories and isOk, under request code ACTIVITY_RESULT_RULE so onActivityResult can pick up
     * its result.
     */
    private void openSchedules(View v)
    {
        if (fabMenuOpen)
        {
            hideFabMenu(true);

            Intent intent = new Intent(RulesTabsActivity.this, DetailsActivity.class);
            intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.RulesSchedule);
            intent.putExtra("arg_profile", getProfile());
            intent.putExtra("arg_categories_list", (Serializable) categories);
            intent.putExtra("arg_is_ok", isOk);

            ActivityCompat.startActivityForResult(RulesTabsActivity.this,
                    intent,
                    AppSettings.ACTIVITY_RESULT_RULE,
                    ActivityOptionsCompat
                            .makeSceneTransitionAnimation(RulesTabsActivity.this)
                            .toBundle());

        }
        else
        {
            showFabMenu();
        }
    }

    /**
     * Unlike openSchedules, this opens the time-limit details whether or not the menu is open,
     * closing the menu first if needed. It does not pass isOk.
     */
    private void openTimeLimits(View v)
    {
        if(fabMenuOpen)
            hideFabMenu(true);

        Intent intent = new Intent(RulesTabsActivity.this, DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.RulesTimeLimit);
        intent.putExtra("arg_profile", getProfile());
        intent.putExtra("arg_categories_list", (Serializable) categories);

        ActivityCompat.startActivityForResult(RulesTabsActivity.this,
                intent,
                AppSettings.ACTIVITY_RESULT_RULE,
                ActivityOptionsCompat
                        .makeSceneTransitionAnimation(RulesTabsActivity.this)
                        .toBundle());
    }

    /**
     * Returning true consumes the touch only while the menu is open, closing it with the hide
     * animations. Otherwise the touch passes through.
     */
    private boolean onDimTouched(View v, MotionEvent event)
    {
        if(fabMenuOpen)
        {
            hideFabMenu(false);
            return true;
        }

        return false;
    }

    /**
     * The dialog is shown only while the activity is active, but the info selection is tracked on
     * every click.
     */
    private void onInfoClicked(View v)
    {
        if (isActive())
        {
            ParentHelper.showVideoInfoDialog(
                this,
                v,
                getString(R.string.parent_dialog_schedules_info_description),
                getString(R.string.parent_dialog_info_url_description),
                getString(R.string.parent_dialog_schedules_info_video),
                getString(R.string.parent_dialog_schedules_info_url),
                R.drawable.parent_thumb_schedules_info);
        }

        AnalyticsManager.getInstance().trackInfoSelect("Schedules", "Parent");

    }

    /**
     * The "shown" flag is set only when the dialog is actually displayed, so if the activity is
     * inactive at that moment the dialog is tried again on a later creation.
     */
    private void showSchedulesInfoOnce(Button button)
    {
        if (!AppSettings.INSTANCE.isSchedulesInfoShowed())
        {
            if (isActive())
            {
                AppSettings.INSTANCE.setSchedulesInfoShowed(true);
                ParentHelper.showVideoInfoDialog(
                    this,
                    button,
                    getString(R.string.parent_dialog_schedules_info_description),
                    getString(R.string.parent_dialog_info_url_description),
                    getString(R.string.parent_dialog_schedules_info_video),
                    getString(R.string.parent_dialog_schedules_info_url),
                    R.drawable.parent_thumb_schedules_info);
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs on each start, including a return from the details screen. It loads call limits
        // only when the activity was not restored from state and isOk is still false.
        if (!restoredFromState)
        {
            if (!isOk)
                loadCallLimits();
        }
    }

    private void loadCallLimits()
    {
        // isOk is reset before the request, so it stays false unless the white-list reply finds an
        // enabled limit with numbers.
        isOk = false;
        Map<String, String> map = ApiUtils.buildQueryParams(getProfile().id);
        // Adds the white-list mode to the profile's query parameters. The WhiteList event type
        // lets onProfileCallsRulesLoaded ignore replies meant for other lists.
        map.put("mode", String.valueOf(ProfileCallLimit.ListType.WHITE_LIST.getValue()));

        EventBus.getInstance().post(new LoadProfileCallLimitsRequest(map, QueryRequest.EventType.WhiteList));
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The boolean and int are stored boxed through putSerializable and read back in onCreate
        // with getBoolean and getInt under the same keys.
        outState.putSerializable("arg_is_ok", isOk);
        outState.putSerializable("arg_domains_list", (Serializable) categories);
        outState.putSerializable("arg_result", resultCode);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open menu with animations, and only a second press leaves the
        // activity.
        if(fabMenuOpen)
            hideFabMenu(false);
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK changes state, so a canceled details screen never undoes an earlier OK. A
        // rule result is stored and forwarded as this activity's result, and a rules result marks
        // isOk.
        if (requestCode == AppSettings.ACTIVITY_RESULT_RULE)
        {
            if (resultCode == RESULT_OK)
            {
                this.resultCode = resultCode;
                setResult(resultCode);
            }
        }
        else if(requestCode == AppSettings.ACTIVITY_RESULT_RULES)
        {
            if(resultCode == RESULT_OK)
            {
                isOk = true;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_tabs_rules;
    }

    @Override
    protected void initSections()
    {
        Resources resources = getResources();

        LibraryHelper.setActionBarTitle(getSupportActionBar(), resources.getString(R.string.parent_rules_dashboard_activity_title));
    }

    @Override
    protected BaseProfilePagerAdapter<RulesTabsFragment> createAdapter()
    {
        UsagePagerAdapter adapter = new UsagePagerAdapter(
                getSupportFragmentManager(),
                this,
                getProfile());

        adapter.setPageIds(sectionIds);
        return adapter;
    }

    @Override
    protected boolean hasTitles()
    {
        return false;
    }

    @Override
    protected int getPageLimit()
    {
        // Returns the section count, 2 here, so both rule pages are covered, and falls back to 1
        // if the list is null or empty.
        return !LibraryHelper.isNullOrEmpty(sectionIds) ? sectionIds.size() : 1;
    }

    /**
     * Acts only for VIEW intents with data that arrive through onNewIntent. It restarts the app
     * when the user is no longer registered.
     */
    private void handleIntent(Intent intent, boolean fromNewIntent)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            Uri data = intent.getData();
            if (Intent.ACTION_VIEW.equals(action) && data != null)
            {
                if (fromNewIntent)
                {
                    if (!AppSettings.INSTANCE.isRegistered())
                    {
                        ParentHelper.handleInvalidUser(this);
                        Router.restartApp(this);
                    }
                }
            }
        }
    }

    private void updateHeader()
    {
        Profile profile = getProfile();
        // For a non-empty profile, the avatar URL is used when present. Otherwise a placeholder is
        // picked: the girl image when gender is exactly "F" and the boy image for anything else,
        // including null. Each image gets a circular border sized by divider_size.
        if (!profile.isEmpty)
        {
            int strokeSize = getResources().getDimensionPixelSize(R.dimen.divider_size);
            int strokeColor = getResources().getColor(R.color.parent_rules_text_color_light);

            if (profile.avatar != null)
            {
                Picasso.get()
                        .load(profile.avatar)
                        .transform(new BorderedCircleTransformation(strokeColor, strokeSize))
                        .into(profileAvatar);
            }
            else if (TextUtils.equals(profile.gender, "F"))
            {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder_girl)
                        .transform(new BorderedCircleTransformation(strokeColor, strokeSize))
                        .into(profileAvatar);
            }
            else
            {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder_boy)
                        .transform(new BorderedCircleTransformation(strokeColor, strokeSize))
                        .into(profileAvatar);
            }
        }

        Resources resources = getResources();

        // sectionIds holds Long values, and == against the int resource unboxes it, so numbers are
        // compared. An id matching neither leaves the previous text in place.
        if (sectionIds.get(sectionNumber) == resources.getInteger(R.integer.rules_id_schedules))
            avatarMessage.setText(getString(R.string.parent_rules_schedule_description));
        else if (sectionIds.get(sectionNumber) == resources.getInteger(R.integer.rules_id_time_limits))
            avatarMessage.setText(getString(R.string.parent_rules_time_limit_description));
    }

    private void showFabMenu()
    {
        fabMenuOpen = true;
        dimLayout.setVisibility(View.VISIBLE);

        scheduleFab.setImageResource(R.drawable.parent_ic_schedule);
        scheduleFabDescription.setAlpha(1f);
        timeLimitFabLayout.setAlpha(1f);
        scheduleFabDescription.startAnimation(fabShowAnimation);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) timeLimitFabLayout.getLayoutParams();
        // The height is read at call time, so a view not yet laid out (height 0) is not moved.
        layoutParams.bottomMargin += (int) (timeLimitFabLayout.getHeight() * 0.8);
        timeLimitFabLayout.setLayoutParams(layoutParams);
        timeLimitFabLayout.startAnimation(fab3ShowAnimation);
        scheduleFabDescription.setClickable(true);
        timeLimitFabDescription.setClickable(true);
        timeLimitFab.setClickable(true);
    }

    private void hideFabMenu(boolean userPressed)
    {
        fabMenuOpen = false;
        dimLayout.setVisibility (View.GONE);

        scheduleFab.setImageResource(R.drawable.parent_ic_plus);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) timeLimitFabLayout.getLayoutParams();
        layoutParams.bottomMargin -= (int) (timeLimitFabLayout.getHeight() * 0.8);
        timeLimitFabLayout.setLayoutParams(layoutParams);
        scheduleFabDescription.setClickable(false);
        timeLimitFabDescription.setClickable(false);
        timeLimitFab.setClickable(false);

        // When the user picked an item, the labels vanish at once by alpha. Otherwise the hide
        // animations play.
        if(userPressed)
        {
            scheduleFabDescription.setAlpha(0f);
            timeLimitFabLayout.setAlpha(0f);
        }
        else
        {
            scheduleFabDescription.startAnimation(fabHideAnimation);
            timeLimitFabLayout.startAnimation(fab3HideAnimation);
        }
    }

    @Override
    public void onPageScrolled(int position, float v, int i1)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // sectionNumber is updated first because updateHeader reads it to pick the description.
        sectionNumber = position;
        updateHeader();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Subscribe
    public void onProfileCallsRulesLoaded(ProfileCallLimitsWrapper wrapper)
    {
        if (wrapper.eventType == QueryRequest.EventType.WhiteList)
        {
            List<ProfileCallLimit> usages = wrapper.results;

            if(!LibraryHelper.isNullOrEmpty(usages))
            {
                // After sorting, only the first enabled limit decides isOk. For example [disabled,
                // enabled with two numbers] gives true, and an enabled entry with no numbers gives
                // false. If no entry is enabled, or the list is null or empty, isOk is left
                // unchanged.
                Collections.sort(usages);

                for (ProfileCallLimit usage: usages)
                {
                    if (usage.isEnabled)
                    {
                        isOk = !LibraryHelper.isNullOrEmpty(usage.numbers);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe
    public void onApplicationCategoriesLoaded(CategoriesWrapper wrapper)
    {
        // Only application-category replies are used. The list, which may be null, replaces any
        // earlier categories and is what the details screens receive.
        if (wrapper.eventType == QueryRequest.EventType.ApplicationCategory)
        {
            List<Category> categoryList = wrapper.results;

            categories = categoryList;
        }
    }

    @Override
    @Subscribe
    public void onInvalidUserException(final InvalidUserException e)
    {
        super.onInvalidUserException(e);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(final InvalidProfileException e)
    {
        super.onInvalidProfileException(e);
    }

    @Override
    @Subscribe
    public void onServerInternalException(final ServerInternalException e)
    {
        super.onServerInternalException(e);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException ex)
    {
        super.onNetworkErrorException(ex);
    }
}
