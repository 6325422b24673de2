package net.bratelor.parent.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileSocialChat;
import net.bratelor.api.parent.requests.LoadSocialChatsRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.ProfileSocialChatsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.ChatsAdapter;
import net.bratelor.parent.common.EndlessScrollListener;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * chat details fragment
 */

public class ChatDetailsFragment extends BaseBindingFragment
{
    // local
    private ChatsAdapter chatAdapter;
    private SectionAdapter sectionAdapter;
    private RecyclerView recyclerView;
    private String title;
    
    private long genericId = -1;
    private Profile profile;
    /**
     * False while a request is in flight, so the scroll listener reports loading and asks for no
     * more pages.
     */
    private boolean loaded;
    /**
     * Page number for the next request; 1 is the first page and -1 means the server reported no
     * further pages.
     */
    private int page = 1;
    private boolean restored;

    /**
     * get the new instance
     * @return ChatDetailsFragment
     */
    public static ChatDetailsFragment newInstance(Bundle bundle)
    {
        ChatDetailsFragment fragment = new ChatDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent)
    {
        View view = inflater.inflate(R.layout.parent_fragment_generic_details, parent, false);

        // resolving views
        recyclerView = (RecyclerView) view.findViewById(R.id.main_form);
        
        // config
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setReverseLayout(false);
        recyclerView.setLayoutManager(llm);

        chatAdapter = new ChatsAdapter(getActivity(), new ArrayList<>());
        sectionAdapter = new SectionAdapter(getActivity(), R.layout.parent_view_details_chat_list_item_section, R.id.section_text, chatAdapter);
        recyclerView.setAdapter(sectionAdapter);

        // The same page size as requested in checkNetwork.
        recyclerView.addOnScrollListener(new EndlessScrollListener(llm, AppSettings.MAX_DETAIL_PAGE_ITEMS) {
            @Override
            protected void loadMore() {
                checkNetwork();
            }

            @Override
            public boolean isLastPage() {
                // Set to -1 in onSocialChatsLoaded once a response has no next link.
                return page == -1;
            }

            @Override
            public boolean isLoading() {
                return !loaded;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // get the args
        if(getArguments() != null)
        {
            this.profile = (Profile) getArguments().getSerializable("arg_profile");
            this.genericId = getArguments().getLong("arg_generic_id");
            this.title = getArguments().getString("arg_title");
        }

        // if restored
        if(savedInstanceState != null)
        {
            List<ProfileSocialChat> chats = (List<ProfileSocialChat>) savedInstanceState.getSerializable("arg_social_list");
            // The restored list is complete as saved, so no load counts as pending.
            loaded = true;
            page = savedInstanceState.getInt("arg_url");

            chatAdapter.addItems(chats);
            showChats();
            // Lets the next onStart skip one network fetch when the saved list is already shown.
            restored = !chatAdapter.isEmpty();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered only between onStart and onStop, so responses that arrive while stopped are
        // not delivered.
        EventBus.getInstance().register(this);

        if (restored)
        {
            // The flag is cleared after one use, so a later onStart fetches again if the adapter
            // is empty.
            restored = false;
        } else if (chatAdapter.isEmpty() || !loaded) {
            checkNetwork();
        }
    }

    @Override
    public void onRefresh()
    {
        loaded = false;
        page = 1;
        chatAdapter.clear();
        super.onRefresh();
    }

    @Override
    protected void checkNetwork()
    {
        super.checkNetwork();

        updateViewState(Resource.Status.LOADING);
        loaded = false;

        Map<String, String> params = ApiUtils.buildConversationQueryParams(getProfile().id, AppSettings.MAX_DETAIL_PAGE_ITEMS, page,
                ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL), null, genericId, title);

        EventBus.getInstance().post(new LoadSocialChatsRequest(params, QueryRequest.EventType.ProfileSocialChatDetails));
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The item list must be Serializable, or this cast throws ClassCastException.
        outState.putSerializable("arg_social_list", (Serializable) chatAdapter.getItems());
        outState.putInt("arg_url", page);
    }

    /** resolve profile */
    protected Profile getProfile()
    {
        Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());

        // An empty profile is still returned after the toast, and callers go on to use its id and
        // name.
        if(profile.isEmpty)
        {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }

        return profile;
    }

    @Override
    public boolean isBackIntercepted()
    {
        return loaded;
    }

    /**
     * show chats
     */
    private void showChats()
    {
        // display error
        if(chatAdapter.isEmpty())
        {
            updateViewState(Resource.Status.ERROR);
        }
        // display chats
        else
        {
            chatAdapter.setFilter(getProfile().name);

            SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd");
            // LinkedHashMap keeps days in first-seen order. Header positions are only right when
            // items of one day are adjacent in the list.
            LinkedHashMap<Date, List<ProfileSocialChat>> dateLogMap = new LinkedHashMap<>();

            for(ProfileSocialChat l : chatAdapter.getItems())
            {
                try
                {
                    // Formatting then parsing with the day-only pattern drops the time, so 09:10
                    // and 23:55 on the same day get one key at 00:00.
                    Date date = fmt.parse(fmt.format(l.date));
                    if (dateLogMap.containsKey(date))
                    {
                        dateLogMap.get(date).add(l);
                    }
                    else
                    {
                        List<ProfileSocialChat> logs = new ArrayList<>();
                        logs.add(l);
                        dateLogMap.put(date, logs);
                    }
                }
                catch(ParseException ex)
                {
                    // The item is left out of every group, so later header positions do not count
                    // it.
                    CrashLogger.logError("ChatDetailsFragment", "Chat date parse error", ex);
                }
            }

                   
            if (dateLogMap.size() > 0)
            {
                List<SectionAdapter.SectionHeader> headers = new ArrayList<>();

                int pos = 0;
                for(Map.Entry<Date, List<ProfileSocialChat>> e : dateLogMap.entrySet())
                {
                    // A null key or today gets the "today" label, yesterday gets its own label,
                    // and any other day gets the formatted date.
                    String dateStr = (e.getKey() != null && !DurationFormatter.isToday(e.getKey().getTime()))
                            ? (DurationFormatter.isYesterday(e.getKey().getTime()))
                                ? getSafeString(R.string.chat_yesterday)
                                : FormatUtils.formatDate(e.getKey())
                            : getSafeString(R.string.chat_today);
                    headers.add(new SectionAdapter.SectionHeader(pos, dateStr));
                    // The next header goes after this day's items. Groups of 3 and 2 put headers
                    // at 0 and 3.
                    pos += e.getValue().size();
                }
                SectionAdapter.SectionHeader[] sections = new SectionAdapter.SectionHeader[headers.size()];
                sectionAdapter.setSections(headers.toArray(sections));

                updateViewState(Resource.Status.RESPONSE);
            }
            else
            {
                updateViewState(Resource.Status.ERROR);
            }
        }
    }


    /**
     * chats loaded
     * @param wrapper chats wrapper
     */
    @Subscribe
    public void onSocialChatsLoaded(ProfileSocialChatsWrapper wrapper)
    {
        // Only responses tagged for this screen are handled. Other requests with the same wrapper
        // type are ignored.
        if(wrapper.eventType == QueryRequest.EventType.ProfileSocialChatDetails)
        {
            loaded = true;
            // A non-null next link moves to the following page; otherwise paging stops at -1.
            page = (wrapper.next != null) ? (page + 1) : -1;

            chatAdapter.addItems(wrapper.results);

            // loaded was just set to true, so this always holds here.
            if(isBackIntercepted())
            {
                showChats();
            }
        }
    }
}
