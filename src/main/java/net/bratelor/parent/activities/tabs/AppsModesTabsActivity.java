/*
 * Shows a profile's black and white app lists as a two-page pager, under a profile bar that holds
 * the avatar and a description of the selected list. onCreate fills sectionIds before the base
 * setup, then listens for page changes and paints the bar for the starting page. On each page
 * change the position goes into sectionNumber, and initState, initSections and updateProfileView
 * run again in that order. This keeps the theme, the tab and toolbar colours and the bar in step
 * with one value. Incoming intents are checked only when they arrive through onNewIntent.
 */
package net.bratelor.parent.activities.tabs;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.scenes.Router;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.CircledBorderTransform;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.pagers.BaseProfilePagerAdapter;
import net.bratelor.parent.adapters.pagers.ModePagerAdapter;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Tabs activity for the black and white app lists
 *
 */
public class AppsModesTabsActivity extends TabbedActivity
    implements ViewPager.OnPageChangeListener
{
    private ImageView avatar;
    private TextView avatarMessage;
    /**
     * updateProfileView null-checks profileBar and separatorView, so a layout without them still
     * works, but it uses avatarMessage without a check.
     */
    private LinearLayout profileBar;
    private View separatorView;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate so sectionIds is already set if the base class calls
        // createAdapter or getPageCount while setting up. The order fixes the pages: position 0 is
        // black, position 1 is white.
        sectionIds = Arrays.asList(
            (long) getResources().getInteger(R.integer.mode_id_black),
            (long) getResources().getInteger(R.integer.mode_id_white)
        );
        super.onCreate(savedInstanceState);
        // Page changes call onPageSelected, which repaints the theme, the toolbar and the profile
        // bar for the new page.
        viewPager.addOnPageChangeListener(this);
        profileBar = (LinearLayout) findViewById(R.id.profile_bar);

        // These views are looked up before updateProfileView runs, because it writes into all of
        // them.
        avatar = (ImageView) findViewById(R.id.rules_profile_avatar);
        avatarMessage = (TextView) findViewById(R.id.rules_avatar_message);
        separatorView = findViewById(R.id.profile_separator);
        // Paints the bar for the starting sectionNumber, since the page listener fires only when
        // the page changes.
        updateProfileView();
        // auth is false here, so the launch intent never triggers the registration check; only
        // intents delivered later through onNewIntent do.
        handleIntent(getIntent(), false);

        trackEvent("AppsModesTabsActivity");
    }

    /** {@inheritDoc} */
    @Override
    protected void onStart()
    {
        super.onStart();

        // restoredFromState is cleared on the first onStart after it was set.
        if (restoredFromState)
        {
            restoredFromState = false;
        }
    }

    /**
     * handle new Intent
     **/
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // auth is true here, so a VIEW intent with data that reaches the running activity sends an
        // unregistered user through handleInvalidUser and an app restart.
        handleIntent(intent, true);
    }

    /** {@inheritDoc} */
    @Override
    protected void initState()
    {
        // Picks the theme and status bar colour from sectionNumber. The white mode id gives the
        // white theme with a dark green bar, and the black mode id gives the black theme with a
        // dark chat-coloured bar. Any other value leaves both unchanged.
        Resources resources = getResources();
        if (sectionNumber == resources.getInteger(R.integer.mode_id_white))
        {
            setTheme(R.style.ParentTheme_Design_AppsModes_White);

            // setStatusBarColor exists only from API 21, so older devices keep the theme's default
            // status bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.parent_bg_dashboard_green_dark));
            }
        }
        else if (sectionNumber == resources.getInteger(R.integer.mode_id_black))
        {
            setTheme(R.style.ParentTheme_Design_AppsModes_Black);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().setStatusBarColor(getResources().getColor(R.color.parent_bg_dashboard_chat_dark));
            }
        }

    }

    /** {@inheritDoc} */
    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_tabs_apps_modes;
    }

    /** {@inheritDoc} */
    @Override
    protected void initSections()
    {
        // Uses the same sectionNumber test as initState, giving the tab strip and toolbar the
        // lighter shade of the status bar colour. The title is set in every case, even when
        // neither id matches.
        Resources resources = getResources();
        if (sectionNumber == resources.getInteger(R.integer.mode_id_white))
        {
            tabLayout.setBackgroundResource(R.color.parent_bg_dashboard_green);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.parent_bg_dashboard_green));
        }
        else if (sectionNumber == resources.getInteger(R.integer.mode_id_black))
        {
            tabLayout.setBackgroundResource(R.color.parent_bg_dashboard_chat);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.parent_bg_dashboard_chat));
        }
        LibraryHelper.setActionBarTitle(getSupportActionBar(), resources.getString(R.string.parent_title_wb_lists));
    }

    /** {@inheritDoc} */
    @Override
    protected BaseProfilePagerAdapter<BaseStateFragment> createAdapter()
    {
        // The adapter gets the same sectionIds list, so its positions 0 and 1 match the black and
        // white ids used here.
        ModePagerAdapter adapter = new ModePagerAdapter(getSupportFragmentManager(), this, getProfile());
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
        // A null or empty sectionIds still yields one page.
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

            // All three must hold: a VIEW action, a data URI and auth. A null intent or any other
            // action leaves the activity as it is.
            if (Intent.ACTION_VIEW.equals(action) && data != null && auth)
            {
                // handleInvalidUser runs before the restart, so the user state is dealt with
                // before the app starts over.
                if (!AppSettings.INSTANCE.isRegistered())
                {
                    ParentHelper.handleInvalidUser(this);
                    Router.restartApp(this);
                }
            }
        }
    }

    /** Update profile avatar and message */
    private void updateProfileView()
    {
        Profile profile = getProfile();

        // update avatar
        if (!profile.isEmpty)
        {
            int dividerSize = getResources().getDimensionPixelSize(R.dimen.divider_size);
            int borderColor = getResources().getColor(R.color.parent_rules_text_color_light);

            // The fallbacks run in order: the profile's own avatar, then the girl placeholder when
            // gender is exactly "F", else the boy placeholder, which also covers a null or any
            // other gender. Each branch draws the same circled border, sized by divider_size and
            // coloured with the light rules text colour.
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
        // Compares sectionNumber itself with the mode ids, as initState and initSections do. When
        // neither matches, the bar colours and the message stay as they were.
        if (sectionNumber == res.getInteger(R.integer.mode_id_white))
        {
            if (profileBar != null)
            {
                profileBar.setBackgroundResource(R.color.parent_bg_dashboard_green);
            }

            if (separatorView != null)
            {
                separatorView.setBackgroundResource(R.color.parent_bg_dashboard_green_dark);
            }

            // The description is parsed with Html.fromHtml, so markup in the string resource is
            // shown as formatting.
            avatarMessage.setText(Html.fromHtml(getString(R.string.parent_apps_modes_white_list_description)));
        }
        else if (sectionNumber == res.getInteger(R.integer.mode_id_black))
        {
            if (profileBar != null)
            {
                profileBar.setBackgroundResource(R.color.parent_bg_dashboard_chat);
            }

            if (separatorView != null)
            {
                separatorView.setBackgroundResource(R.color.parent_bg_dashboard_chat_dark);
            }

            avatarMessage.setText(Html.fromHtml(getString(R.string.parent_apps_modes_black_list_description)));
        }

    }

    /**
     * @see ViewPager.OnPageChangeListener#onPageSelected(int)
     **/
    @Override
    public void onPageSelected(int position)
    {
        // Set first because initState, initSections and updateProfileView all read sectionNumber.
        sectionNumber = position;
        initState();
        initSections();
        updateProfileView();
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

    // API calls
    /** {@inheritDoc} */
    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException e)
    {
        // @Subscribe marks this override as the Otto handler for the exception, and the base class
        // method does the work; the three handlers below follow the same pattern.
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
