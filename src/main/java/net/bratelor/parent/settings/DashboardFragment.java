/*
 * Shows one child profile's dashboard to the parent: a header with avatar, battery, device icon
 * and play/pause status, a caution banner with counts of blocked sites and unknown calls or SMS,
 * and expandable panels for internet categories, locations, app screen time, chats, calls and
 * schedules. Data moves over the Otto event bus: onStart registers and loadData posts the
 * dashboard request and a ZeroIdRequest. onDashboardLoaded then posts one summary request per
 * profile, and onAccountLoaded posts the geo rule, location, chat and schedule requests, or marks
 * them done when the account is not fully enabled. Each response handler stores its result, sets
 * one of seven loaded flags and calls onDataLoaded, which redraws everything through updateViews
 * only once all seven are set. Bus delivery runs from onStart to onStop, and the loaded objects
 * survive recreation through the saved-state bundle, which onViewCreated reads back to redraw
 * without reloading.
 */
package net.bratelor.parent.settings;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Dashboard;
import net.bratelor.api.parent.models.DashboardSummary;
import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.GenericProfileUrl;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileApplication;
import net.bratelor.api.parent.models.ProfileCall;
import net.bratelor.api.parent.models.ProfileGeo;
import net.bratelor.api.parent.models.ProfileGeoRule;
import net.bratelor.api.parent.models.ProfileSchedule;
import net.bratelor.api.parent.models.ProfileSms;
import net.bratelor.api.parent.models.ProfileSocialChat;
import net.bratelor.api.parent.requests.LoadDashboardRequest;
import net.bratelor.api.parent.requests.LoadGeoRulesRequest;
import net.bratelor.api.parent.requests.LoadGeosRequest;
import net.bratelor.api.parent.requests.LoadProfileSchedulesRequest;
import net.bratelor.api.parent.requests.LoadSocialChatsRequest;
import net.bratelor.api.parent.requests.MapListCallbackRequest;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.ZeroIdRequest;
import net.bratelor.api.parent.wrappers.ProfileGeoRulesWrapper;
import net.bratelor.api.parent.wrappers.ProfileGeosWrapper;
import net.bratelor.api.parent.wrappers.ProfileSchedulesWrapper;
import net.bratelor.api.parent.wrappers.ProfileSocialChatsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.LibraryData;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.ViewUtils;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.activities.tabs.CallsRulesTabsActivity;
import net.bratelor.parent.activities.tabs.ChatTabsActivity;
import net.bratelor.parent.activities.tabs.GeoTabsActivity;
import net.bratelor.parent.activities.tabs.RulesTabsActivity;
import net.bratelor.parent.adapters2.MoreItemsAdapter;
import net.bratelor.parent.bus.events.ClearEvent;
import net.bratelor.parent.bus.events.GalleryEvent;
import net.bratelor.parent.bus.events.PositionEvent;
import net.bratelor.parent.bus.events.StartEvent;
import net.bratelor.parent.bus.events.StopEvent;
import net.bratelor.parent.dialogs.RateAppDialog;
import net.bratelor.parent.items.MoreItem;
import net.bratelor.parent.scenes.MiscScreenLauncher;
import net.bratelor.parent.scenes.details.CaptureDetailsActivity;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;
import net.bratelor.parent.scenes.register.RegisterActivity;
import net.bratelor.parent.scenes.timeline.TimelineTabsActivity;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Relies on members it inherits from BaseBindingFragment but does not declare: mainForm,
 * callbacks, isActive, getSafeString, updateViewState and onRefresh. The toggle methods cast
 * mainForm to NestedScrollView, so the inherited root must be that type.
 */
public class DashboardFragment extends BaseBindingFragment
{
    /**
     * View references bound once in createContentView and read by the update methods. They stay
     * null until the content view has been created.
     */
    private View cautionLayout, inactiveLayout, statusLayout;
    private LinearLayout profileLayout, internetBody, geoBody, appsBody, chatBody, callsBody;
    private ImageView avatarView, batteryView, lastActivityImage;
    /**
     * Text views for the header, the panel badges, the per-panel action counters and the
     * play/pause labels. Each update method writes only its own subset.
     */
    private TextView nameText, cautionText, callsNotifications, geoNoData, appsScreenTime, appsScreenTimePickups, chatNoData, callsNoData, internetNotifications, galleryDescription, scheduleText, captureActionsText, internetActionsText, geoActionsText, appsActionsText, chatActionsText, callsActionsText, schedulesActionsText, playText, pauseText;
    private View appsListLayout, activeGapView, pauseButton;
    private Button internetRulesButton;
    private PieChart internetChart;
    private ListView geoList, appsList, chatList, callsList, internetList;

    /**
     * Profile taken from the arguments or the saved state and replaced by onProfileLoaded.
     * getProfile passes it to ParentHelper.resolveProfile together with the arguments, so reads go
     * through getProfile rather than this field.
     */
    private Profile profile;
    private Account account;
    /**
     * Both fields hold a Dashboard. dashboard is the main response, and dashboardSummary is the
     * DashboardProfileSummary response, whose first summary belongs to this profile. updateCaution
     * reads the summary's interval from dashboardSummary, while updateCapture and updateApps read
     * summaries from dashboard.
     */
    private Dashboard dashboard, dashboardSummary;
    /**
     * Lists filled from the wrapper responses. They stay null when the account is not fully
     * enabled, because onAccountLoaded then marks them loaded without requesting anything. The
     * update methods treat null and empty alike.
     */
    private List<ProfileGeoRule> geoRules;
    private List<ProfileGeo> geos;
    private List<ProfileSocialChat> socialChats;
    private List<ProfileSchedule> schedules;

    /**
     * Set when onViewCreated redrew from a saved bundle, so that the next onStart skips one load.
     * onStart resets it.
     */
    private boolean restored;
    private boolean dashboardLoaded, profileSummaryLoaded, accountLoaded, geoRulesLoaded, geosLoaded, socialChatsLoaded, schedulesLoaded;

    /**
     * Slice and row colours taken by position: slice i uses panelColors[i] for i below the visible
     * slice count. With twelve entries, the maxItems passed to fillChart and updateApps must not
     * exceed 12, or the indexing throws ArrayIndexOutOfBoundsException.
     */
    private int[] panelColors = new int[] {
        R.color.parent_bg_dashboard_internet,
        R.color.parent_bg_dashboard_geo,
        R.color.parent_bg_dashboard_apps,
        R.color.parent_bg_dashboard_social,
        R.color.parent_bg_dashboard_chat,
        R.color.parent_bg_dashboard_calls,
        R.color.parent_bg_dashboard_internet_dark,
        R.color.parent_bg_dashboard_geo_dark,
        R.color.parent_bg_dashboard_apps_dark,
        R.color.parent_bg_dashboard_social_dark,
        R.color.parent_bg_dashboard_calls_dark,
        R.color.parent_bg_dashboard_chat_dark
    };
    /**
     * Colour of the extra slice and row that fillChart adds when there are more values than
     * maxItems.
     */
    private int otherPanelColor = R.color.parent_bg_dashboard_other;

