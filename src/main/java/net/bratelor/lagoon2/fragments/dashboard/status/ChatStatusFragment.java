package net.bratelor.lagoon2.fragments.dashboard.status;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.j256.ormlite.dao.ForeignCollection;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bratelor.api.bus.EventBus;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.adapters.ChatListAdapter;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AccountDao;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.dao.PackageInfoDao;
import net.bratelor.lagoon2.database.dao.ProfileDao;
import net.bratelor.lagoon2.database.dao.TimeLimitDao;
import net.bratelor.lagoon2.database.timelimit.ApplicationCategory;
import net.bratelor.lagoon2.database.timelimit.ApplicationOverride2;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;
import net.bratelor.lagoon2.database.timelimit.TimeLimitCategory;
import net.bratelor.lagoon2.model.HistoryEntry;
import net.bratelor.lagoon2.utils.blocking.AppInfo;
import net.bratelor.lagoon2.utils.blocking.ScheduleHelper;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Fragment showing the status as chat messages.
 */
public class ChatStatusFragment
        extends BaseBindingFragment
{
    private volatile boolean busy = false;

    /**
     * the content list view
     */
    private RecyclerView recyclerView;

    private final Handler handler = new Handler();

    /**
     * Static fragment generator
     *
     * @param args the arguments
     * @return the new instance
     */
    public static ChatStatusFragment newInstance(Bundle args)
    {
        final ChatStatusFragment result = new ChatStatusFragment();
        result.setArguments(args);
        return result;
    }

    /**
     * The list adapter for the main view
     */
    private ChatListAdapter adapter;

    private SectionAdapter sectionAdapter;

    /**
     * restored instance state
     */
    private boolean restored;

    /**
     * resumed state
     */
    private boolean resumed;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        // prepare the content view
        final View result = inflater.inflate(R.layout.fragment_generic_status, container, false);

        recyclerView = result.findViewById(R.id.main_form);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager messagesLayoutManager = new LinearLayoutManager(getActivity());
        messagesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(messagesLayoutManager);
        adapter = new ChatListAdapter(getActivity(), new ArrayList<>());
        sectionAdapter = new SectionAdapter(getActivity(), R.layout.view_chat_list_item_section, R.id.section_text, adapter);
        recyclerView.setAdapter(sectionAdapter);

        // return the main view
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // restore the state of the instance, when its messages are still in the list
        if (savedInstanceState != null && !adapter.isEmpty())
        {
            restored = true;
        }

        // check if we are in multiwindow mode
        final boolean multiwindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().isInMultiWindowMode();

        // if we have restored the instance, don't refresh
        if (!restored || multiwindow)
        {
            showIntroMessages();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // register the event bus listener
        EventBus.getInstance().register(this);

        // if just restored, reset the flag
        if (restored)
        {
            restored = false;
        }
        // if the adapter is empty
        else if (adapter.isEmpty())
        {
            // start network check
            checkNetwork();
        }
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();

        resumed = false;
    }

    @Override
    protected void checkNetwork()
    {
        super.checkNetwork();

        resumed = true;
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // unregister the event bus listener
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isBackIntercepted()
    {
        return resumed;
    }

    /**
     * Finds the current running schedule and the next one to start, if any
     *
     * @return a list holding the running schedule and the next schedule, each null if none
     */
    public static List<Schedule> findCurrentAndNextSchedules(List<Schedule> schedules)
    {
        Schedule lastSchedule = null;
        Schedule nextSchedule = null;

        // if available, iterate schedules and see if one is running
        if (!LibraryHelper.isNullOrEmpty(schedules))
        {
            // Current time
            final Calendar calendar = Calendar.getInstance();
            final int currentMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            int beginMinutes;
            int endMinutes;
            Time beginTime;
            Time endTime;

            // iterate
            for (final Schedule s : schedules)
            {
                beginTime = new Time(s.getBeginTime());
                endTime = new Time(s.getEndTime());

                calendar.set(Calendar.HOUR_OF_DAY, beginTime.getHours());
                calendar.set(Calendar.MINUTE, beginTime.getMinutes());
                beginMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                calendar.set(Calendar.HOUR_OF_DAY, endTime.getHours());
                calendar.set(Calendar.MINUTE, endTime.getMinutes());
                endMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                // check if the schedule exceeds the 24 hours boundary
                if (endMinutes >= beginMinutes)
                {
                    // in this case the schedule is in the same day, just check if it's running
                    if (s.isActiveToday() && beginMinutes <= currentMinutes && currentMinutes <= endMinutes)
                    {
                        lastSchedule = s;
                        continue;
                    }
                }
                else
                {
                    // check case when the schedule ends the next day when midnight is hit
                    if (s.isActiveToday() && beginMinutes <= currentMinutes && currentMinutes <= 24 * 60)
                    {
                        lastSchedule = s;
                        continue;
                    }
                    // is it running from yesterday to today?
                    else if (s.isActiveYesterday() && currentMinutes >= 0 && currentMinutes <= endMinutes)
                    {
                        lastSchedule = s;
                    }
                }

                // if it starts today and not started yet
                if (s.isActiveToday() && DurationFormatter.isLaterToday(beginTime))
                {
                    nextSchedule = s;
                }
            }
        }

        // prepare the result
        final List<Schedule> result = new ArrayList<>(2);

        // set the current schedule
        result.add(lastSchedule);

        // set the next schedule to start
        result.add(nextSchedule);

        // return the result
        return result;
    }

    /**
     * Add a typing indicator entry to the adapter
     */
    private void addTypingIndicator()
    {
        final HistoryEntry typingEntry = new HistoryEntry();
        typingEntry.date = new Date();
        typingEntry.direction = "";
        typingEntry.partner = getSafeString(R.string.status_chat_partner_name);
        typingEntry.text = getSafeString(R.string.status_chat_message_typing);
        adapter.add(typingEntry);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount());
    }

    /**
     * Remove the typing indicator
     */
    private void removeTypingIndicator()
    {
        if (TextUtils.equals(((HistoryEntry) adapter.getItems().get(adapter.getItemCount() - 1)).text, getContext().getString(R.string.status_chat_message_typing)))
        {
            adapter.removeAt(adapter.getItemCount() - 1);
        }
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount());
    }

    /**
     * Show intro messages
     */
    private void showIntroMessages()
    {
        SectionAdapter.SectionHeader[] sections = null;
        // add today as an item section
        final List<SectionAdapter.SectionHeader> items = new ArrayList<>();
        items.add(new SectionAdapter.SectionHeader(0, getSafeString(R.string.chat_today)));
        sections = new SectionAdapter.SectionHeader[items.size()];
        sectionAdapter.setSections(items.toArray(sections));

        final List<HistoryEntry> entries = new ArrayList<>(1);

        // add the first message
        HistoryEntry chatEntry = new HistoryEntry();
        chatEntry.date = new Date();
        chatEntry.direction = "";
        chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
        chatEntry.text = getSafeString(R.string.status_chat_message_hi);
        entries.add(chatEntry);

        // add second message
        chatEntry = new HistoryEntry();
        chatEntry.date = new Date();
        chatEntry.direction = "";
        chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
        chatEntry.text = getSafeString(R.string.status_chat_message_info);
        entries.add(chatEntry);

        chatEntry = new HistoryEntry();
        chatEntry.date = new Date();
        chatEntry.direction = "";
        chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
        if (AppConfig.INSTANCE.getProfileState() == 2)
        {
            chatEntry.text = getSafeString(R.string.status_chat_message_playing_enabled);
            entries.add(chatEntry);
        }
        else if (AppConfig.INSTANCE.getProfileState() == 1)
        {
            chatEntry.text = getSafeString(R.string.status_chat_message_block_all_enabled);
            entries.add(chatEntry);
        }

        // add last message
        chatEntry = new HistoryEntry();
        chatEntry.date = new Date();
        chatEntry.direction = "";
        chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
        chatEntry.text = getSafeString(R.string.status_chat_message_request);
        entries.add(chatEntry);

        adapter.addAll(entries);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount());
    }

    /**
     * Shows the schedule status of today
     */
    private void showSchedulesStatus()
    {
        final Calendar calendar = Calendar.getInstance();
        final int day = calendar.get(Calendar.DAY_OF_WEEK);

        try
        {
            // check if there are schedules for today
            final ProfileDao profileDao = DatabaseHelperManager.getHelper().getDao(Schedule.class);
            final List<Schedule> schedules = profileDao.findEnabledForDay(day);
            String message = "";
            if (!LibraryHelper.isNullOrEmpty(schedules))
            {
                // check what schedule is running (if any) and the next to run
                final List<Schedule> running = findCurrentAndNextSchedules(schedules);
                Schedule activeSchedule = null;

                // check if there's one running
                activeSchedule = running.get(0);
                if (activeSchedule != null)
                {
                    message += String.format(getSafeString(R.string.status_chat_message_schedule_end), FormatUtils.formatTime(new Date(activeSchedule.getEndTime()), getActivity()));
                }

                // check if there's one coming in the future
                activeSchedule = running.get(1);
                if (activeSchedule != null)
                {
                    if (!TextUtils.isEmpty(message))
                    {
                        message += "\n\n";
                    }
                    message += String.format(getSafeString(R.string.status_chat_message_schedule_start), FormatUtils.formatTime(new Date(activeSchedule.getBeginTime()), getActivity()));
                }
            }

            // check if there was some message
            if (TextUtils.isEmpty(message))
            {
                // send the first message
                HistoryEntry chatEntry = new HistoryEntry();
                chatEntry.date = new Date();
                chatEntry.direction = "";
                chatEntry.text = getSafeString(R.string.status_chat_message_no_schedules_1);
                chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
                adapter.add(chatEntry);

                // send the second
                chatEntry = new HistoryEntry();
                chatEntry.date = new Date();
                chatEntry.direction = "";
                chatEntry.text = getSafeString(R.string.status_chat_message_no_schedules_2);
                chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
                adapter.add(chatEntry);
            }
            else
            {
                final HistoryEntry chatEntry = new HistoryEntry();
                chatEntry.date = new Date();
                chatEntry.direction = "";
                chatEntry.text = message;
                chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
                adapter.add(chatEntry);
            }
        }
        catch (Throwable t)
        {
            CrashLogger.logError("ChatStatusFragment", "Error in schedules status", t);
            final HistoryEntry chatEntry = new HistoryEntry();
            chatEntry.date = new Date();
            chatEntry.direction = "";
            chatEntry.text = getSafeString(R.string.status_chat_error);
            chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
            adapter.add(chatEntry);
        }

        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount());
    }

    /**
     * show the time limits status
     */
    private void showTimeLimitsStatus()
    {
        final Calendar calendar = Calendar.getInstance();
        final int day = calendar.get(Calendar.DAY_OF_WEEK);

        try
        {
            // get the time limits dao
            final TimeLimitDao timeLimitDao = DatabaseHelperManager.getHelper().getDao(TimeLimit.class);
            // get the categories dao
            final AccountDao categoryDao = DatabaseHelperManager.getHelper().getDao(ApplicationCategory.class);
            // get the applications dao
            final AppLimitDao applicationDao = DatabaseHelperManager.getHelper().getDao(Application2.class);
            // load the time limits for the day
            final List<TimeLimit> timeLimits = timeLimitDao.findEnabledByDay(day);
            // keep track of time limits applied by category
            final Set<Long> categories = new HashSet<>();
            // keep track of time limits applied by application
            final Set<Long> applications = new HashSet<>();

            // check if there are time limits for today
            String message = "";
            if (!LibraryHelper.isNullOrEmpty(timeLimits))
            {
                // collect the categories and applications limited today
                for (final TimeLimit timeLimit : timeLimits)
                {
                    // populate the categories set
                    final ForeignCollection<TimeLimitCategory> limitCategories = timeLimit.getCategories();
                    if (!LibraryHelper.isNullOrEmpty(limitCategories))
                    {
                        for (final TimeLimitCategory limitCategory : limitCategories)
                        {
                            categories.add(limitCategory.getCategoryId());
                        }
                    }

                    // populate the applications set
                    final ForeignCollection<TimeLimitApplication> limitApplications = timeLimit.getApplications();
                    if (!LibraryHelper.isNullOrEmpty(limitApplications))
                    {
                        for (final TimeLimitApplication limitApplication : limitApplications)
                        {
                            applications.add(limitApplication.getApplicationId());
                        }
                    }
                }

            }

            // if there are categories to sum up
            if (!LibraryHelper.isNullOrEmpty(categories))
            {
                List<TimeLimit> categoryLimits;
                ApplicationCategory category;

                // sum up the time for every category found
                for (final Long categoryId : categories)
                {
                    // load the time limits for that category
                    categoryLimits = timeLimitDao.findByCategoryAndDay(categoryId, day);

                    // if available
                    if (!LibraryHelper.isNullOrEmpty(categoryLimits))
                    {
                        // prepare the overall time available
                        int timeAvailable = 0;
                        int otherTimeAvailable;

                        // iterate schedules
                        for (int i = 0; i < categoryLimits.size(); i++)
                        {
                            // get the schedule
                            final TimeLimit limit = categoryLimits.get(i);

                            // get the time available for this schedule
                            otherTimeAvailable = limit.getTimeLimit() - ScheduleHelper.sumTimeUsed(calendar, limit);

                            // check at which is available for less time
                            if (i == 0 || otherTimeAvailable < timeAvailable)
                            {
                                timeAvailable = otherTimeAvailable;
                            }
                        }

                        // separate from the previous message
                        if (!TextUtils.isEmpty(message))
                        {
                            message += "\n\n";
                        }

                        // get the category
                        category = categoryDao.queryForId(categoryId);

                        // check if any time left for the category to spend
                        if (timeAvailable <= 0)
                        {
                            message += String.format(getSafeString(R.string.status_chat_message_time_limits_end), category.getName());
                        }
                        else
                        {
                            final CharSequence time = DurationFormatter.formatDuration(getActivity(), timeAvailable * 1000, 6);
                            message += String.format(getSafeString(R.string.status_chat_message_time_limits), time, category.getName());
                        }
                    }
                }
            }

            // if there are applications to sum up
            if (!LibraryHelper.isNullOrEmpty(applications))
            {
                List<TimeLimit> applicationLimits;
                Application2 application2;
                String applicationName;

                // sum up the time for every application found
                for (final Long applicationId : applications)
                {
                    // load the time limits for that application
                    applicationLimits = timeLimitDao.findByApplicationAndDay(applicationId, day);

                    // if available
                    if (!LibraryHelper.isNullOrEmpty(applicationLimits))
                    {
                        // prepare the overall time available
                        int timeAvailable = 0;
                        int otherTimeAvailable;

                        // iterate schedules
                        for (int i = 0; i < applicationLimits.size(); i++)
                        {
                            // get the schedule
                            final TimeLimit limit = applicationLimits.get(i);

                            // get the time available for this schedule
                            otherTimeAvailable = limit.getTimeLimit() - ScheduleHelper.sumTimeUsed(calendar, limit);

                            // check at which is available for less time
                            if (i == 0 || otherTimeAvailable < timeAvailable)
                            {
                                timeAvailable = otherTimeAvailable;
                            }
                        }

                        // separate from the previous message
                        if (!TextUtils.isEmpty(message))
                        {
                            message += "\n\n";
                        }

                        // get the application
                        application2 = applicationDao.findById(applicationId);
                        applicationName = null;

                        if (application2 != null)
                        {
                            applicationName = AppInfo.getAppLabel(getActivity(), application2.getPackageName());
                        }

                        // check if any time left for the application to spend
                        if (timeAvailable <= 0)
                        {
                            message += String.format(getSafeString(R.string.status_chat_message_time_limits_end), FormatUtils.textOrDefault(getActivity(), applicationName));
                        }
                        else
                        {
                            final CharSequence time = DurationFormatter.formatDuration(getActivity(), timeAvailable * 1000, 6);
                            message += String.format(getSafeString(R.string.status_chat_message_time_limits), time, FormatUtils.textOrDefault(getActivity(), applicationName));
                        }
                    }
                }
            }

            // check if there was some message
            if (TextUtils.isEmpty(message))
            {
                // send the first message
                HistoryEntry chatEntry = new HistoryEntry();
                chatEntry.date = new Date();
                chatEntry.direction = "";
                chatEntry.text = getSafeString(R.string.status_chat_message_no_time_limits_1);
                chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
                adapter.add(chatEntry);

                // send the second
                chatEntry = new HistoryEntry();
                chatEntry.date = new Date();
                chatEntry.direction = "";
                chatEntry.text = getSafeString(R.string.status_chat_message_no_time_limits_2);
                chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
                adapter.add(chatEntry);
            }
            else
            {
                final HistoryEntry chatEntry = new HistoryEntry();
                chatEntry.date = new Date();
                chatEntry.direction = "";
                chatEntry.text = message;
                chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
                adapter.add(chatEntry);
            }

            // check if there's time on override
            final PackageInfoDao packageInfoDao = DatabaseHelperManager.getHelper().getDao(ApplicationOverride2.class);
            final List<ApplicationOverride2> overrides = packageInfoDao.findAllOrdered();
            String overrideMessage = "";

            // if available
            if (!LibraryHelper.isNullOrEmpty(overrides))
            {
                final Date now = new Date();

                // iterate
                for (final ApplicationOverride2 override : overrides)
                {
                    // if not expired
                    if (now.before(override.getEndDate()))
                    {
                        // separate from the previous override
                        if (!TextUtils.isEmpty(overrideMessage))
                        {
                            overrideMessage += "\n";
                        }

                        // calculate the time left
                        final long time = override.getEndDate().getTime() - now.getTime();
                        final String appLabel = AppInfo.getAppLabel(getActivity(), override.getPackageName());
                        final CharSequence duration = DurationFormatter.formatDuration(getActivity(), time, 6);
                        overrideMessage += String.format(getSafeString(R.string.status_chat_message_time_limits_override),
                                duration, TextUtils.isEmpty(appLabel) ? "" : appLabel);
                    }
                }

                if (!TextUtils.isEmpty(overrideMessage))
                {
                    final HistoryEntry chatEntry = new HistoryEntry();
                    chatEntry.date = new Date();
                    chatEntry.direction = "";
                    chatEntry.text = overrideMessage;
                    chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
                    adapter.add(chatEntry);
                }
            }
        }
        catch (Throwable t)
        {
            CrashLogger.logError("ChatStatusFragment", "Error in time limits status", t);
            final HistoryEntry chatEntry = new HistoryEntry();
            chatEntry.date = new Date();
            chatEntry.direction = "";
            chatEntry.text = getSafeString(R.string.status_chat_error);
            chatEntry.partner = getSafeString(R.string.status_chat_partner_name);
            adapter.add(chatEntry);
        }

        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount());
    }

    /**
     * On click event handler
     *
     * @param view the clicked on view
     */
    @OnClick(R.id.btn_status_schedules)
    public void onSchedulesStatusClick(View view)
    {
        if (!busy)
        {
            busy = true;

            addTypingIndicator();
            handler.postDelayed(
                    () -> refreshSchedulesStatus(),
                    1000);
        }
    }

    private void refreshSchedulesStatus()
    {
        removeTypingIndicator();
        showSchedulesStatus();

        busy = false;
    }

    /**
     * On click event handler
     *
     * @param view the clicked on view
     */
    @OnClick(R.id.btn_status_time_limits)
    public void onTimeLimitsStatusClick(View view)
    {
        if (!busy)
        {
            busy = true;

            addTypingIndicator();
            handler.postDelayed(
                    () -> refreshTimeLimitsStatus(),
                    1000);
        }
    }

    private void refreshTimeLimitsStatus()
    {
        removeTypingIndicator();
        showTimeLimitsStatus();

        busy = false;
    }
}
