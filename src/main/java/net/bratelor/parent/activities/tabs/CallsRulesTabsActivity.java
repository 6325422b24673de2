/*
 * Shows a profile's black and white call lists as a two-page pager, with an avatar, a description
 * of the current list and a switch showing whether that list has an enabled call limit. Each page
 * position maps to a mode id through sectionIds, and updateView repaints from that id. Otto events
 * fill whiteListLimit and blackListLimit from loaded call limits and repaint only when they
 * concern the page on screen. resultCode carries RESULT_OK back to the caller once a rule screen
 * reports success, and it survives recreation through the saved instance state.
 */
package net.bratelor.parent.activities.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileCallLimit;
import net.bratelor.api.parent.wrappers.ProfileCallLimitsWrapper;
import net.bratelor.library.scenes.Router;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.CircledBorderTransform;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.pagers.BaseProfilePagerAdapter;
import net.bratelor.parent.adapters.pagers.SectionPagerAdapter;
import net.bratelor.parent.appsmodes.CallRulesDetailsFragment;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Tabs activity for the black and white call lists
 *
 */
public class CallsRulesTabsActivity extends TabbedActivity
    implements ViewPager.OnPageChangeListener
{
    private ImageView avatar;
    private TextView avatarMessage;
    /**
     * Holds the current call limit for each list, null until a matching event arrives; updateView
     * reads the one for the page on screen.
     */
    private ProfileCallLimit whiteListLimit, blackListLimit;
    /**
     * The switch is hidden in onCreate, yet updateView still keeps its checked state in step with
     * the page's limit.
     */
    public Switch infoSwitch;

    /**
     * Holds what this activity returns to its caller: cancelled at first, and RESULT_OK once a
     * rule screen succeeds.
     */
    private int resultCode = Activity.RESULT_CANCELED;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so sectionIds exists if the base class reads it during setup.
        // Position 0 is the black list and position 1 the white list.
        sectionIds = Arrays.asList(
            (long) getResources().getInteger(R.integer.mode_id_black),
            (long) getResources().getInteger(R.integer.mode_id_white)
        );

        super.onCreate(savedInstanceState);

        // Restores the result written by onSaveInstanceState and passes it to setResult again,
        // because the recreated activity starts with no result of its own.
        if (savedInstanceState != null)
        {
            resultCode = savedInstanceState.getInt("arg_result");
            setResult(resultCode);
        }

        // Page changes call onPageSelected, which repaints through updateView.
        viewPager.addOnPageChangeListener(this);
        avatar = (ImageView) findViewById(R.id.rules_profile_avatar);
        avatarMessage = (TextView) findViewById(R.id.rules_avatar_message);
        infoSwitch = (Switch) findViewById(R.id.calls_rules_info_switch);
        // Both info views are hidden, but the switch is still looked up because updateView sets
        // its checked state.
        infoSwitch.setVisibility(View.GONE);
        Button infoButton = (Button) findViewById(R.id.calls_rules_info);
        infoButton.setVisibility(View.GONE);
        // Paints the starting page, since the listener fires only on later page changes.
        updateView();
        // auth is false here, so the launch intent never triggers the registration check.
        handleIntent(getIntent(), false);

        trackEvent("CallsRulesTabsActivity");
    }

    /**
     * handle new Intent
     **/
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // auth is true here, so a VIEW intent with data that arrives later sends an unregistered
        // user through handleInvalidUser and an app restart.
        handleIntent(intent, true);
    }

    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful return from a rule screen changes the result. A cancelled or unrelated
        // result leaves an earlier RESULT_OK in place, so one success is enough for the caller to
        // see RESULT_OK.
        if (requestCode == AppSettings.ACTIVITY_RESULT_RULE && resultCode == RESULT_OK)
        {
            this.resultCode = RESULT_OK;
            setResult(RESULT_OK);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /** {@inheritDoc} */
    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_tabs_calls_rules;
    }

    /** {@inheritDoc} */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // putSerializable boxes the int into an Integer, which getInt in onCreate reads back under
        // the same key.
        outState.putSerializable("arg_result", resultCode);
    }

    /** {@inheritDoc} */
    @Override
    protected void initSections()
    {
        Resources resources = getResources();
        // Colours do not change per page here; only the action bar title is set.
        LibraryHelper.setActionBarTitle(getSupportActionBar(), resources.getString(R.string.parent_calls_rules_dashboard_activity_title));
    }

    /** {@inheritDoc} */
    @Override
    protected BaseProfilePagerAdapter<CallRulesDetailsFragment> createAdapter()
    {
        // The adapter is given the same sectionIds, so its page positions match the ids that
        // updateView looks up.
        SectionPagerAdapter adapter = new SectionPagerAdapter(getSupportFragmentManager(), this, profile);
        adapter.setPageIds(sectionIds);
        return adapter;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean hasTitles()
    {
        return false;
    }

    /**
     * @see TabbedActivity#getPageLimit()
     **/
    @Override
    protected int getPageLimit()
    {
        return !LibraryHelper.isNullOrEmpty(sectionIds)? sectionIds.size() : 1;
    }

    /**
     * handle Intent
     **/
    private void handleIntent(Intent intent, boolean auth)
    {
        if (intent != null)
        {
            String action = intent.getAction();
            Uri data = intent.getData();

            // A null intent, another action, a missing URI or auth false all leave the activity
            // unchanged.
            if (Intent.ACTION_VIEW.equals(action) && data != null && auth)
            {
                if (!AppSettings.INSTANCE.isRegistered())
                {
                    ParentHelper.handleInvalidUser(this);
                    Router.restartApp(this);
                }
            }
        }
    }

    /** Update profile avatar and message */
    private void updateView()
    {
        Profile profile = getProfile();

        // update avatar
        if (!profile.isEmpty)
        {
            int dividerSize = getResources().getDimensionPixelSize(R.dimen.divider_size);
            int borderColor = getResources().getColor(R.color.parent_rules_text_color_light);

            if (profile.avatar != null)
            {
                Picasso.get()
                        .load(profile.avatar)
                        .transform(new CircledBorderTransform(borderColor, dividerSize))
                        .into(avatar);
            }
            else if (TextUtils.equals(profile.gender, "F"))
            {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder_girl)
                        .transform(new CircledBorderTransform(borderColor, dividerSize))
                        .into(avatar);
            }
            else
            {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder_boy)
                        .transform(new CircledBorderTransform(borderColor, dividerSize))
                        .into(avatar);
            }
        }

        // update message
        Resources res = getResources();
        // sectionIds holds Long values compared with an int, so they unbox and compare by value.
        // sectionNumber must be 0 or 1, or get throws IndexOutOfBoundsException.
        if (sectionIds.get(sectionNumber) == res.getInteger(R.integer.mode_id_white))
        {
            // For example, on position 1, sectionIds.get(1) is mode_id_white, so the white
            // description shows and whiteListLimit is the limit checked below.
            avatarMessage.setText(getString(R.string.parent_calls_rules_white_list_description));
        }
        else if (sectionIds.get(sectionNumber) == res.getInteger(R.integer.mode_id_black))
        {
            avatarMessage.setText(getString(R.string.parent_calls_rules_black_list_description));
        }

        // Stays null when the page's id matches neither list, which turns the switch off.
        ProfileCallLimit limit = null;

        if (sectionIds.get(sectionNumber) == getResources().getInteger(R.integer.mode_id_white))
        {
            limit = whiteListLimit;
        }
        else if (sectionIds.get(sectionNumber) == getResources().getInteger(R.integer.mode_id_black))
        {
            limit = blackListLimit;
        }

        // The switch is on only when a limit exists and is enabled; a null limit counts as off.
        if (limit != null && limit.isEnabled)
        {
            infoSwitch.setChecked(true);
        }
        else
        {
            infoSwitch.setChecked(false);
        }

    }

    /**
     * @see ViewPager.OnPageChangeListener#onPageSelected(int)
     **/
    @Override
    public void onPageSelected(int position)
    {
        // Set before updateView, which uses it as the index into sectionIds.
        sectionNumber = position;
        updateView();
    }

    /**
     * @see ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     **/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * @see ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     **/
    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * Callback for getting a list og the calls rules
     *
     * @param wrapper list
     */
    @Subscribe
    public void onProfileCallsRulesLoaded(ProfileCallLimitsWrapper wrapper)
    {
        // Handles a batch of limits for one list, chosen by the event type; other event types are
        // ignored.
        if (wrapper.eventType == QueryRequest.EventType.WhiteList)
        {
            List<ProfileCallLimit> limits = wrapper.results;
            // If the list is null or empty, or none is enabled, whiteListLimit keeps its previous
            // value.
            if (!LibraryHelper.isNullOrEmpty(limits))
            {
                // Sorts the wrapper's list in place by the limits' natural order, and the first
                // enabled entry after sorting becomes the white list limit. For a sorted list of
                // [disabled, enabled A, enabled B], A is kept.
                Collections.sort(limits);

                for (ProfileCallLimit limit: limits)
                {
                    if (limit.isEnabled)
                    {
                        whiteListLimit = limit;
                        break;
                    }
                }
            }

            // Repaints only when the white list is on screen; otherwise the stored limit shows on
            // the next page change.
            if (sectionIds.get(sectionNumber) == getResources().getInteger(R.integer.mode_id_white))
            {
                updateView();
            }
        }
        else if (wrapper.eventType == QueryRequest.EventType.BlackList)
        {
            // Follows the same steps as the white branch, storing the first enabled limit after
            // sorting in blackListLimit.
            List<ProfileCallLimit> limits = wrapper.results;
            if (!LibraryHelper.isNullOrEmpty(limits))
            {
                Collections.sort(limits);

                for (ProfileCallLimit limit: limits)
                {
                    if (limit.isEnabled)
                    {
                        blackListLimit = limit;
                        break;
                    }
                }
            }

            if (sectionIds.get(sectionNumber) == getResources().getInteger(R.integer.mode_id_black))
            {
                updateView();
            }
        }
    }

    /**
     * Callback for getting one call rule
     *
     * @param profileCallLimit loaded item
     */
    @Subscribe
    public void onProfileCallsRuleLoaded(final ProfileCallLimit profileCallLimit)
    {
        // A single loaded limit is stored only when its list type matches the page on screen. One
        // for the other list, or one that arrives while the other page shows, is dropped. Unlike
        // the batch handler, this replaces the stored limit whether or not it is enabled.
        if (sectionIds.get(sectionNumber) == getResources().getInteger(R.integer.mode_id_white) &&
            profileCallLimit.limitMode == ProfileCallLimit.ListType.WHITE_LIST)
        {
            whiteListLimit = profileCallLimit;
            updateView();
        }
        else if (sectionIds.get(sectionNumber) == getResources().getInteger(R.integer.mode_id_black) &&
            profileCallLimit.limitMode == ProfileCallLimit.ListType.BLACK_LIST)
        {
            blackListLimit = profileCallLimit;
            updateView();
        }
    }

    // API calls
    /** {@inheritDoc} */
    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException e)
    {
        // Each exception handler forwards to the TabbedActivity method, and @Subscribe makes the
        // override the Otto handler for that exception type.
        super.onInvalidUserException(e);
    }

    /** {@inheritDoc} */
    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException e)
    {
        super.onInvalidProfileException(e);
    }

    /** {@inheritDoc} */
    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException e)
    {
        super.onServerInternalException(e);
    }

    /** {@inheritDoc} */
    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException e)
    {
        super.onNetworkErrorException(e);
    }
}
