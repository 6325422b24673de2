/*
 * Shows one profile's social chats for a single domain tab, split into a "new" section and a
 * "viewed" section. checkNetwork posts a LoadSocialChatsRequest on the event bus, and
 * onSocialChatsLoaded accepts only the reply whose event type matches this tab. showChats then
 * sorts each chat by comparing its date with a locally stored SocialChat2 row. Opening a chat
 * creates or updates that row and may set hasNewChat, and the next onStart uses that flag to
 * rebuild the sections. The fragment is registered on the bus only between onStart and onStop, and
 * the shown list is saved in and restored from the instance-state bundle.
 */
package net.bratelor.parent.appsmodes;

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

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileSocialChat;
import net.bratelor.api.parent.requests.LoadSocialChatsRequest;
import net.bratelor.api.parent.wrappers.ProfileSocialChatsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.tabs.adapters.SocialAdapter;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.SocialChatDao;
import net.bratelor.parent.database.model.SocialChat2;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public class ChatTabsFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener {
    private RecyclerView recyclerView;
    private SocialAdapter adapter;
    private SectionAdapter sectionAdapter;

    private Profile profile;
    /**
     * Stays -1 until the arguments are read. It chooses the domain filter, the bus event type and
     * the analytics tab name.
     */
    private long genericId = -1;
    /**
     * Set in onItemClicked when the opened chat had unseen activity or no stored row. onStart
     * consumes it to regroup the list.
     */
    private boolean hasNewChat;
    /**
     * Set when onViewCreated rebuilt the list from saved state, so the following onStart skips its
     * network fetch exactly once.
     */
    private boolean restoredFromBundle;
    /**
     * Becomes true when a matching chat list arrives and false on refresh. isBackIntercepted
     * reports it.
     */
    private boolean chatsLoaded;

    public static ChatTabsFragment newInstance(Bundle args) {
        ChatTabsFragment f = new ChatTabsFragment();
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
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // SocialAdapter holds the flat chat list, and SectionAdapter wraps it to insert header
        // rows. Positions reported by the RecyclerView are therefore sectioned positions, which
        // must be mapped back before indexing the adapter.
        adapter = new SocialAdapter<>(
                getActivity(),
                new ArrayList<>(),
                this
        );
        sectionAdapter = new SectionAdapter(
                getActivity(),
                R.layout.parent_view_details_generic_list_item_section,
                R.id.section_text,
                adapter
        );
        recyclerView.setAdapter(sectionAdapter);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null) {
            profile = (Profile) getArguments().getSerializable("arg_profile");
            genericId = getArguments().getLong("arg_generic_id");
        }

        // A saved list is shown as-is without a new request. A null or empty saved list shows the
        // error state instead.
        if(savedInstanceState != null) {
            List<ProfileSocialChat> chats = (List<ProfileSocialChat>)
                    savedInstanceState.getSerializable("arg_chat_list");

            if(LibraryHelper.isNullOrEmpty(chats)) {
                updateViewState(Resource.Status.ERROR);
            } else {
                showChats(chats);
            }

            restoredFromBundle = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);

        // Restored state takes priority, then an empty list triggers a fetch. Otherwise a pending
        // hasNewChat regroups the current items so an opened chat moves from "new" to "viewed".
        if(restoredFromBundle) {
            restoredFromBundle = false;
        } else if(adapter.isEmpty()) {
            checkNetwork();
        } else if(hasNewChat) {
            hasNewChat = false;

            // The items are copied first and the adapter is cleared, because showChats appends
            // with addItems and would otherwise duplicate every row.
            ArrayList<ProfileSocialChat> chats = new ArrayList<>(adapter.getItems());
            adapter.clear();
            showChats(chats);
        }

        // analytics
        String description = ResourceMappers.getChatTabName(getActivity(), genericId);
        AnalyticsManager.getInstance().trackTabView(description, "Parent");
    }

    @Override
    public void onRefresh() {
        // Reset before the base refresh so isBackIntercepted reports false until a fresh list has
        // arrived.
        chatsLoaded = false;
        super.onRefresh();
    }

    @Override
    protected void checkNetwork() {
        super.checkNetwork();
        updateViewState(Resource.Status.LOADING);

        // Cleared for the same reason as in onStart: showChats only appends.
        adapter.clear();

        Map<String, String> params = ApiUtils.buildQueryParams(
                getProfile().id,
                ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL)
        );
        // The domain filter is added only for a specific category. The "all" tab sends just the
        // profile id and the date offset of the default interval.
        if(genericId != getResources().getInteger(R.integer.category_id_all)) {
            params.put("domain", String.valueOf(genericId));
        }

        // The request carries the event type mapped from genericId, and onSocialChatsLoaded
        // compares against the same mapping. Each tab therefore ignores replies meant for tabs of
        // other domains.
        EventBus.getInstance().post(new LoadSocialChatsRequest(
                params,
                ResourceMappers.getProfileSocialChat(getActivity(), genericId)));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The adapter is null if no view was created. In that case nothing is saved, and a later
        // restore shows the error state.
        if(adapter != null) {
            outState.putSerializable("arg_chat_list", (Serializable) adapter.getItems());
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Converts the clicked row position, which counts header rows, into an index in the
        // adapter's flat item list.
        int index = sectionAdapter.sectionedPositionToPosition(position);
        ProfileSocialChat chat = (ProfileSocialChat) adapter.getItems().get(index);
        if(chat != null) {
            SocialChatDao dao = (SocialChatDao) DatabaseHelperFactory.getHelper().getCachedDao(SocialChat2.class);

            try {
                // The key must match the one built in showChats, or this lookup would never find
                // the row that classified the chat.
                final String chatMd5 = FormatUtils.md5(chat.domain + chat.conversation);
                SocialChat2 storedChat = dao.findByProfileAndMd5(getProfile().id, chatMd5);

                if(storedChat != null) {
                    // mark new event
                    if(chat.date.after(storedChat.getLastUpdate())) {
                        hasNewChat = true;
                    }
                    // and update it
                    storedChat.setLastUpdate(new Date());
                    dao.update(storedChat);
                } else {
                    // No stored row means the chat had never been opened, so it was in the "new"
                    // section. A row is created for it.
                    hasNewChat = true;

                    // add a new element
                    dao.create(new SocialChat2(
                            chatMd5,
                            getProfile().id,
                            chat.domain,
                            chat.conversation,
                            new Date()));
                }

            } catch (SQLException e) {
                // A database failure is only logged; the details screen still opens.
                CrashLogger.logError(ChatTabsFragment.class.getSimpleName(), "SQL error", e);
            }

            // The details screen receives the chat's domain as its generic id and the conversation
            // name as its title.
            Intent intent = new Intent(getActivity(), DetailsActivity.class);
            intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.Chat);
            intent.putExtra("arg_profile", getProfile());
            intent.putExtra("arg_generic_id", chat.domain);
            intent.putExtra("arg_title", chat.conversation);

            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        }
    }

    @Override
    public void onItemAction(int position, int menuId) {

    }

    /**
     * Resolves the profile from the field or the arguments. When the result is empty, a toast is
     * shown but the profile is still returned, so callers go on using its id.
     */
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
        return chatsLoaded;
    }

    /**
     * @param chatList List of {@link ProfileSocialChat} items to show.
     */
    private void showChats(List<ProfileSocialChat> chatList) {
        // An empty list gets an iOS-specific message when the profile's os is "iOS"; noDataForm
        // belongs to the base fragment.
        if(LibraryHelper.isNullOrEmpty(chatList)) {
            TextView tvEmptyMessage = (TextView) noDataForm.findViewById(R.id.tv_no_data);
            if(tvEmptyMessage != null) {
                if(TextUtils.equals(getProfile().os, "iOS")) {
                    tvEmptyMessage.setText(R.string.parent_no_data_available_ios);
                } else {
                    tvEmptyMessage.setText(R.string.no_data);
                }
            }

            updateViewState(Resource.Status.ERROR);
        } else {
            SocialChatDao dao = (SocialChatDao) DatabaseHelperFactory.getHelper().getCachedDao(SocialChat2.class);

            try {
                List<ProfileSocialChat> newItems = new ArrayList<>();
                List<ProfileSocialChat> seenItems = new ArrayList<>();

                // separate new items from seen ones
                for (ProfileSocialChat chat : chatList) {
                    // The key must be built exactly as in onItemClicked, or stored rows will never
                    // match. Example: domain 42 and conversation "Bob" hash the string "42Bob".
                    String md5 = FormatUtils.md5(chat.domain + chat.conversation);
                    SocialChat2 storedChat = dao.findByProfileAndMd5(getProfile().id, md5);

                    // A chat counts as seen only if a stored row exists and the chat date is not
                    // after that row's last update. Equal timestamps therefore count as seen.
                    if(storedChat != null &&
                            !chat.date.after(storedChat.getLastUpdate())) {
                        seenItems.add(chat);
                    } else {
                        newItems.add(chat);
                    }
                }

                // Each header's offset is the flat index where its section starts. For example, 3
                // new and 2 seen chats give headers at 0 and 3.
                List<SectionAdapter.SectionHeader> sections = new ArrayList<>();
                int offset = 0;

                // add new items
                if(newItems.size() > 0) {
                    // Each section is sorted in the reverse of ProfileSocialChat's natural order.
                    Collections.sort(newItems, Collections.reverseOrder());
                    sections.add(new SectionAdapter.SectionHeader(
                            offset,
                            getSafeString(R.string.parent_chat_new))
                    );
                    adapter.addItems(newItems);

                    offset = newItems.size();
                }
                // add seen items
                if(seenItems.size() > 0) {
                    Collections.sort(seenItems, Collections.reverseOrder());
                    sections.add(new SectionAdapter.SectionHeader(
                            offset,
                            getString(R.string.parent_chat_viewed))
                    );

                    adapter.addItems(seenItems);
                }

                SectionAdapter.SectionHeader[] sectionArray = new SectionAdapter.SectionHeader[sections.size()];
                sectionAdapter.setSections(sections.toArray(sectionArray));

                updateViewState(Resource.Status.RESPONSE);
            } catch (SQLException e) {
                CrashLogger.logError(ChatTabsFragment.class.getSimpleName(), "SQL error", e);
                updateViewState(Resource.Status.ERROR);
            }
        }
    }

    @Subscribe
    public void onSocialChatsLoaded(ProfileSocialChatsWrapper event) {
        // Replies for other event types are ignored. A matching reply sets chatsLoaded and adds
        // the results to the list.
        if(event.eventType == ResourceMappers.getProfileSocialChat(getActivity(), genericId)) {
            chatsLoaded = true;
            showChats(event.results);
        }
    }
}