    /**
     * Creates the fragment with its section number and profile in the arguments bundle.
     * onViewCreated reads both back under the same keys, so the keys must stay in step.
     */
    public static DashboardFragment newInstance(final int sectionNumber,
                                                final Profile profile)
    {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt("arg_section_number", sectionNumber);
        args.putSerializable("arg_profile", profile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the dashboard layout, binds every view field and wires click listeners, each
     * delegating to a private handler. It returns the inflated view without filling data, which is
     * left to updateViews once responses arrive or a saved state is restored.
     */
    @Override
    protected View createContentView(final LayoutInflater inflater,
                                     final ViewGroup container)
    {
        final View view = inflater.inflate(R.layout.parent_fragment_profile, container, false);

        profileLayout = view.findViewById(R.id.dashboard_profile_layout);
        avatarView = view.findViewById(R.id.dashboard_profile_avatar);
        batteryView = view.findViewById(R.id.dashboard_profile_battery_level);
        nameText = view.findViewById(R.id.dashboard_profile_name);
        lastActivityImage = view.findViewById(R.id.dashboard_profile_last_activity_image);
        cautionText = view.findViewById(R.id.dashboard_profile_caution);
        scheduleText = view.findViewById(R.id.dashboard_profile_schedule);
        galleryDescription = view.findViewById(R.id.dashboard_profile_gallery_description);

        final CardView profile = view.findViewById(R.id.dashboard_profile);
        profile.setOnClickListener((final View clickedView) -> onProfileCardClick(clickedView));
        final ImageButton galleryAction = view.findViewById(R.id.dashboard_profile_gallery_action);
        galleryAction.setOnClickListener((final View clickedView) -> onGalleryActionClick(clickedView));
        avatarView.setOnClickListener((final View clickedView) -> onAvatarClick(clickedView));

        cautionLayout = view.findViewById(R.id.dashboard_caution);
        cautionLayout.setOnClickListener((final View clickedView) -> onCautionClick(clickedView));

        Button internetInfoButton = view.findViewById(R.id.dashboard_internet_info);
        internetInfoButton.setOnClickListener((final View clickedView) -> onInternetInfoClick(clickedView));
        Button geoInfoButton = view.findViewById(R.id.dashboard_geo_info);
        geoInfoButton.setOnClickListener((final View clickedView) -> onGeoInfoClick(clickedView));
        Button appsInfoButton = view.findViewById(R.id.dashboard_apps_info);
        appsInfoButton.setOnClickListener((final View clickedView) -> onAppsInfoClick(clickedView));
        captureActionsText = view.findViewById(R.id.dashboard_capture_actions);
        internetActionsText = view.findViewById(R.id.dashboard_internet_actions);
        geoActionsText = view.findViewById(R.id.dashboard_geo_actions);
        appsActionsText = view.findViewById(R.id.dashboard_apps_actions);
        chatActionsText = view.findViewById(R.id.dashboard_chat_actions);
        callsActionsText = view.findViewById(R.id.dashboard_calls_actions);
        schedulesActionsText = view.findViewById(R.id.dashboard_schedules_actions);

        final CardView capture = view.findViewById(R.id.dashboard_capture);
        capture.setOnClickListener((final View clickedView) -> onCaptureClick(clickedView));
        final CardView timeline = view.findViewById(R.id.dashboard_timeline);
        timeline.setOnClickListener((final View clickedView) -> onTimelineClick(clickedView));

        internetBody = view.findViewById(R.id.dashboard_internet_body);
        final CardView internet = view.findViewById(R.id.dashboard_internet);
        // Tapping the card itself toggles the panel body. The info button is handed along so that
        // a first-time info dialog opened after expanding is anchored to it.
        internet.setOnClickListener((final View clickedView) -> toggleInternetPanel(internetInfoButton, clickedView));
        internetChart = view.findViewById(R.id.dashboard_internet_chart);
        internetList = view.findViewById(R.id.dashboard_internet_list);
        // Each list gets its own MoreItemsAdapter with a row layout, a text view id and an item
        // type. The update methods later cast getAdapter() back to MoreItemsAdapter, so the
        // adapter set here must stay that class.
        final MoreItemsAdapter internetAdapter = new MoreItemsAdapter(getActivity(), R.layout.parent_view_dashboard_more_list_item, R.id.dashboard_more_title);
        internetAdapter.setType(MoreItem.MoreItemType.MoreItemInternet);
        internetList.setAdapter(internetAdapter);
        Button internetButton = view.findViewById(R.id.dashboard_internet_button);
        internetButton.setOnClickListener((final View clickedView) -> onInternetDetailsClick(clickedView));
        internetRulesButton = view.findViewById(R.id.dashboard_internet_rules_button);
        internetRulesButton.setOnClickListener((final View clickedView) -> onInternetRulesClick(clickedView));
        internetNotifications = view.findViewById(R.id.dashboard_internet_notifications);

        geoBody = view.findViewById(R.id.dashboard_geo_body);
        final CardView geo = view.findViewById(R.id.dashboard_geo);
        geo.setOnClickListener((final View clickedView) -> toggleGeoPanel(geoInfoButton, clickedView));
        geoNoData = view.findViewById(R.id.dashboard_geo_no_data);
        geoList = view.findViewById(R.id.dashboard_geo_list);
        final MoreItemsAdapter geoAdapter = new MoreItemsAdapter(getActivity(), R.layout.parent_view_dashboard_geo_list_item, R.id.dashboard_more_description);
        geoAdapter.setType(MoreItem.MoreItemType.MoreItemGeo);
        geoList.setAdapter(geoAdapter);
        Button geoButton = view.findViewById(R.id.dashboard_geo_button);
        geoButton.setOnClickListener((final View clickedView) -> onGeoClick(clickedView));
        Button geoDetailsButton = view.findViewById(R.id.dashboard_geo_details_button);
        geoDetailsButton.setOnClickListener((final View clickedView) -> onGeoDetailsClick(clickedView));

        appsBody = view.findViewById(R.id.dashboard_apps_body);
        final CardView apps = view.findViewById(R.id.dashboard_apps);
        apps.setOnClickListener((final View clickedView) -> toggleAppsPanel(appsInfoButton, clickedView));
        appsScreenTime = view.findViewById(R.id.dashboard_apps_screen_time);
        appsScreenTimePickups = view.findViewById(R.id.dashboard_apps_screen_time_pickups);
        appsListLayout = view.findViewById(R.id.dashboard_apps_list_layout);
        appsList = view.findViewById(R.id.dashboard_apps_list);
        final MoreItemsAdapter appsAdapter = new MoreItemsAdapter(getActivity(), R.layout.parent_view_dashboard_more_list_item, R.id.dashboard_more_title);
        appsAdapter.setType(MoreItem.MoreItemType.MoreItemApps);
        appsList.setAdapter(appsAdapter);
        Button appsButton = view.findViewById(R.id.dashboard_apps_button);
        appsButton.setOnClickListener((final View clickedView) -> onAppsDetailsClick(clickedView));
        Button appsRulesButton = view.findViewById(R.id.dashboard_apps_rules_button);
        appsRulesButton.setOnClickListener((final View clickedView) -> onAppsRulesClick(clickedView));

        chatBody = view.findViewById(R.id.dashboard_chat_body);
        final CardView chat = view.findViewById(R.id.dashboard_chat);
        chat.setOnClickListener((final View clickedView) -> toggleChatPanel(clickedView));
        chatNoData = view.findViewById(R.id.dashboard_chat_no_data);
        chatList = view.findViewById(R.id.dashboard_chat_list);
        final MoreItemsAdapter chatAdapter = new MoreItemsAdapter(getActivity(), R.layout.parent_view_dashboard_social_list_item, R.id.dashboard_more_description);
        chatAdapter.setType(MoreItem.MoreItemType.MoreItemChat);
        chatList.setAdapter(chatAdapter);
        Button chatButton = view.findViewById(R.id.dashboard_chat_button);
        chatButton.setOnClickListener((final View clickedView) -> onChatClick(clickedView));

        callsBody = view.findViewById(R.id.dashboard_calls_body);
        final CardView calls = view.findViewById(R.id.dashboard_calls);
        calls.setOnClickListener((final View clickedView) -> toggleCallsPanel(clickedView));
        callsNoData = view.findViewById(R.id.dashboard_calls_no_data);
        callsList = view.findViewById(R.id.dashboard_calls_list);
        final MoreItemsAdapter callsAdapter = new MoreItemsAdapter(getActivity(), R.layout.parent_view_dashboard_calls_list_item, R.id.dashboard_more_description);
        callsAdapter.setType(MoreItem.MoreItemType.MoreItemCalls);
        callsList.setAdapter(callsAdapter);
        Button callsButton = view.findViewById(R.id.dashboard_calls_button);
        callsButton.setOnClickListener((final View clickedView) -> onCallsDetailsClick(clickedView));
        Button callsRulesButton = view.findViewById(R.id.dashboard_calls_rules_button);
        callsRulesButton.setOnClickListener((final View clickedView) -> onCallsRulesClick(clickedView));
        Button callsCallsRulesButton = view.findViewById(R.id.dashboard_calls_calls_rules_button);
        callsCallsRulesButton.setOnClickListener((final View clickedView) -> onCallsRulesTabsClick(clickedView));
        // The call-rules tabs button is disabled for iOS profiles. TextUtils.equals is null-safe
        // and case-sensitive, so only an exact "iOS" disables it, and a null os leaves it enabled.
        if (TextUtils.equals(getProfile().os, "iOS"))
            callsCallsRulesButton.setEnabled(false);
        else
            callsCallsRulesButton.setEnabled(true);
        callsNotifications = view.findViewById(R.id.dashboard_calls_notifications);

        final CardView schedules = view.findViewById(R.id.dashboard_schedules);
        schedules.setOnClickListener((final View clickedView) -> onScheduleClick(clickedView));

        final CardView play = view.findViewById(R.id.dashboard_profile_status_play);
        play.setOnClickListener((final View clickedView) -> onPlayClick(clickedView));
        playText = view.findViewById(R.id.dashboard_profile_status_play_text);
        pauseButton = view.findViewById(R.id.dashboard_profile_status_pause);
        pauseButton.setOnClickListener((final View clickedView) -> onPauseClick(clickedView));
        pauseText = view.findViewById(R.id.dashboard_profile_status_pause_text);

        activeGapView = view.findViewById(R.id.dashboard_active_gap_view);
        inactiveLayout = view.findViewById(R.id.dashboard_inactive_layout);
        // Looked up inside inactiveLayout rather than the root view, so the id only needs to be
        // unique within that sub-layout.
        Button inactiveButton = inactiveLayout.findViewById(R.id.dashboard_inactive_button);
        inactiveButton.setOnClickListener((final View clickedView) -> onDashboardClick(clickedView));

        statusLayout = view.findViewById(R.id.dashboard_status_layout);

        return view;
    }

    /**
     * Opens the subscription screen for the dashboard content type. The check means taps before
     * onAccountLoaded has stored an account do nothing.
     */
    private void onDashboardClick(final View view)
    {
        if (account != null)
            MiscScreenLauncher.openSubscription(getActivity(), account, SubscriptionFragment.ContentType.Dashboard);
    }

    /**
     * Sends a partial Profile holding only the id and the new state. Play maps state 0 to 2 and
     * any other state back to 0. For example, a paused profile (state 1) shows "return to
     * schedules" on this button and goes to 0.
     */
    private void onPlayClick(final View view)
    {
        final Profile profile = getProfile();
        if (profile != null)
        {
            final Profile updatedProfile = new Profile();
            updatedProfile.id = profile.id;
            if (profile.state == 0)
                updatedProfile.state = 2;
            else
                updatedProfile.state = 0;
            // After posting, the view is put into LOADING. onProfileLoaded later switches it back
            // to RESPONSE and redraws the header from the returned Profile.
            EventBus.getInstance().post(new ProfileIdRequest(updatedProfile.id, updatedProfile));
            updateViewState(Resource.Status.LOADING);
        }
        else
        {
            Toast.makeText(getActivity(), R.string.invalid_profile_exception, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mirror of onPlayClick with pause as the target: state 0 becomes 1 and any other state
     * becomes 0. A playing profile (state 2) shows "return to schedules" here and returns to 0.
     */
    private void onPauseClick(final View view)
    {
        final Profile profile = getProfile();
        if (profile != null)
        {
            final Profile updatedProfile = new Profile();
            updatedProfile.id = profile.id;
            if (profile.state == 0)
                updatedProfile.state = 1;
            else
                updatedProfile.state = 0;
            EventBus.getInstance().post(new ProfileIdRequest(updatedProfile.id, updatedProfile));
            updateViewState(Resource.Status.LOADING);
        }
        else
        {
            Toast.makeText(getActivity(), R.string.invalid_profile_exception, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks the current summary as seen. Badges are faded out first, then the total is posted and
     * the usage timestamp is updated. updateCaution compares that timestamp with the summary
     * interval's end, so the caution text stays hidden until a later interval ends after it.
     */
    private void onProfileCardClick(final View view)
    {
        hideNotifications();
        sendSummaryViewed();
    }

    /**
     * Opens the rules tabs on section 0 for this profile. The request is started on the host
     * activity through ActivityCompat, so any result reaches the activity's onActivityResult, not
     * this fragment's.
     */
    private void onScheduleClick(final View view)
    {
        Intent intent = new Intent(getActivity(), RulesTabsActivity.class);
        intent.putExtra("arg_section_number", 0);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivityForResult(getActivity(), intent, AppSettings.ACTIVITY_RESULT_RULES, options.toBundle());
    }

    /**
     * Same launch as onScheduleClick: rules tabs, section 0, same request code.
     */
    private void onCallsRulesClick(final View view)
    {
        Intent intent = new Intent(getActivity(), RulesTabsActivity.class);
        intent.putExtra("arg_section_number", 0);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivityForResult(getActivity(), intent, AppSettings.ACTIVITY_RESULT_RULES, options.toBundle());
    }

    /**
     * Opens the call-specific rules tabs instead of the general rules tabs. The button is disabled
     * for iOS profiles in createContentView.
     */
    private void onCallsRulesTabsClick(final View view)
    {
        Intent intent = new Intent(getActivity(), CallsRulesTabsActivity.class);
        intent.putExtra("arg_section_number", 0);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivityForResult(getActivity(), intent, AppSettings.ACTIVITY_RESULT_RULES, options.toBundle());
    }

    /**
     * Same launch as onScheduleClick, reached from the apps panel.
     */
    private void onAppsRulesClick(final View view)
    {
        Intent intent = new Intent(getActivity(), RulesTabsActivity.class);
        intent.putExtra("arg_section_number", 0);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivityForResult(getActivity(), intent, AppSettings.ACTIVITY_RESULT_RULES, options.toBundle());
    }

    /**
     * Collapses a visible body or expands a gone one over 500 ms. An INVISIBLE body matches
     * neither branch, so the tap is ignored.
     */
    private void toggleCallsPanel(final View view)
    {
        if (callsBody.getVisibility() == View.VISIBLE)
        {
            ViewUtils.collapseView(callsBody, 500L);
        }
        else if (callsBody.getVisibility() == View.GONE)
        {
            // Expansion gets the scroll container and the panel height dimension so that ViewUtils
            // can size and scroll the opened body.
            ViewUtils.expandView((NestedScrollView) mainForm, getResources().getDimensionPixelSize(R.dimen.parent_dashboard_panels_height), callsBody, 500L);
        }
    }

    /**
     * Opens call details and, unlike the other detail launches, also passes the account. Request
     * code 2006 goes to the activity.
     */
    private void onCallsDetailsClick(final View view)
    {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.Calls);
        intent.putExtra("arg_profile", getProfile());
        intent.putExtra("arg_account", account);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivityForResult(getActivity(), intent, 2006, options.toBundle());
    }

    /**
     * Plain launch without a result, because chats need no reply here.
     */
    private void onChatClick(final View view)
    {
        Intent intent = new Intent(getActivity(), ChatTabsActivity.class);
        intent.putExtra("arg_section_number", 0);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    private void toggleChatPanel(final View view)
    {
        if (chatBody.getVisibility() == View.VISIBLE)
        {
            ViewUtils.collapseView(chatBody, 500L);
        }
        else if (chatBody.getVisibility() == View.GONE)
        {
            ViewUtils.expandView((NestedScrollView) mainForm, getResources().getDimensionPixelSize(R.dimen.parent_dashboard_panels_height), chatBody, 500L);
        }
    }

    /**
     * App details use request code 2004, the same code used by onAvatarClick.
     */
    private void onAppsDetailsClick(final View view)
    {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.Apps);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivityForResult(getActivity(), intent, 2004, options.toBundle());
    }

    /**
     * Same toggle as the calls panel, except that expansion attaches a listener. When the expand
     * animation ends, the apps video info dialog is shown once per install, anchored to the apps
     * info button.
     */
    private void toggleAppsPanel(final Button appsInfoButton,
                                 final View view)
    {
        if (appsBody.getVisibility() == View.VISIBLE)
        {
            ViewUtils.collapseView(appsBody, 500L);
        }
        else if (appsBody.getVisibility() == View.GONE)
        {
            Animator.AnimatorListener additionalListener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(final Animator animation)
                {
                    // nothing to do
                }

                @Override
                public void onAnimationEnd(final Animator animation)
                {
                    // The dialog needs two things: the saved flag is still false, and isActive()
                    // holds, so no dialog is opened on a fragment that left the screen during the
                    // 500 ms animation.
                    if (!AppSettings.INSTANCE.isAppsInfoShowed() && isActive())
                    {
                        // The flag is saved before the dialog opens, so a second expansion never
                        // shows it again even if this dialog is dismissed at once.
                        AppSettings.INSTANCE.setAppsInfoShowed(true);
                        ParentHelper.showVideoInfoDialog(getActivity(), appsInfoButton, getSafeString(R.string.parent_dialog_apps_info_description),
                                getSafeString(R.string.parent_dialog_info_url_description), getSafeString(R.string.parent_dialog_apps_info_video),
                                getSafeString(R.string.parent_dialog_apps_info_url), R.drawable.parent_thumb_apps_info);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // nothing to do
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // nothing to do
                }
            };
            ViewUtils.expandViewWithListener((NestedScrollView) mainForm, getResources().getDimensionPixelSize(R.dimen.parent_dashboard_panels_height), appsBody, 500L, additionalListener);
        }
    }

    /**
     * Shows the apps video info dialog on demand, anchored to the tapped button, whether or not it
     * was shown before.
     */
    private void onAppsInfoClick(final View view)
    {
        if (isActive())
        {
            ParentHelper.showVideoInfoDialog(getActivity(), view, getSafeString(R.string.parent_dialog_apps_info_description),
                    getSafeString(R.string.parent_dialog_info_url_description), getSafeString(R.string.parent_dialog_apps_info_video),
                    getSafeString(R.string.parent_dialog_apps_info_url), R.drawable.parent_thumb_apps_info);
        }
        // Analytics is recorded for every tap, including taps where isActive() is false and no
        // dialog opens.
        AnalyticsManager.getInstance().trackInfoSelect("Apps", "Parent");
    }

    /**
     * Opens details on the location alarm section without a result.
     */
    private void onGeoDetailsClick(final View view)
    {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.LocationAlarm);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    /**
     * Opens the geo tabs on the section id held in the geo_id_map integer resource.
     */
    private void onGeoClick(final View view)
    {
        Intent intent = new Intent(getActivity(), GeoTabsActivity.class);
        intent.putExtra("arg_section_number", getResources().getInteger(R.integer.geo_id_map));
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    /**
     * Geo counterpart of toggleAppsPanel. The once-only dialog uses the geo flag and geo strings
     * and is anchored to the geo info button.
     */
    private void toggleGeoPanel(final Button geoInfoButton,
                                final View view)
    {
        if (geoBody.getVisibility() == View.VISIBLE)
        {
            ViewUtils.collapseView(geoBody, 500L);
        }
        else if (geoBody.getVisibility() == View.GONE)
        {
            Animator.AnimatorListener additionalListener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(final Animator animation)
                {
                    // nothing to do
                }

                @Override
                public void onAnimationEnd(final Animator animation)
                {
                    if (!AppSettings.INSTANCE.isGeoInfoShowed() && isActive())
                    {
                        AppSettings.INSTANCE.setGeoInfoShowed(true);
                        ParentHelper.showVideoInfoDialog(getActivity(), geoInfoButton, getSafeString(R.string.parent_dialog_geo_info_description),
                                getSafeString(R.string.parent_dialog_info_url_description), getSafeString(R.string.parent_dialog_geo_info_video),
                                getSafeString(R.string.parent_dialog_geo_info_url), R.drawable.parent_thumb_geo_info);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // nothing to do
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // nothing to do
                }
            };
            ViewUtils.expandViewWithListener((NestedScrollView) mainForm, getResources().getDimensionPixelSize(R.dimen.parent_dashboard_panels_height), geoBody, 500L, additionalListener);
        }
    }

    /**
     * On-demand geo info dialog plus analytics. The analytics event is sent even when no dialog
     * opens.
     */
    private void onGeoInfoClick(final View view)
    {
        if (isActive())
        {
            ParentHelper.showVideoInfoDialog(getActivity(), view, getSafeString(R.string.parent_dialog_geo_info_description),
                    getSafeString(R.string.parent_dialog_info_url_description), getSafeString(R.string.parent_dialog_geo_info_video),
                    getSafeString(R.string.parent_dialog_geo_info_url), R.drawable.parent_thumb_geo_info);
        }
        AnalyticsManager.getInstance().trackInfoSelect("Geo", "Parent");
    }

    /**
     * Opens the internet rules category details. updateViews disables this button unless the
     * account is fully enabled.
     */
    private void onInternetRulesClick(final View view)
    {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.InternetRulesCategory);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    /**
     * Opens the internet details section without a result.
     */
    private void onInternetDetailsClick(final View view)
    {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        intent.putExtra("arg_section_number", DetailsActivity.DetailsSection.Internet);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    /**
     * Internet counterpart of toggleAppsPanel, guarded by its own shown-once flag.
     */
    private void toggleInternetPanel(final Button internetInfoButton,
                                     final View view)
    {
        if (internetBody.getVisibility() == View.VISIBLE)
        {
            ViewUtils.collapseView(internetBody, 500L);
        }
        else if (internetBody.getVisibility() == View.GONE)
        {
            Animator.AnimatorListener additionalListener = new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(final Animator animation)
                {
                    // nothing to do
                }

                @Override
                public void onAnimationEnd(final Animator animation)
                {
                    if (!AppSettings.INSTANCE.isInternetInfoShowed() && isActive())
                    {
                        AppSettings.INSTANCE.setInternetInfoShowed(true);
                        ParentHelper.showVideoInfoDialog(getActivity(), internetInfoButton, getSafeString(R.string.parent_dialog_internet_info_description),
                                getSafeString(R.string.parent_dialog_info_url_description), getSafeString(R.string.parent_dialog_internet_info_video),
                                getSafeString(R.string.parent_dialog_internet_info_url), R.drawable.parent_thumb_internet_info);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // nothing to do
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // nothing to do
                }
            };
            ViewUtils.expandViewWithListener((NestedScrollView) mainForm, getResources().getDimensionPixelSize(R.dimen.parent_dashboard_panels_height), internetBody, 500L, additionalListener);
        }
    }

    /**
     * On-demand internet info dialog plus analytics, following the same pattern as the geo and
     * apps info handlers.
     */
    private void onInternetInfoClick(final View view)
    {
        if (isActive())
        {
            ParentHelper.showVideoInfoDialog(getActivity(), view, getSafeString(R.string.parent_dialog_internet_info_description),
                    getSafeString(R.string.parent_dialog_info_url_description), getSafeString(R.string.parent_dialog_internet_info_video),
                    getSafeString(R.string.parent_dialog_internet_info_url), R.drawable.parent_thumb_internet_info);
        }
        AnalyticsManager.getInstance().trackInfoSelect("Internet", "Parent");
    }

    /**
     * The timeline opens only when AppSettings reports it as paid. Otherwise the subscription
     * screen opens with the timeline content type and the account as loaded so far.
     */
    private void onTimelineClick(final View view)
    {
        if (AppSettings.INSTANCE.isPaidTimeline())
        {
            Intent intent = new Intent(getActivity(), TimelineTabsActivity.class);
            intent.putExtra("arg_section_number", 0);
            intent.putExtra("arg_profile", getProfile());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        }
        else
        {
            MiscScreenLauncher.openSubscription(getActivity(), account, SubscriptionFragment.ContentType.Timeline);
        }
    }

    /**
     * The capture details screen is gated by the paid-capture flag in the same way, falling back
     * to the screen-mirror subscription offer.
     */
    private void onCaptureClick(final View view)
    {
        if (AppSettings.INSTANCE.isPaidCapture())
        {
            Intent intent = new Intent(getActivity(), CaptureDetailsActivity.class);
            intent.putExtra("arg_profile", getProfile());
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
        }
        else
        {
            MiscScreenLauncher.openSubscription(getActivity(), account, SubscriptionFragment.ContentType.ScreenMirror);
        }
    }

    /**
     * Opens the registration flow on its avatar section to change the picture. Request code 2004
     * is shared with onAppsDetailsClick.
     */
    private void onAvatarClick(final View view)
    {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("arg_section_number", RegisterActivity.RegisterSection.Avatar);
        intent.putExtra("arg_profile", getProfile());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        ActivityCompat.startActivityForResult(getActivity(), intent, 2004, options.toBundle());
    }

    /**
     * Posts an empty GalleryEvent. What opens is decided by whichever subscriber handles it.
     */
    private void onGalleryActionClick(final View view)
    {
        EventBus.getInstance().post(new GalleryEvent());
    }

    /**
     * Posts StartEvent. This fragment subscribes to StartEvent in onNotificationsCalled, so while
     * registered a tap also hides the caution layout.
     */
    private void onCautionClick(final View view)
    {
        EventBus.getInstance().post(new StartEvent());
    }

    /**
     * Chooses the data source for a new view. A saved bundle restores every loaded object and
     * redraws at once. Otherwise only the profile is read from the arguments and loading is left
     * to onStart.
     */
    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The loaded flags are not saved, so after a restore they are all false. onDataLoaded
        // redraws again only after a refresh and a fresh set of responses.
        if (savedInstanceState != null)
        {
            profile = (Profile) savedInstanceState.getSerializable("arg_profile");
            account = (Account) savedInstanceState.getSerializable("arg_account");
            dashboard = (Dashboard) savedInstanceState.getSerializable("arg_dashboard");
            dashboardSummary = (Dashboard) savedInstanceState.getSerializable("arg_summary");
            // Unchecked casts. Each key must hold the list type onSaveInstanceState stored under
            // it, or a ClassCastException surfaces later when the list is iterated.
            geoRules = (List<ProfileGeoRule>) savedInstanceState.getSerializable("arg_geo_rules_list");
            geos = (List<ProfileGeo>) savedInstanceState.getSerializable("arg_geo_list");
            socialChats = (List<ProfileSocialChat>) savedInstanceState.getSerializable("arg_chat_list");
            schedules = (List<ProfileSchedule>) savedInstanceState.getSerializable("arg_rules_list");

            // restore
            updateViews();
            // Tells the coming onStart that the data is already on screen, so it skips loadData
            // once.
            restored = true;
        }
        else if (getArguments() != null)
        {
            // args
            profile = (Profile) getArguments().getSerializable("arg_profile");
        }

        // callbacks
        if (callbacks != null)
            callbacks.onSectionAttached(getArguments().getInt("arg_section_number"), getString(R.string.parent_dashboard_description));
    }

    /*
    Life cycle
     */

    @Override
    public void onStart()
    {
        // Registration comes before the load so that responses to the requests posted by loadData
        // can reach the @Subscribe methods.
        super.onStart();

        // subscribe
        EventBus.getInstance().register(this);

        // A restore suppresses exactly one load. A normal start loads only while no dashboard is
        // held, so coming back to an already loaded fragment does not refetch.
        if (restored)
        {
            restored = false;
        }
        else if (dashboard == null)
        {
            loadData();
        }
    }

    /**
     * Clears all seven loaded flags so onDataLoaded waits for a complete new set of responses,
     * then posts StopEvent. The load requests themselves are not posted here.
     */
    @Override
    public void onRefresh()
    {
        // no data
        dashboardLoaded = false;
        profileSummaryLoaded = false;
        accountLoaded = false;
        geoRulesLoaded = false;
        geosLoaded = false;
        socialChatsLoaded = false;
        schedulesLoaded = false;

        EventBus.getInstance().post(new StopEvent());
    }

    /**
     * Shows the loading state and posts the two requests that start the chain. The dashboard
     * request carries the seconds since local midnight as its interval.
     */
    protected void loadData()
    {
        updateViewState(Resource.Status.LOADING);

        // seconds passed since the start of the day
        Map<String, String> queryParams = new HashMap<>();
        // The interval is now minus today's 00:00:00.000 in the device's time zone, in whole
        // seconds. For example, at 14:30:15.400 the difference is 52,215,400 ms, sent as "52215".
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long diff = now - calendar.getTimeInMillis();
        queryParams.put("interval", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(diff)));
        // The Dashboard event type sends the response down the main-dashboard branch of
        // onDashboardLoaded, which in turn asks for the per-profile summaries.
        EventBus.getInstance().post(new LoadDashboardRequest(queryParams, QueryRequest.EventType.Dashboard));
        EventBus.getInstance().post(new ZeroIdRequest());
    }

    /**
     * Unregistering stops delivery, so responses posted while the fragment is stopped are not
     * received, and their flags stay as they were.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        // unsubscribe
        EventBus.getInstance().unregister(this);
    }

    /**
     * Stores the profile, account, both dashboards and the four lists so that onViewCreated can
     * redraw without a network round trip.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // save
        outState.putSerializable("arg_profile", profile);
        outState.putSerializable("arg_account", account);
        outState.putSerializable("arg_dashboard", dashboard);
        outState.putSerializable("arg_summary", dashboardSummary);
        // The lists are cast to Serializable. A null list passes through, but a non-null list must
        // be a serializable implementation such as ArrayList, or the cast throws.
        outState.putSerializable("arg_geo_rules_list",(Serializable) geoRules);
        outState.putSerializable("arg_geo_list", (Serializable) geos);
        outState.putSerializable("arg_chat_list", (Serializable) socialChats);
        outState.putSerializable("arg_rules_list", (Serializable) schedules);
    }

    /**
     * Fades out the caution text and both badge counters together. beginDelayedTransition must run
     * before the visibility changes so that they are animated.
     */
    void hideNotifications()
    {
        Transition fadeTransition = new Fade(Fade.OUT);
        fadeTransition.setDuration(AppSettings.DASHBOARD_ANIMATION_DURATION);
        fadeTransition.addTarget(cautionText);
        fadeTransition.addTarget(internetNotifications);
        fadeTransition.addTarget(callsNotifications);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(fadeTransition);
        TransitionManager.beginDelayedTransition(mainForm, transitionSet);
        // The caution text becomes INVISIBLE and keeps its space in the header, while the badges
        // become GONE and leave their rows.
        cautionText.setVisibility(View.INVISIBLE);
        internetNotifications.setVisibility(View.GONE);
        callsNotifications.setVisibility(View.GONE);
    }

    /**
     * Shows the caution text at once, with no transition. updateCaution sets its text first.
     */
    void showCautionText()
    {
        cautionText.setVisibility(View.VISIBLE);
    }

    /**
     * Posts a PositionEvent carrying the profile id and the total ParentHelper derives from this
     * profile's summary, then records the viewed time. getSummary returns null when the summary
     * response has none for this profile, and that null is passed on unchanged.
     */
    void sendSummaryViewed()
    {
        final Profile profile = getProfile();
        final DashboardSummary dashboardSummary = getSummary(this.dashboardSummary);
        EventBus.getInstance()
                .post(new PositionEvent(profile.id, ParentHelper.getSummaryTotal(dashboardSummary)));

        // update last viewed date
        ParentHelper.setUsageTimestamp(profile.id, false);
    }

    /**
     * Hides the caution banner at once. It is reached through StartEvent.
     */
    void hideCautionLayout()
    {
        cautionLayout.setVisibility(View.GONE);
    }

    /**
     * Brings the caution banner in from the right and shakes it once the slide ends. If the banner
     * is already visible there is no slide, only the shake, so repeated calls keep drawing
     * attention to it.
     */
    void showCautionLayout()
    {
        if (cautionLayout.getVisibility() != View.VISIBLE)
        {
            Transition slideTransition = new Slide(Gravity.RIGHT);
            slideTransition.setDuration(AppSettings.DASHBOARD_ANIMATION_DURATION);
            slideTransition.setStartDelay(AppSettings.DASHBOARD_ANIMATION_DELAY);
            slideTransition.addTarget(cautionLayout);
            // The shake waits for the end of the slide, because shaking a view that is still
            // sliding in would overlap the two animations.
            slideTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionEnd(final Transition transition) {
                    YoYo.with(Techniques.Shake)
                            .duration(AppSettings.DASHBOARD_ANIMATION_DURATION).delay(AppSettings.DASHBOARD_ANIMATION_DELAY)
                            .repeat(3)
                            .interpolate(new AnticipateInterpolator())
                            .playOn(cautionLayout);
                }

                @Override public void onTransitionStart(final Transition transition) {}

                @Override public void onTransitionCancel(final Transition transition) {}

                @Override public void onTransitionPause(final Transition transition) {}

                @Override public void onTransitionResume(final Transition transition) {}
            });
            TransitionManager.beginDelayedTransition(mainForm, slideTransition);
            cautionLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // The shake uses the same duration, delay, repeat count and anticipate interpolator as
            // the shake after the slide.
            YoYo.with(Techniques.Shake)
                    .duration(AppSettings.DASHBOARD_ANIMATION_DURATION).delay(AppSettings.DASHBOARD_ANIMATION_DELAY)
                    .repeat(3)
                    .interpolate(new AnticipateInterpolator())
                    .playOn(cautionLayout);
        }
    }

    /**
     * Runs the first-time tutorial: five tap targets over the toolbar, the profiles menu area, the
     * gallery button, play and pause, in that order. Views are looked up through the host
     * activity, which finds this fragment's own views as well.
     */
    private void showOverlay()
    {
        final Activity activity = getActivity();
        // Returns before any analytics or lookups when the fragment is detached.
        if (activity == null)
            return;

        // analytics
        AnalyticsManager.getInstance()
                .trackTutorial(true, LibraryData.INSTANCE.getAuthEmail());

        final Toolbar toolbar = activity.findViewById(R.id.toolbar);
        final View menu = activity.findViewById(R.id.fl_profile_notifications);
        final View gallery = activity.findViewById(R.id.dashboard_profile_gallery_action);
        final View play = activity.findViewById(R.id.dashboard_profile_status_play);
        // Converts the large-font dimension from pixels to dp for the title text size. For
        // example, 24 px at density 1.5 gives 16.
        final int textSize = (int) (getResources().getDimension(R.dimen.large_font) / getResources().getDisplayMetrics().density);
        final SpannableString menuDescription = new SpannableString(getSafeString(R.string.parent_overlay_menu_description));
        menuDescription.setSpan(new StyleSpan(Typeface.ITALIC), 0, menuDescription.length(), 0);
        final SpannableString profilesDescription = new SpannableString(getSafeString(R.string.parent_overlay_profile_description));
        profilesDescription.setSpan(new StyleSpan(Typeface.ITALIC), 0, profilesDescription.length(), 0);
        final SpannableString captureDescription = new SpannableString(getSafeString(R.string.parent_overlay_gallery_description));
        captureDescription.setSpan(new StyleSpan(Typeface.ITALIC), 0, captureDescription.length(), 0);
        final SpannableString playDescription = new SpannableString(getSafeString(R.string.parent_overlay_play_description));
        playDescription.setSpan(new StyleSpan(Typeface.ITALIC), 0, playDescription.length(), 0);
        final SpannableString pauseDescription = new SpannableString(getSafeString(R.string.parent_overlay_pause_description));
        pauseDescription.setSpan(new StyleSpan(Typeface.ITALIC), 0, pauseDescription.length(), 0);

        // Menu position on the screen
        final int[] menuCoordinates = new int[2];
        // Reads the menu's position in window coordinates. The Rect below is then built at the
        // origin with the menu's size and shifted there, so forBounds highlights the menu's real
        // area.
        menu.getLocationInWindow(menuCoordinates);

        // Pass Drawable as Highlighted area shape
        final Drawable menuIcon = ContextCompat.getDrawable(activity, R.drawable.parent_ic_profiles);

        final Rect rect = new Rect(0, 0, menu.getWidth(), menu.getHeight());
        rect.offset(menuCoordinates[0], menuCoordinates[1]);

        // Each target gets an id from 1 to 5. Play and pause get a radius of their width in dp,
        // such as 120 px at density 2.0 giving 60, with 80 used when the width is still 0 because
        // the view has not been laid out yet.
        new TapTargetSequence(activity).targets(
                TapTarget.forView(toolbar, menuDescription)
                        .drawShadow(true).textColor(android.R.color.black).titleTextSize(textSize).id(1),
                TapTarget.forBounds(rect, profilesDescription)
                        .drawShadow(true).textColor(android.R.color.black).icon(menuIcon).titleTextSize(textSize).id(2),
                TapTarget.forView(gallery, captureDescription)
                        .drawShadow(true).textColor(android.R.color.black).titleTextSize(textSize).tintTarget(false).id(3),
                TapTarget.forView(play, playDescription)
                        .drawShadow(true).textColor(android.R.color.black).titleTextSize(textSize).tintTarget(false)
                        .targetRadius(play.getWidth() != 0 ? (int) (play.getWidth() / getResources().getDisplayMetrics().density) : 80).id(4),
                TapTarget.forView(pauseButton, pauseDescription)
                        .drawShadow(true).textColor(android.R.color.black).titleTextSize(textSize).tintTarget(false)
                        .targetRadius(pauseButton.getWidth() != 0 ? (int) (pauseButton.getWidth() / getResources().getDisplayMetrics().density) : 80).id(5))
                    .continueOnCancel(false).listener(new TapTargetSequence.Listener() {
                // Finishing the tour records it as shown and sends the tutorial-end analytics.
                @Override public void onSequenceFinish() {
                    AppSettings.INSTANCE.setOverlayShowed(true);

                    // analytics
                    AnalyticsManager.getInstance()
                            .trackTutorial(false, LibraryData.INSTANCE.getAuthEmail());
                }

                // Cancelling also records the tour as shown, so it is not offered again, but no
                // end analytics are sent. Because continueOnCancel is false, a cancel ends the
                // whole sequence.
                @Override public void onSequenceCanceled(final TapTarget tourStep) {
                    AppSettings.INSTANCE.setOverlayShowed(true);
                }

                @Override public void onSequenceStep(final TapTarget tourStep, final boolean finished) { }
            }).start();
    }

    /**
     * Redraws every section from the stored fields: header, status, device icon, caution, then the
     * internet, capture, geo, apps, chat and calls panels, and finally the account gating. The
     * panel methods read the dashboard through getDashboard, which substitutes an empty one and
     * shows a toast when none is held.
     */
    private void updateViews()
    {
        // update profile data
        updateProfile();

        // update status
        updateStatus();

        // update last activity icon
        updateLastActivity();

        // update caution
        updateCaution();

        // update internet gui
        updateInternet(AppSettings.MAX_CHART_PARTS);

        // update capture gui
        updateCapture();

        // update location gui
        updateGeo();

        // update apps gui
        updateApps(AppSettings.MAX_CHART_PARTS);

        // update chat gui
        updateChats();

        // update calls gui
        updateCalls();

        // A fully enabled account shows the status controls and hides the inactive card. Any other
        // account, including none at all, shows the inactive card, disables internet rules and
        // makes the status layout INVISIBLE so it keeps its space.
        if (account != null && account.isFullyEnabled())
        {
            activeGapView.setVisibility(View.VISIBLE);
            inactiveLayout.setVisibility(View.GONE);
            internetRulesButton.setEnabled(true);
            statusLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            activeGapView.setVisibility(View.GONE);
            inactiveLayout.setVisibility(View.VISIBLE);
            internetRulesButton.setEnabled(false);
            statusLayout.setVisibility(View.INVISIBLE);
        }

        // This condition is the complement of the one above, so an offer analytics event is sent
        // on every redraw while the account is missing or not fully enabled.
        if (account == null || !account.isFullyEnabled())
            AnalyticsManager.getInstance().trackPresentOffer("Full", "Dashboard");
    }

    /**
     * Colours the header by profile state: 1 uses the chat colour with white text, 2 uses green
     * with white text, and any other value uses a white background with the default text colours.
     * It then sets the name, avatar and battery icon.
     */
    private void updateProfile()
    {
        final Profile profile = getProfile();
        if (profile.state == 1)
        {
            profileLayout.setBackgroundResource(R.color.parent_bg_dashboard_chat);
            nameText.setTextColor(getResources().getColor(android.R.color.white));
            cautionText.setTextColor(getResources().getColor(android.R.color.white));
            scheduleText.setTextColor(getResources().getColor(android.R.color.white));
            galleryDescription.setTextColor(getResources().getColor(android.R.color.white));
        }
        else if (profile.state == 2)
        {
            profileLayout.setBackgroundResource(R.color.parent_bg_dashboard_green);
            nameText.setTextColor(getResources().getColor(android.R.color.white));
            cautionText.setTextColor(getResources().getColor(android.R.color.white));
            scheduleText.setTextColor(getResources().getColor(android.R.color.white));
            galleryDescription.setTextColor(getResources().getColor(android.R.color.white));
        }
        else
        {
            profileLayout.setBackgroundResource(android.R.color.white);
            nameText.setTextColor(getResources().getColor(R.color.parent_primary_text_color_dark));
            cautionText.setTextColor(getResources().getColor(R.color.parent_bg_dashboard_caution));
            scheduleText.setTextColor(getResources().getColor(R.color.parent_primary_text_color));
            galleryDescription.setTextColor(getResources().getColor(R.color.parent_primary_text_color));
        }
        nameText.setText(profile.name);
        // The avatar is loaded from its URL when one is present. Otherwise a placeholder is picked
        // by gender: only an exact "F" gets the girl image, and any other value, including null,
        // gets the boy image. All three are cropped to a circle.
        if (profile.avatar != null)
        {
            Picasso.get().load(profile.avatar).transform((new CircleTransform())).into(avatarView);
        }
        else if (TextUtils.equals(profile.gender, "F"))
        {
            Picasso.get().load(R.drawable.parent_im_placeholder_girl).transform((new CircleTransform())).into(avatarView);
        }
        else
        {
            Picasso.get().load(R.drawable.parent_im_placeholder_boy).transform((new CircleTransform())).into(avatarView);
        }
        // A negative battery level is clamped to 0 before the mapper call. The byte cast leaves
        // values from 0 to 127 unchanged.
        final int level = profile.batteryLevel > 0 ? profile.batteryLevel : 0;
        final int batteryImageId = ResourceMappers.getBatteryIcon((byte) level);
        batteryView.setImageResource(batteryImageId);
    }

    /**
     * Sets the play and pause labels, the pause background and the schedule texts from the profile
     * state. State 2 means playing, 1 means paused, and anything else means following schedules.
     */
    private void updateStatus()
    {
        final Profile profile = getProfile();
        // The pause card's inner layout is recoloured, so the layout inside pauseButton must keep
        // that id.
        final LinearLayout layout = pauseButton.findViewById(R.id.dashboard_profile_status_pause_layout);
        if (profile.state == 2)
        {
            playText.setText(getString(R.string.parent_dashboard_action_playing));
            pauseText.setText(getString(R.string.parent_dashboard_action_return_to_schedules));
            layout.setBackgroundResource(R.color.parent_bg_dashboard_chat);
            scheduleText.setText(getString(R.string.parent_dashboard_schedules_actions_playing));
            schedulesActionsText.setText(getString(R.string.parent_dashboard_schedules_actions_playing));
        }
        else if (profile.state == 1)
        {
            playText.setText(getString(R.string.parent_dashboard_action_return_to_schedules));
            pauseText.setText(getString(R.string.parent_dashboard_action_paused));
            layout.setBackgroundResource(R.color.parent_bg_dashboard_chat);
            scheduleText.setText(getString(R.string.parent_dashboard_action_paused));
            schedulesActionsText.setText(getString(R.string.parent_dashboard_action_paused));
        }
        else
        {
            playText.setText(getString(R.string.parent_dashboard_action_play));
            pauseText.setText(getString(R.string.parent_dashboard_action_pause));
            layout.setBackgroundResource(R.color.parent_bg_dashboard_geo_dark);
            // In schedule mode the first element of the list ParentHelper builds from the loaded
            // schedules and this profile id is taken as the schedule to describe. That list must
            // have at least one element. An enabled schedule shows its name in the description
            // text, and a disabled one shows the plain "on" text.
            final ProfileSchedule schedule = (ProfileSchedule) ParentHelper.buildSchedules(this.schedules, profile.id).get(0);
            if (schedule.isEnabled)
            {
                final String message = String.format(getString(R.string.parent_dashboard_schedule_description), schedule.name);
                scheduleText.setText(message);
                schedulesActionsText.setText(message);
            }
            else
            {
                final String message = getString(R.string.parent_action_on);
                scheduleText.setText(message);
                schedulesActionsText.setText(message);
            }
        }
    }

    /**
     * Shows the device icon for the profile's OS. When os is null the image is left as it was.
     */
    private void updateLastActivity()
    {
        final Profile profile = getProfile();
        if (profile.os != null)
            lastActivityImage.setImageResource(ResourceMappers.getDeviceIcon(profile.os));
    }

    /**
     * Decides whether the caution text and badges are shown. They are hidden once the parent has
     * viewed the profile after the summary interval ended.
     */
    private void updateCaution()
    {
        final Date lastViewedDate = ParentHelper.getUsageTimestamp(getProfile().id, false);
        // Counts are shown when there is no viewed date, no summary response, no interval, or a
        // viewed date that is not after the interval's end. For example, viewed at 10:00 with the
        // interval ending at 12:00 gives counts, while viewed at 13:00 hides them.
        if (lastViewedDate == null || dashboardSummary == null || dashboardSummary.interval == null || !lastViewedDate.after(dashboardSummary.interval.end))
        {
            // The local DashboardSummary shadows the Dashboard field of the same name. It holds
            // this profile's entry from the summary response, or null.
            final DashboardSummary dashboardSummary = getSummary(this.dashboardSummary);
            if (dashboardSummary != null)
            {
                final int internetUrls = dashboardSummary.domainsBlocked;
                final int callsUnknown = dashboardSummary.callsUnknown;
                final int smsUnknown = dashboardSummary.smsUnknown;
                // Any positive count of blocked domains, unknown calls or unknown SMS builds the
                // text. All three at zero fade everything out instead.
                if (callsUnknown > 0 || internetUrls > 0 || smsUnknown > 0)
                {
                    final StringBuilder summaryBuilder = new StringBuilder();
                    if (internetUrls > 0)
                    {
                        summaryBuilder.append(getString(R.string.parent_dashboard_internet_summary));
                        internetNotifications.setText(String.format("%d", internetUrls));
                        internetNotifications.setVisibility(View.VISIBLE);
                    }
                    if (callsUnknown > 0)
                    {
                        if (summaryBuilder.length() > 0)
                            summaryBuilder.append(", ");
                        summaryBuilder.append(getString(R.string.parent_dashboard_calls_summary));
                        callsNotifications.setText(String.format("%d", callsUnknown));
                        callsNotifications.setVisibility(View.VISIBLE);
                    }
                    if (smsUnknown > 0)
                    {
                        if (summaryBuilder.length() > 0)
                            summaryBuilder.append(", ");
                        summaryBuilder.append(getString(R.string.parent_details_sms));
                        // When unknown SMS exist, the calls badge is overwritten with calls plus
                        // SMS. For example, 2 unknown calls and 3 unknown SMS first show "2" and
                        // then "5".
                        callsNotifications.setText(String.format("%d", callsUnknown + smsUnknown));
                        callsNotifications.setVisibility(View.VISIBLE);
                    }
                    // The parts, joined by ", " in internet, calls, SMS order, are put into the
                    // caution description format, then the text is made visible.
                    final String summary = String.format(
                            getString(R.string.parent_dashboard_caution_description),
                            summaryBuilder);
                    cautionText.setText(summary);
                    showCautionText();
                }
                else
                {
                    hideNotifications();
                }
            }
            else
            {
                hideNotifications();
            }
        }
        else
        {
            hideNotifications();
        }
    }

    /**
     * Shows the number of screen sessions from this profile's entry in the main dashboard's
     * summaries, or "0" when there is no entry.
     */
    private void updateCapture()
    {
        final Dashboard dashboard = getDashboard();
        final DashboardSummary summary = getSummary(dashboard);
        if (summary != null)
            captureActionsText.setText(String.format("%d", summary.screenSessions));
        else
            captureActionsText.setText(String.format("%d", 0));
    }

    /**
     * Fills the geo panel from the loaded location events. The header counter counts all of
     * today's events, while the list shows only the first three in list order. No events leads to
     * a no-data text that depends on whether any geo rules exist.
     */
    private void updateGeo()
    {
        if (!LibraryHelper.isNullOrEmpty(geos))
        {
            geoNoData.setVisibility(View.GONE);
            final List<MoreItem> moreItems = new ArrayList<>();
            int count = 0;
            for (final ProfileGeo profileGeo : geos)
            {
                // Only events dated today count, both for the counter and for the list. Earlier
                // events in the loaded range are skipped.
                if (DurationFormatter.isToday(profileGeo.getDate()))
                {
                    ++count;
                    if (moreItems.size() < 3)
                    {
                        // The action code "E" becomes the enter text and "L" the leave text. Any
                        // other code leaves the prefix empty.
                        String enterLeave = "";
                        if (TextUtils.equals(profileGeo.action, "E"))
                        {
                            enterLeave = getString(R.string.parent_action_enter);
                        }
                        else if (TextUtils.equals(profileGeo.action, "L"))
                        {
                            enterLeave = getString(R.string.parent_action_leave);
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder(enterLeave);
                        if (!LibraryHelper.isNullOrEmpty(geoRules))
                        {
                            for (final ProfileGeoRule profileGeoRule : geoRules)
                            {
                                // The first rule whose id equals the event's geo id supplies the
                                // quoted name. geo is compared with equals, so it must not be null
                                // whenever rules are present.
                                if (profileGeo.geo.equals(profileGeoRule.id))
                                {
                                    builder.append(" \"");
                                    builder.append(profileGeoRule.name);
                                    builder.append("\"");
                                    // Bolds the quoted name but not the space before it. With a
                                    // 5-character prefix, ` "Home"` is appended and bold starts at
                                    // index 6, covering `"Home"`.
                                    builder.setSpan(new StyleSpan(Typeface.BOLD), enterLeave.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    break;
                                }
                            }
                        }
                        moreItems.add(new MoreItem(FormatUtils.formatTime(profileGeo.getDate(), getContext()), builder, profileGeo.action));
                    }
                }
            }
            // The counter shows every matching event of today, even beyond the three listed.
            geoActionsText.setText(String.format("%d", count));
            final MoreItemsAdapter geoAdapter = (MoreItemsAdapter) geoList.getAdapter();
            geoAdapter.clear();
            if (!moreItems.isEmpty())
            {
                geoAdapter.addAll(moreItems);
                // The list is given the height of all its rows, measured from the first row with
                // no size limits, so it does not scroll inside the NestedScrollView. This assumes
                // rows of equal height.
                final ViewGroup.LayoutParams layoutParams = geoList.getLayoutParams();
                final View viewHolder = geoAdapter.getView(0, null, geoList);
                viewHolder.measure(0, 0);
                layoutParams.height = (moreItems.size()) * viewHolder.getMeasuredHeight();
                geoList.setLayoutParams(layoutParams);
            }
            else
            {
                // There are events but none from today. The text distinguishes "no data today"
                // from "no rules defined" by whether any geo rules are loaded.
                if (!LibraryHelper.isNullOrEmpty(geoRules))
                    geoNoData.setText(R.string.parent_dashboard_no_data_geo);
                else
                    geoNoData.setText(R.string.parent_dashboard_no_rules_geo);
                geoNoData.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            geoActionsText.setText(String.format("%d", 0));
            if (!LibraryHelper.isNullOrEmpty(geoRules))
                geoNoData.setText(R.string.parent_dashboard_no_data_geo);
            else
                geoNoData.setText(R.string.parent_dashboard_no_rules_geo);
            geoNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chat counterpart of updateGeo: today's chats are counted, the first three go into the list
     * unsorted, and an empty result shows an iOS-specific or generic no-data text.
     */
    private void updateChats()
    {
        if (!LibraryHelper.isNullOrEmpty(socialChats))
        {
            chatNoData.setVisibility(View.GONE);
            final List<MoreItem> moreItems = new ArrayList<>();
            int count = 0;
            for (final ProfileSocialChat socialChat : socialChats)
            {
                if (DurationFormatter.isToday(socialChat.date))
                {
                    ++count;
                    if (moreItems.size() < 3)
                    {
                        // Each row carries the message text, the domain as an int, the partner and
                        // the chat type. domain is unboxed with intValue(), so it must not be
                        // null.
                        final MoreItem moreItem = new MoreItem(socialChat.text, 0.0f,
                                socialChat.domain.intValue(), socialChat.partner, 0, "", MoreItem.MoreItemType.MoreItemChat);
                        moreItem.setDate(socialChat.date);
                        moreItems.add(moreItem);
                    }
                }
            }
            chatActionsText.setText(String.format("%d", count));
            final MoreItemsAdapter chatAdapter = (MoreItemsAdapter) chatList.getAdapter();
            chatAdapter.clear();
            if (!moreItems.isEmpty())
            {
                chatAdapter.addAll(moreItems);
                final ViewGroup.LayoutParams layoutParams = chatList.getLayoutParams();
                final View viewHolder = chatAdapter.getView(0, null, chatList);
                viewHolder.measure(0, 0);
                layoutParams.height = moreItems.size() * viewHolder.getMeasuredHeight();
                chatList.setLayoutParams(layoutParams);
            }
            else
            {
                // Today has no chats although older ones were loaded. iOS profiles get a dedicated
                // message.
                if (TextUtils.equals(getProfile().os, "iOS"))
                    chatNoData.setText(R.string.parent_no_data_available_ios);
                else
                    chatNoData.setText(R.string.no_data);
                chatNoData.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            chatActionsText.setText(String.format("%d", 0));
            if (TextUtils.equals(getProfile().os, "iOS"))
                chatNoData.setText(R.string.parent_no_data_available_ios);
            else
                chatNoData.setText(R.string.no_data);
            chatNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the calls panel from the main dashboard's calls and SMS for this profile, taken from
     * today only. The header shows "calls/sms" totals, and the list shows at most three entries.
     */
    private void updateCalls()
    {
        // calls
        final Dashboard dashboard = getDashboard();
        // With neither list present, the else branch shows "0/0" and the no-data text without
        // looping.
        if (!LibraryHelper.isNullOrEmpty(dashboard.calls) || !LibraryHelper.isNullOrEmpty(dashboard.sms))
        {
            callsNoData.setVisibility(View.GONE);
            final List<MoreItem> moreItems = new ArrayList<>();
            int calls = 0;
            int sms = 0;
            final Profile profile = getProfile();
            if (!LibraryHelper.isNullOrEmpty(dashboard.calls))
            {
                for (final ProfileCall profileCall : dashboard.calls)
                {
                    if (profile.id.equals(profileCall.profileId))
                    {
                        if (DurationFormatter.isToday(profileCall.date))
                        {
                            // An entry adds its count, or 1 when the count is zero or negative.
                            // Counts of 3, 0 and 2 give 6 calls.
                            calls += profileCall.count > 0 ? profileCall.count : 1;
                            if (moreItems.size() < 3)
                            {
                                final String name;
                                final boolean unknown;
                                // A missing name falls back to the phone number, and the row is
                                // then marked blocked to flag an unknown contact.
                                if (!TextUtils.isEmpty(profileCall.name))
                                {
                                    name = profileCall.name;
                                    unknown = false;
                                }
                                else
                                {
                                    name = profileCall.msisdn;
                                    unknown = true;
                                }
                                MoreItem item = new MoreItem("", profileCall.duration, 0,
                                            name, profileCall.count, profileCall.direction, MoreItem.MoreItemType.MoreItemCallsCall);
                                item.setBlocked(unknown);
                                item.setDate(profileCall.date);
                                moreItems.add(item);
                            }
                        }
                    }
                }
            }
            if (!LibraryHelper.isNullOrEmpty(dashboard.sms))
            {
                for (final ProfileSms profileSms : dashboard.sms)
                {
                    if (profile.id.equals(profileSms.profileId))
                    {
                        if (DurationFormatter.isToday(profileSms.date))
                        {
                            // SMS counts follow the same rule. SMS rows only fill slots the calls
                            // left, because the three-item cap is shared and calls are scanned
                            // first.
                            sms += profileSms.count > 0 ? profileSms.count : 1;
                            if (moreItems.size() < 3)
                            {
                                final String name;
                                final boolean unknown;
                                if (!TextUtils.isEmpty(profileSms.name))
                                {
                                    name = profileSms.name;
                                    unknown = false;
                                }
                                else
                                {
                                    name = profileSms.msisdn;
                                    unknown = true;
                                }
                                MoreItem item = new MoreItem(profileSms.messageText, 0.0f, 0,
                                        name, profileSms.count, profileSms.direction, MoreItem.MoreItemType.MoreItemCallsSms);
                                item.setBlocked(unknown);
                                item.setDate(profileSms.date);
                                moreItems.add(item);
                            }
                        }
                    }
                }
            }
            // For example, "6/4" means 6 calls and 4 SMS today.
            callsActionsText.setText(String.format("%d/%d", calls, sms));
            final MoreItemsAdapter callsAdapter = (MoreItemsAdapter) callsList.getAdapter();
            callsAdapter.clear();
            if (!moreItems.isEmpty())
            {
                // Sorting uses MoreItem's natural ordering reversed, and it is applied only to the
                // up to three items already collected, not to all of today's entries.
                Collections.sort(moreItems, Collections.reverseOrder());
                callsAdapter.addAll(moreItems);
                final ViewGroup.LayoutParams layoutParams = callsList.getLayoutParams();
                final View viewHolder = callsAdapter.getView(0, null, callsList);
                viewHolder.measure(0, 0);
                layoutParams.height = moreItems.size() * viewHolder.getMeasuredHeight();
                callsList.setLayoutParams(layoutParams);
            }
            else
            {
                if (TextUtils.equals(profile.os, "iOS"))
                    callsNoData.setText(R.string.parent_no_data_available_ios);
                else
                    callsNoData.setText(R.string.no_data);
                callsNoData.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            callsActionsText.setText(String.format("%d/%d", 0, 0));
            final Profile profile = getProfile();
            if (TextUtils.equals(profile.os, "iOS"))
                callsNoData.setText(R.string.parent_no_data_available_ios);
            else
                callsNoData.setText(R.string.no_data);
            callsNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the pie chart: percentage values, no slice labels, a 58% hole inside a 61%
     * translucent white ring, and no legend. The no-data text depends on whether the profile is
     * iOS. It runs on every updateInternet.
     */
    private void setupChart(final PieChart apps)
    {
        final Profile profile = getProfile();
        if (TextUtils.equals(profile.os, "iOS"))
            apps.setNoDataText(getString(R.string.parent_no_data_available_ios));
        else
            apps.setNoDataText(getString(R.string.parent_dashboard_no_data_apps));
        // With percentage values on, the chart shows slices as shares of the whole.
        apps.setUsePercentValues(true);
        apps.setDrawSliceText(false);
        apps.setDescription("");
        apps.setExtraOffsets(5.0f, 10.0f, 5.0f, 5.0f);
        apps.setDragDecelerationFrictionCoef(0.95f);
        apps.setDrawCenterText(true);
        apps.setCenterTextRadiusPercent(0.9f);
        apps.setDrawHoleEnabled(true);
        apps.setHoleColorTransparent(true);
        apps.setTransparentCircleColor(Color.WHITE);
        apps.setTransparentCircleAlpha(110);
        apps.setHoleRadius(58f);
        apps.setTransparentCircleRadius(61f);
        apps.setRotationAngle(0);
        apps.setRotationEnabled(true);
        apps.getLegend().setEnabled(false);
    }

    /**
     * Builds the internet pie chart and its list from today's URL visits for this profile, grouped
     * by content category. The header shows total visits, and each slice's value is the category's
     * share of category hits.
     */
    private void updateInternet(final int maxItems)
    {
        final Dashboard dashboard = getDashboard();
        final Profile profile = getProfile();
        // The chart is reconfigured before data is set, so fillChart always works on a configured
        // chart.
        setupChart(internetChart);

        final List<GenericProfileUrl> genericProfileUrls = new ArrayList<>();
        // Keeps only this profile's URLs dated today. profileId is compared with equals, so it
        // must not be null.
        if (!LibraryHelper.isNullOrEmpty(dashboard.urls))
            for (GenericProfileUrl genericProfileUrl : dashboard.urls)
                if (genericProfileUrl.profileId.equals(profile.id))
                    if (DurationFormatter.isToday(genericProfileUrl.date))
                        genericProfileUrls.add(genericProfileUrl);
        if (!LibraryHelper.isNullOrEmpty(genericProfileUrls))
        {
            final List<Float> values = new ArrayList<>(genericProfileUrls.size());
            final List<String> labels = new ArrayList<>(genericProfileUrls.size());
            final List<Boolean> blocks = new ArrayList<>(genericProfileUrls.size());
            final HashMap<Long, Integer> counters = new HashMap<>();
            final HashMap<Long, Boolean> blocked = new HashMap<>();
            final HashMap<Long, String> names = new HashMap<>();
            int totalContent = 0;
            int totalCategories = 0;
            for (GenericProfileUrl genericProfileUrl : genericProfileUrls)
            {
                // URLs without a domain object are skipped entirely and do not add to either
                // total.
                final Domain url = genericProfileUrl.domainObject;
                if (url != null)
                {
                    final List<Category> domainCategories = url.categoriesObject;
                    final int count = genericProfileUrl.count;
                    // totalContent counts each visit once, while totalCategories adds the count
                    // once per category. For example, URL A with 4 visits in categories 1 and 2
                    // and URL B with 2 visits in category 1 give 6 visits, 10 category hits, and
                    // shares of 60% and 40%.
                    totalContent += count;
                    if (!LibraryHelper.isNullOrEmpty(domainCategories))
                    {
                        for (final Category category : domainCategories)
                        {
                            // A category is marked blocked when any contributing URL is blocked.
                            // The first URL sets the flag, and later ones can only turn it on.
                            totalCategories += count;
                            if (counters.containsKey(category.id))
                            {
                                final int secondCount = counters.get(category.id) + count;
                                if (genericProfileUrl.isBlocked())
                                    blocked.put(category.id, true);
                                counters.put(category.id, secondCount);
                            }
                            else
                            {
                                blocked.put(category.id, genericProfileUrl.isBlocked());
                                String categoryName = category.name;
                                if (TextUtils.isEmpty(category.name))
                                    categoryName = FormatUtils.textOrDefault(getActivity(), null);
                                names.put(category.id, categoryName);
                                counters.put(category.id, count);
                            }
                        }
                    }
                    else
                    {
                        totalCategories += count;
                        // URLs with no categories are pooled under key 0L with the default text as
                        // their name.
                        if (counters.containsKey(0L))
                        {
                            final int secondCount = counters.get(0L) + count;
                            if (genericProfileUrl.isBlocked())
                                blocked.put(0L, true);
                            counters.put(0L, secondCount);
                        }
                        else
                        {
                            blocked.put(0L, genericProfileUrl.isBlocked());
                            names.put(0L, FormatUtils.textOrDefault(getActivity(), null));
                            counters.put(0L, count);
                        }
                    }
                }
            }
            // The counter shows visits, not category hits, so it can be lower than the chart's
            // total.
            internetActionsText.setText(String.format("%d", totalContent));

            // The counters are re-ordered by LibraryHelper.sortMapByValue, and the result is cast
            // to LinkedHashMap to keep that order while iterating. The method must keep returning
            // a LinkedHashMap.
            final LinkedHashMap<Long, Integer> sortedCounters
                    = (LinkedHashMap<Long, Integer>) LibraryHelper.sortMapByValue(counters, true);
            for (Map.Entry<Long, Integer> entry : sortedCounters.entrySet())
            {
                // Each share is the category's hits times 100 over totalCategories, in float. If
                // every count is 0, the division gives NaN rather than an exception.
                values.add(sortedCounters.get(entry.getKey()) * 100.0f / totalCategories);
                blocks.add(blocked.get(entry.getKey()));
                labels.add(names.get(entry.getKey()));
            }

            // Only the last share is rounded up to a whole percent, for example 12.4 to 13.0. The
            // others keep their fractions.
            if (values.size() > 0)
            {
                final float value = values.get(values.size() - 1);
                values.set(values.size() - 1, (float) Math.ceil(value));
            }

            final SpannableString centerText = buildCenterText(String.format("%d", totalContent),
                    getString(R.string.parent_dashboard_internet_chart_center_text));
            // The list is shown again here because the no-data branch hides it.
            internetList.setVisibility(View.VISIBLE);
            fillChart(internetChart, centerText, internetList, values, labels, blocks, maxItems);

        }
        else
        {
            // No visits today: a single placeholder slice of value 1 with the default label, a
            // centre count of "0", and the list hidden. blocks is null, which fillMoreList
            // accepts.
            final List<Float> values = new ArrayList<>(1);
            final List<String> labels = new ArrayList<>(1);

            internetActionsText.setText(String.format("%d", 0));

            values.add(1.0f);
            labels.add(FormatUtils.textOrDefault(getActivity(), null));
            final SpannableString centerText = buildCenterText("0",
                    getString(R.string.parent_dashboard_internet_chart_center_text));
            internetList.setVisibility(View.GONE);
            fillChart(internetChart, centerText, internetList, values, labels, null, maxItems);
        }
    }

    /**
     * Aggregates today's app usage for this profile by application and shows the screen time and
     * pickups from the summary. The per-app list is filled only for "ANDROID" profiles. Here the
     * values are seconds rounded to minutes, not percentages, and no chart is drawn.
     */
    private void updateApps(final int maxItems)
    {
        final Dashboard dashboard = getDashboard();
        final Profile profile = getProfile();


        // Keeps this profile's entries from today. application.profile is compared with equals, so
        // it must not be null.
        final List<ProfileApplication> profileApplications = new ArrayList<>();
        if (!LibraryHelper.isNullOrEmpty(dashboard.applications))
            for (ProfileApplication application : dashboard.applications)
                if (application.profile.equals(profile.id))
                    if (DurationFormatter.isToday(application.date))
                        profileApplications.add(application);
        if (!LibraryHelper.isNullOrEmpty(profileApplications))
        {
            final List<Float> values = new ArrayList<>(profileApplications.size());
            final List<String> labels = new ArrayList<>(profileApplications.size());
            final List<Boolean> blocks = new ArrayList<>(profileApplications.size());
            final HashMap<Object, Integer> counters = new HashMap<>();
            final HashMap<Object, Boolean> blocked = new HashMap<>();
            final HashMap<Object, String> names = new HashMap<>();
            for (ProfileApplication profileApplication : profileApplications)
            {
                // Entries whose application code is "device.screentime" are skipped, so they add
                // to no app total. Screen time comes from the summary instead.
                if (profileApplication.applicationObject != null
                        && TextUtils.equals(profileApplication.applicationObject.code, "device.screentime"))
                    continue;
                // Durations are summed per application key, and blocked becomes true when any
                // entry for that key is blocked. The name comes from the first entry seen for the
                // key: empty without an application object, or the default text when the object's
                // name is empty.
                int count = profileApplication.duration;
                if (counters.containsKey(profileApplication.application))
                {
                    count += counters.get(profileApplication.application);
                    if (profileApplication.isBlocked())
                        blocked.put(profileApplication.application, true);
                }
                else
                {
                    blocked.put(profileApplication.application, profileApplication.isBlocked());
                    String name = "";
                    if (profileApplication.applicationObject != null)
                    {
                        name = profileApplication.applicationObject.name;
                        if (TextUtils.isEmpty(name))
                            name = FormatUtils.textOrDefault(getActivity(), null);
                    }
                    names.put(profileApplication.application, name);
                }
                counters.put(profileApplication.application, count);
            }

            // Same ordering step as in updateInternet, and the same requirement that a
            // LinkedHashMap comes back.
            final LinkedHashMap<Object, Integer> sortedCounters
                    = (LinkedHashMap<Object, Integer>) LibraryHelper.sortMapByValue(counters, true);
            for (Map.Entry<Object, Integer> entry : sortedCounters.entrySet())
            {
                // round up to a whole minute
                int value = sortedCounters.get(entry.getKey());
                // Rounds up to whole minutes: 45 becomes 60, 125 becomes 180, while 120 and 0 stay
                // as they are.
                if (value < 60 && value != 0)
                    value = 60;
                else if (value % 60 > 0)
                    value = value - (value % 60) + 60;
                values.add((float) value);
                blocks.add(blocked.get(entry.getKey()));
                labels.add(names.get(entry.getKey()));
            }

            // Screen time and pickups come from this profile's entry in the main dashboard's
            // summaries. With no entry both stay 0.
            final DashboardSummary summary = getSummary(dashboard);

            int totalScreenTime = 0;
            int totalPickups = 0;
            if (summary != null)
            {
                totalScreenTime = summary.screenTime;
                totalPickups = summary.pickupsCount;
            }

            // The total screen time uses the same round-up to a whole minute before it is
            // formatted.
            if (totalScreenTime < 60 && totalScreenTime != 0)
                totalScreenTime = 60;
            else if (totalScreenTime % 60 > 0)
                totalScreenTime = totalScreenTime - (totalScreenTime % 60) + 60;

            // The rounded total is converted from seconds to milliseconds for the formatter. The
            // same text goes to the header counter and to the panel's screen-time field.
            final CharSequence duration = DurationFormatter.formatDuration(getActivity(), totalScreenTime * 1000,
                    6, 1, true);
            appsActionsText.setText(duration);
            appsScreenTime.setText(duration);
            appsScreenTimePickups.setText(String.format("%d", totalPickups));

            // The app list is built only for profiles whose os is exactly "ANDROID". Other
            // profiles keep whatever visibility the list layout already had.
            if (TextUtils.equals(profile.os, "ANDROID"))
            {
                // Up to maxItems colours come from panelColors, plus the "other" colour when more
                // apps exist. fillMoreList is given realProfiles, so only the first realProfiles
                // colours are read.
                int realProfiles = maxItems > values.size() ? values.size() : maxItems;
                List<Integer> colors = new ArrayList<>(realProfiles + 1);
                for (int i = 0; i < realProfiles; ++i)
                    colors.add(getResources().getColor(panelColors[i]));
                if (realProfiles < values.size())
                    colors.add(getResources().getColor(otherPanelColor));
                appsListLayout.setVisibility(View.VISIBLE);
                fillMoreList(appsList, values, labels, blocks, colors, realProfiles);
            }
        }
        else
        {
            // No app entries today: a zero duration is formatted for both fields, pickups show
            // "0", and the list is hidden.
            final CharSequence duration = DurationFormatter.formatDuration(getActivity(), 0L,
                    4, 2, true);
            appsActionsText.setText(duration);
            appsScreenTime.setText(duration);
            appsScreenTimePickups.setText("0");
            appsListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the first maxItems labels, values and colours into list rows, and sets the list's
     * height to the number of rows times the first row's measured height. labels, values and
     * colours must each hold at least maxItems entries. blocks may be null or empty, in which case
     * no row is marked blocked.
     */
    private void fillMoreList(final ListView listView,
                              final List<Float> values,
                              final List<String> labels,
                              final List<Boolean> blocks,
                              final List<Integer> colors,
                              final int maxItems)
    {
        final List<MoreItem> moreItems = new ArrayList<>();
        // A maxItems of 0 builds no rows, and the list is then only cleared.
        for (int i = 0; i < maxItems; ++i)
        {
            final MoreItem moreItem = new MoreItem(labels.get(i), values.get(i), colors.get(i));
            if (!LibraryHelper.isNullOrEmpty(blocks))
                moreItem.setBlocked(blocks.get(i));
            moreItems.add(moreItem);
        }
        final MoreItemsAdapter adapter = (MoreItemsAdapter) listView.getAdapter();
        adapter.clear();
        if (!moreItems.isEmpty())
        {
            adapter.addAll(moreItems);
            final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            final View viewHolder = adapter.getView(0, null, listView);
            viewHolder.measure(0, 0);
            layoutParams.height = moreItems.size() * viewHolder.getMeasuredHeight();
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Draws the values as pie slices. Up to maxItems slices are shown one to one, and the
     * remainder is merged into one "other" slice. The matching list rows are refreshed with the
     * same colours.
     */
    private void fillChart(final PieChart chart,
                           final SpannableString centerText,
                           final ListView listView,
                           final List<Float> values,
                           final List<String> labels,
                           final List<Boolean> blocks,
                           final int maxItems)
    {
        // Clearing first drops the previous data before new entries are added.
        chart.clear();

        // The number of slices is maxItems capped by the number of values. For example, 6 values
        // with maxItems 4 give 4 own slices plus one merged slice.
        final int realProfiles = maxItems > values.size() ? values.size() : maxItems;
        final ArrayList<Entry> yVals1 = new ArrayList<>();
        final ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < realProfiles; ++i)
        {
            yVals1.add(new Entry(values.get(i), i));
            xVals.add(String.valueOf(labels.get(i)));
        }

        // the remaining values are merged into one slice
        if (realProfiles < values.size())
        {
            // The merged slice is the sum of every value from index realProfiles onwards. For
            // example, the tail values 12 and 8 give an "other" slice of 20.
            float otherValue = 0.0f;
            for (int i = realProfiles; i < values.size(); ++i)
            {
                otherValue += values.get(i);
            }
            yVals1.add(new Entry(otherValue, realProfiles));
            xVals.add(getString(R.string.parent_dashboard_apps_other));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(2.0f);
        dataSet.setSelectionShift(5.0f);
        dataSet.setDrawValues(false);

        // The colour array gets one extra slot for the merged slice, which is given the "other"
        // colour, and the remaining slots are filled from panelColors in order.
        final int[] colors;
        if (realProfiles < values.size())
        {
            colors = new int[realProfiles + 1];
            colors[realProfiles] = getResources().getColor(otherPanelColor);
        }
        else
        {
            colors = new int[realProfiles];
        }
        for (int i = 0; i < realProfiles; ++i)
            colors[i] = getResources().getColor(panelColors[i]);
        dataSet.setColors(colors);

        // The list rows receive the data set's colours, so each row matches its slice. Only
        // realProfiles rows are built, so the merged slice has no row.
        fillMoreList(listView, values, labels, blocks, dataSet.getColors(), realProfiles);
        chart.setCenterText(centerText);
        PieData data = new PieData(xVals, dataSet);
        // Values are formatted as percentages, although value drawing is off for this data set.
        data.setValueFormatter(new PercentFormatter());
        chart.setData(data);

        // undo all highlights
        chart.highlightValues((Highlight[]) null);
        // Any earlier highlight is cleared before the redraw, so no slice stays selected from an
        // earlier data set.
        chart.invalidate();
    }

    /**
     * Builds the two-line centre text: the count on the first line in the large font size, and the
     * label on the second. Both lines are in the dark primary text colour. For "12", the size span
     * covers indices 0 to 2 and stops before the line break.
     */
    private SpannableString buildCenterText(final String count,
                                            final String label)
    {
        final SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(count);
        final int spannableCount = stringBuilder.length();
        stringBuilder.append("\n");
        stringBuilder.append(label);
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.parent_primary_text_color_dark)),
                0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.large_font)),
                0, spannableCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return SpannableString.valueOf(stringBuilder);
    }

    /*
    Accessing
     */

    protected Profile getProfile()
    {
        // ParentHelper works out the profile from the field and the arguments. When the result is
        // flagged empty, a short toast is shown but the empty profile is still returned, and since
        // many methods call getProfile, the toast can appear more than once per redraw.
        Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());
        if (profile.isEmpty)
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        return profile;
    }

    /**
     * Returns the stored dashboard, or a new empty Dashboard plus an error toast when none is
     * held. The substitute is not stored, so each call without data makes a new one and shows
     * another toast.
     */
    private Dashboard getDashboard()
    {
        Dashboard dashboard = this.dashboard;
        if (dashboard == null)
        {
            // The update methods test the lists of this empty object with isNullOrEmpty, so they
            // take their no-data branches instead of failing.
            dashboard = new Dashboard();
            Toast.makeText(getActivity(), getString(R.string.unknown_exception), Toast.LENGTH_SHORT).show();
        }
        return dashboard;
    }

    /**
     * Returns the first summary in the given dashboard whose profile equals this profile's id, or
     * null when the dashboard is null, has no summaries, or has none for this profile.
     */
    private DashboardSummary getSummary(final Dashboard dashboard)
    {
        if (dashboard != null)
        {
            if (!LibraryHelper.isNullOrEmpty(dashboard.summaries))
            {
                // summary.profile is compared with equals, so each summary checked must carry a
                // non-null profile id.
                final Profile profile = getProfile();
                for (final DashboardSummary summary : dashboard.summaries)
                    if (summary.profile.equals(profile.id))
                        return summary;
            }
        }
        return null;
    }

    /**
     * True only when all seven responses have been handled since the last onRefresh.
     */
    public boolean isDataLoaded()
    {
        return dashboardLoaded && profileSummaryLoaded && accountLoaded
                && geoRulesLoaded && geosLoaded && socialChatsLoaded && schedulesLoaded;
    }

    /**
     * Called by every response handler. It does nothing until all seven flags are set. Once they
     * are, each later handler call redraws again until onRefresh clears the flags.
     */
    private void onDataLoaded()
    {
        if (isDataLoaded())
        {
            updateViews();
            updateViewState(Resource.Status.RESPONSE);

            // Follow-up actions run only when AppSettings reports that the secure step has passed.
            // The first time, the tutorial runs instead of the caution and rate checks.
            if (AppSettings.INSTANCE.isSecurePassed())
            {
                if (!AppSettings.INSTANCE.isOverlayShowed())
                {
                    // The tutorial starts 300 ms later through profileLayout's message queue,
                    // which gives the views time to be laid out so that showOverlay can read real
                    // widths and positions.
                    profileLayout.postDelayed(() -> DashboardFragment.this.startOverlay(), 300);
                }
                else
                {
                    // Once the tutorial has been seen, usage for this profile is cleared through
                    // ParentHelper, the caution banner is shown if usage remains, and the rate
                    // dialog may open.
                    final Profile profile = getProfile();
                    ParentHelper.clearUsage(profile.id, true);

                    // show caution
                    if (ParentHelper.hasUsage(profile.id))
                        showCautionLayout();

                    if (isActive() && ParentHelper.shouldPromptRate()) {
                        // The rate date is saved before the dialog opens, so shouldPromptRate can
                        // hold it back on the next load.
                        AppSettings.INSTANCE.setRateDate(new Date());
                        new RateAppDialog().show(getActivity().getSupportFragmentManager(), "LoveAppDialogFragment");
                    }
                }
            }
        }
    }

    private void startOverlay()
    {
        showOverlay();
    }

    /**
     * No request results are handled here. The launches in this class start activities on the host
     * activity, which receives their results.
     */
    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
    }

    /*
    Events
     */

    @Subscribe
    public void onNotificationCalled(final ClearEvent event) {
        // A ClearEvent brings the caution banner in with its slide and shake.
        showCautionLayout();
    }

    /**
     * A StartEvent hides the caution banner. onCautionClick posts this event itself.
     */
    @Subscribe
    public void onNotificationsCalled(final StartEvent event) {
        hideCautionLayout();
    }

    /**
     * Handles a Profile delivered on the bus, such as a reply to the play and pause requests. It
     * replaces the stored profile and redraws only the header and status. It does not touch the
     * loaded flags.
     */
    @Subscribe
    public void onProfileLoaded(final Profile profile)
    {
        this.profile = profile;
        updateProfile();
        updateStatus();
        // Ends the LOADING state that onPlayClick and onPauseClick set.
        updateViewState(Resource.Status.RESPONSE);
    }

    /**
     * Handles both the main dashboard and the per-profile summary responses, and starts the
     * summary requests from the main response.
     */
    @Subscribe
    public void onDashboardLoaded(final Dashboard dashboard)
    {
        // One subscriber receives two kinds of Dashboard, told apart by kind. The per-profile
        // summary response sets dashboardSummary, and any other event type is treated as the main
        // dashboard response.
        if (dashboard.kind == QueryRequest.EventType.DashboardProfileSummary)
        {
            // A summary response counts only when its first summary belongs to this profile.
            // Replies for other profiles are ignored and leave profileSummaryLoaded false.
            if (dashboard.summaries != null && !dashboard.summaries.isEmpty())
            {
                final Profile profile = getProfile();
                final DashboardSummary dashboardSummary = dashboard.summaries.get(0);
                if (profile.id.equals(dashboardSummary.profile))
                {
                    profileSummaryLoaded = true;
                    this.dashboardSummary = dashboard;
                    onDataLoaded();
                }
            }
        }
        else
        {
            // Any event type other than the summary type is taken as the main response, which is
            // stored with its flag set before the summary requests go out.
            dashboardLoaded = true;
            this.dashboard = dashboard;

            // One summary request is posted per profile listed in the main response, each with an
            // interval from ParentHelper for that profile. If summaries is null, none is posted,
            // profileSummaryLoaded stays false, and onDataLoaded does not redraw.
            if (dashboard.summaries != null)
            {
                for (final DashboardSummary dashboardSummary : dashboard.summaries)
                {
                    final ArrayList<Long> id = new ArrayList<>();
                    id.add(dashboardSummary.profile);
                    final Map<String, String> queryParams = new HashMap<>();
                    queryParams.put("interval", String.valueOf(ParentHelper.getElapsedSeconds(dashboardSummary.profile)));
                    EventBus.getInstance().post(new MapListCallbackRequest(queryParams, id, QueryRequest.EventType.DashboardProfileSummary));
                }
            }

            // Checked after posting the summary requests, but the redraw still waits for the
            // matching summary response.
            onDataLoaded();
        }
    }

    /**
     * Stores the account and decides whether the four profile-detail responses are awaited. A
     * fully enabled account triggers the four requests. Otherwise, including a null account, their
     * flags are set at once so onDataLoaded does not wait for them.
     */
    @Subscribe
    public void onAccountLoaded(final Account account)
    {
        accountLoaded = true;
        this.account = account;

        // A null account is handled the same way as one that is not fully enabled.
        if (account != null)
        {
            if (account.isFullyEnabled())
            {
                final Profile profile = getProfile();
                final Map<String, String> queryParams = new HashMap<>();
                queryParams.put("profile", String.valueOf(profile.id));
                EventBus.getInstance().post(new LoadGeoRulesRequest(queryParams));
                // The location query is built from the profile id, the value 3 and a date offset
                // from the default interval. The same parameters are reused for the chat request.
                final Map<String, String> geoQueryParams = ApiUtils.buildQueryParams(profile.id, 3, ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL));
                EventBus.getInstance().post(new LoadGeosRequest(geoQueryParams, QueryRequest.EventType.ProfileGeo));

                // The chat request is tagged with the event type mapped from the "all" category
                // id. onSocialChatsLoaded accepts only wrappers carrying that same type.
                EventBus.getInstance()
                        .post(new LoadSocialChatsRequest(geoQueryParams, ResourceMappers
                                .getProfileSocialChat(getActivity(), getResources().getInteger(R.integer.category_id_all))));
                final Map<String, String> scheduleQueryParams = ApiUtils.buildQueryParams(profile.id);
                EventBus.getInstance().post(new LoadProfileSchedulesRequest(scheduleQueryParams));
            }
            else
            {
                geoRulesLoaded = true;
                geosLoaded = true;
                socialChatsLoaded = true;
                schedulesLoaded = true;
            }
        }
        else
        {
            geoRulesLoaded = true;
            geosLoaded = true;
            socialChatsLoaded = true;
            schedulesLoaded = true;
        }

        // Called in every branch, so a disabled account can complete loading with just the
        // dashboard and summary responses.
        onDataLoaded();
    }

    /**
     * Stores the loaded geo rules. updateGeo uses them to name locations and to choose its no-data
     * text.
     */
    @Subscribe
    public void onGeoRulesLoaded(final ProfileGeoRulesWrapper profileGeoRulesWrapper)
    {
        geoRulesLoaded = true;
        this.geoRules = profileGeoRulesWrapper.results;
        onDataLoaded();
    }

    /**
     * Stores the loaded location events. updateGeo filters them to today.
     */
    @Subscribe
    public void onProfileGeosLoaded(final ProfileGeosWrapper profileGeosWrapper)
    {
        geosLoaded = true;
        this.geos = profileGeosWrapper.results;
        onDataLoaded();
    }

    /**
     * Accepts only the first chat response whose event type matches the all-category type,
     * compared with ==. Later or differently tagged chat responses are ignored until onRefresh
     * clears the flag.
     */
    @Subscribe
    public void onSocialChatsLoaded(final ProfileSocialChatsWrapper profileSocialChatsWrapper)
    {
        if (!socialChatsLoaded)
        {
            if (profileSocialChatsWrapper.eventType
                    == ResourceMappers.getProfileSocialChat(getActivity(), getResources().getInteger(R.integer.category_id_all)))
            {
                socialChatsLoaded = true;
                this.socialChats = profileSocialChatsWrapper.results;
                onDataLoaded();
            }
        }
    }

    /**
     * Stores the loaded schedules. updateStatus describes the first schedule that ParentHelper
     * builds from them.
     */
    @Subscribe
    public void onProfileSchedulesLoaded(final ProfileSchedulesWrapper profileSchedulesWrapper)
    {
        schedulesLoaded = true;
        this.schedules = profileSchedulesWrapper.results;
        onDataLoaded();
    }

}
