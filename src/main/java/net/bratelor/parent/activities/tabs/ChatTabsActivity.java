/*
 * Shows the chat screen for the current profile as tabs: one "all" category page followed by one
 * page per chat app, built by ExtraSectionPagerAdapter. onCreate assigns the inherited sectionIds
 * before calling super.onCreate, and createAdapter hands that same list to the adapter as its page
 * ids. The exception handlers only forward to the superclass.
 */
package net.bratelor.parent.activities.tabs;

import android.content.res.Resources;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import java.util.Arrays;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.pagers.BaseProfilePagerAdapter;
import net.bratelor.parent.adapters.pagers.ExtraSectionPagerAdapter;
import net.bratelor.parent.appsmodes.ChatTabsFragment;

public class ChatTabsActivity extends TabbedActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Each resource integer is cast to long so that Arrays.asList builds a list of Long values
        // rather than Integer. The order here is the tab order, starting with the "all" category.
        sectionIds = Arrays.asList(
            (long) getResources().getInteger(R.integer.category_id_all),
            (long) getResources().getInteger(R.integer.chat_id_whatsapp),
            (long) getResources().getInteger(R.integer.chat_id_facebook_messenger),
            (long) getResources().getInteger(R.integer.chat_id_instagram),
            (long) getResources().getInteger(R.integer.chat_id_snapchat),
            (long) getResources().getInteger(R.integer.chat_id_skype),
            (long) getResources().getInteger(R.integer.chat_id_kik),
            (long) getResources().getInteger(R.integer.chat_id_viber)
        );

        // sectionIds is already set at this point, so any setup the superclass does with it sees
        // the full chat list.
        super.onCreate(savedInstanceState);

        trackEvent("ChatTabsActivity");
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_tabs_generic;
    }

    @Override
    protected void initSections()
    {
        Resources resources = getResources();
        LibraryHelper.setActionBarTitle(getSupportActionBar(), resources.getString(R.string.parent_dashboard_chat));
    }

    @Override
    protected BaseProfilePagerAdapter<ChatTabsFragment> createAdapter()
    {
        ExtraSectionPagerAdapter adapter =
            new ExtraSectionPagerAdapter(
                getSupportFragmentManager(),
                this,
                getProfile());

        // The adapter receives the same list that onCreate built, so the page ids and their order
        // match sectionIds.
        adapter.setPageIds(sectionIds);
        return adapter;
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

    @Override
    protected int getPageLimit()
    {
        // Always 1, whatever the number of chat sections, unlike the tab screens that return
        // sectionIds.size().
        return 1;
    }
}
