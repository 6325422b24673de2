/*
 * Shows one profile's calls and SMS merged into a single list, newest first and grouped under day
 * headers, and lets the parent move a caller's number between the white-list and black-list rules
 * or save an SMS attachment to Downloads. checkNetwork posts load requests on the event bus, and
 * the @Subscribe handlers receive the results, append them to the shared calls list, and mark each
 * item against the active rules. updateList renders the current page slice only once all four
 * loaded flags are true (isBackIntercepted). callsPage and smsPage hold the next server page, or
 * -1 once the server reports no more, while pageIndex chooses which local slice is appended. The
 * fragment registers on the bus in onStart and unregisters in onStop, so it receives bus events
 * only between those two calls.
 */
package net.bratelor.parent.details;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.ExportRequest;
import net.bratelor.api.parent.requests.ProfileCallLimitIdRequest;
import net.bratelor.api.parent.requests.ProfileCallLimitRequest;
import net.bratelor.api.parent.requests.LoadProfileCallLimitsRequest;
import net.bratelor.api.parent.requests.LoadCallsRequest;
import net.bratelor.api.parent.requests.LoadSmsRequest;
import net.bratelor.api.parent.requests.ProgressRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.LoadTariffRequest;
import net.bratelor.api.parent.requests.ZeroIdRequest;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.GenericProfileCall;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileCall;
import net.bratelor.api.parent.models.ProfileCallLimit;
import net.bratelor.api.parent.models.ProfileCallLimitNumber;
import net.bratelor.api.parent.models.ProfileSms;
import net.bratelor.api.parent.models.Tariff;
import net.bratelor.api.parent.wrappers.ProfileCallLimitsWrapper;
import net.bratelor.api.parent.wrappers.ProfileCallsWrapper;
import net.bratelor.api.parent.wrappers.ProfileSmsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.PermissionsHelper;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.parent.R;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.adapters.CallsAdapter;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.common.EndlessScrollListener;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.helpers.Analytics;

/**
 * fragment to display profile calls details
 **/
public class CallsDetailsFragment extends BaseBindingFragment implements GenericDetailsAdapter.OnItemActionListener {


    /**
     * Holds the rendered items, which accumulate page by page; sectionAdapter wraps it and inserts
     * day headers, so positions reported by the RecyclerView are sectioned positions and must be
     * converted before indexing into this adapter.
     */
    private CallsAdapter adapter;
    private SectionAdapter sectionAdapter;
    private RecyclerView recyclerView;
    private Profile profile;
    /**
     * Index of the local slice of calls that updateList appends next; loadMore increments it, and
     * refresh and restore reset it to 0.
     */
    private int pageIndex = 0;
    // calls
    private int callsPage    = 1;
    /**
     * Like callsPage, this is the next server page to request, starting at 1; the load handler
     * sets it to -1 when the response has no next link, which stops further fetching for that
     * source.
     */
    private int smsPage      = 1;
    // details
    private Account account;
    /**
     * Shared accumulator for both calls and SMS; it stays null until the first non-null batch
     * arrives, and updateList sorts it in place before each slice.
     */
    private List<GenericProfileCall> calls;
    //rules
    private ProfileCallLimit whiteListRule;
    /**
     * Both rules hold the first enabled rule of their mode after sorting, or null when none
     * exists; onItemAction may create one locally, without an id, before it is first saved.
     */
    private ProfileCallLimit blackListRule;
    // sms
    private ProfileSms pendingSms;
    // flags
    private boolean restored;
    /**
     * The four flags gate rendering and back handling: isBackIntercepted returns true only when
     * every one of them is set.
     */
    private boolean accountLoaded;
    private boolean callsLoaded;
    private boolean smsLoaded;
    private boolean rulesLoaded;
    // Utils
    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    /**
     * factory method to create a new instance
     *
     * @return new instance
     */
    public static CallsDetailsFragment newInstance(Bundle args) {
        // The arguments are expected to carry the "arg_profile" and "arg_account" serializables
        // that onViewCreated reads.
        CallsDetailsFragment fragment = new CallsDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.parent_fragment_calls_details, parent, false);
        recyclerView  = rootView.findViewById(R.id.main_form);
        recyclerView.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; updateList appends each page slice to it.
        adapter = new CallsAdapter(getActivity(), new ArrayList<>(), this);
        // Header rows use the section layout and text id, and the CallsAdapter supplies the data
        // rows between them.
        sectionAdapter = new SectionAdapter(
                getActivity(),
                R.layout.parent_view_details_generic_list_item_section,
                R.id.section_text,
                adapter);
        recyclerView.setAdapter(sectionAdapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager, AppSettings.MAX_DETAIL_PAGE_ITEMS) {
            @Override
            protected void loadMore() {
                // pageIndex advances first, so whichever path runs next renders the following
                // slice.
                pageIndex++;
                // While either source still has server pages, the next pages are fetched from the
                // network; once both are exhausted, further slices are served from memory, but
                // only if the list holds more items than already shown (more than threshold ×
                // pageIndex).
                if (callsPage != -1 || smsPage != -1) {
                    checkNetwork();
                } else if ((calls.size() > (getVisibleThreshold() * pageIndex))) {
                    loadNextPage();
                }
            }

            @Override
            public boolean isLastPage() {
                // The end is reached when both sources are exhausted and the local list has no
                // items beyond threshold × pageIndex.
                return callsPage == -1 && smsPage == -1 && calls.size() <= (getVisibleThreshold() * pageIndex);
            }

            @Override
            public boolean isLoading() {
                // Reports loading while either a calls or an SMS request is pending, which keeps
                // the listener from firing loadMore twice for one page.
                return !callsLoaded || !smsLoaded;
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Profile and account come from the arguments first; a saved state then overrides the
        // account.
        final Bundle args = getArguments();
        if (args != null) {
            profile = (Profile) args.getSerializable("arg_profile");
            account = (Account) args.getSerializable("arg_account");
        }
        // On restore, the list, rules and server page cursors come back from the bundle, and every
        // flag is set so that updateList and isBackIntercepted proceed without waiting for any bus
        // event.
        if (savedInstanceState != null) {
            account = (Account) savedInstanceState.getSerializable("arg_account");
            calls = (List<GenericProfileCall>) savedInstanceState.getSerializable("arg_calls_list");
            whiteListRule = (ProfileCallLimit) savedInstanceState.getSerializable("arg_rule");
            blackListRule = (ProfileCallLimit) savedInstanceState.getSerializable("arg_rule_2");
            accountLoaded = true;
            callsLoaded   = true;
            smsLoaded     = true;
            rulesLoaded   = true;

            // pageIndex is not saved, so after restore only the first slice of the restored list
            // is appended, and scrolling brings in the rest.
            pageIndex = 0;
            callsPage = savedInstanceState.getInt("arg_url");
            smsPage   = savedInstanceState.getInt("arg_url_2");

            // restored tells onStart to skip its fetch once, because the list was just rendered
            // from the bundle.
            updateList();
            restored = true;
        } else {
            // A fresh start does not wait for an account event, so only the calls, SMS and rules
            // responses gate the first render.
            accountLoaded = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes before checkNetwork so that the responses to the requests posted
        // below reach this fragment's handlers.
        EventBus.getInstance().register(this);
        if (restored) {
            restored = false;
        } else if (isCallsEmpty()) {
            // A fetch happens only when nothing is loaded yet, so returning from the background
            // with data keeps the current list.
            checkNetwork();
        }
        AnalyticsManager.getInstance().trackScreenView("CallsDetailsFragment", "Parent");
    }

    @Override
    public void onRefresh() {
        // Clearing accountLoaded here means that after a refresh the handlers render nothing until
        // an Account event arrives as well as calls, SMS and rules.
        accountLoaded = false;
        callsLoaded   = false;
        rulesLoaded   = false;
        smsLoaded     = false;

        pageIndex = 0;
        callsPage = 1;
        smsPage   = 1;

        // Dropping the rules forces checkNetwork to request them again, because rulesLoaded is
        // false.
        calls = null;
        whiteListRule = null;
        blackListRule = null;

        // The adapter is emptied because updateList only appends slices and would otherwise
        // duplicate rows.
        adapter.clear();

        EventBus.getInstance().post(new ZeroIdRequest());

        super.onRefresh();
    }

    @Override
    protected void checkNetwork() {
        super.checkNetwork();

        // The loading state is shown before any request goes out; the handlers switch it back once
        // updateList renders.
        updateViewState(Resource.Status.LOADING);

        // Each source is requested only while it has pages left, and its flag is cleared so that
        // isLoading and isBackIntercepted wait for the reply.
        if (callsPage != -1) {
            callsLoaded = false;
            // Query: the profile id, the page size, the page number, and a date offset taken from
            // the default interval.
            Map<String, String> params = ApiUtils.buildQueryParams(getProfile().id, AppSettings.MAX_DETAIL_PAGE_ITEMS, callsPage, ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL));
            EventBus.getInstance().post(new LoadCallsRequest(params, QueryRequest.EventType.ProfileCall));
        }

        if (smsPage != -1) {
            smsLoaded = false;
            Map<String, String> params = ApiUtils.buildQueryParams(getProfile().id, AppSettings.MAX_DETAIL_PAGE_ITEMS, smsPage, ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL));
            EventBus.getInstance().post(new LoadSmsRequest(params, QueryRequest.EventType.ProfileSms));
        }

        // Rules are fetched once per load cycle; rulesLoaded becomes true only in
        // onProfileCallsRulesLoaded, and that response is searched for both white-list and
        // black-list rules.
        if (!rulesLoaded) {
            Map<String, String> params = ApiUtils.buildQueryParams(getProfile().id);
            EventBus.getInstance().post(new LoadProfileCallLimitsRequest(params, QueryRequest.EventType.WhiteList));
        }
    }

    /**
     * Serves the next slice from the already-fetched list without any request, used once both
     * server sources are exhausted.
     */
    private void loadNextPage() {
        updateViewState(Resource.Status.LOADING);
        callsLoaded = false;
        smsLoaded   = false;
        // Both flags stay false for the 200 ms delay, so isLoading reports true and the scroll
        // listener cannot trigger another loadMore before this page is appended.
        recyclerView.postDelayed(this::finishPageLoad, 200);
    }

    private void finishPageLoad() {
        // updateList appends the slice at the current pageIndex; the flags are set back only
        // afterwards, so loading ends once the rows are in.
        updateList();
        callsLoaded = true;
        smsLoaded   = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart; after this, bus events no longer reach the
        // handlers.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("arg_account", account);
        // The cast holds for the list that appendCalls builds, which is an ArrayList; a null list
        // is saved as null and restores as an empty screen.
        outState.putSerializable("arg_calls_list", (Serializable) calls);
        outState.putSerializable("arg_rule", whiteListRule);
        outState.putSerializable("arg_rule_2", blackListRule);

        // The server page cursors are saved under "arg_url" and "arg_url_2" and read back under
        // the same keys in onViewCreated.
        outState.putInt("arg_url", callsPage);
        outState.putInt("arg_url_2", smsPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the activity started with request code 2005 returns OK, the result is passed up to
        // the host activity and the whole list is reloaded.
        if (requestCode == 2005 && resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK);
            onRefresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the helper reports the permission as granted, the download that was stopped for the
        // permission request resumes with the SMS stored in pendingSms.
        if (PermissionsHelper.onRequestPermissionsResult(requireActivity(), requestCode, permissions, grantResults)) {
            downloadSmsAttachment(pendingSms);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected Profile getProfile() {
        // The profile is resolved from the field or the arguments; an empty profile only triggers
        // a toast and is still returned, so callers go on to use its id.
        final Profile profileRet = ParentHelper.resolveProfile(profile, getArguments());
        if(profileRet.isEmpty) {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }

        return profileRet;
    }

    // business logic
    private void assignActiveRules(List<ProfileCallLimit> results) {
        // A null or empty result leaves the current rules unchanged instead of clearing them.
        if (!LibraryHelper.isNullOrEmpty(results)) {
            // Sorting by ProfileCallLimit's natural order decides which rule wins when several
            // enabled rules share a mode.
            Collections.sort(results);

            boolean whiteListChecked = false;
            boolean blackListChecked = false;
            // For example, a sorted list of [white disabled, white A, black B, white C] gives
            // white A and black B, and the loop stops at B; rules of any other mode fall through
            // the switch.
            for (ProfileCallLimit rule : results) {
                switch (rule.limitMode) {
                    case WHITE_LIST:
                        if (!whiteListChecked) {
                            if (rule.isEnabled) {
                                whiteListRule = rule;
                                whiteListChecked = true;
                            }
                        }
                        break;

                    case BLACK_LIST:
                        if (!blackListChecked) {
                            if (rule.isEnabled) {
                                blackListRule = rule;
                                blackListChecked = true;
                            }
                        }
                        break;
                }

                if (whiteListChecked && blackListChecked) {
                    break;
                }
            }
        }
    }

    private <T extends GenericProfileCall> void appendCalls(List<T> newCalls) {
        // A null batch is ignored, but the caller has already advanced the page cursor.
        if (newCalls == null) {
            return;
        }

        if (calls == null) {
            // The capacity leaves room for the second source's batch in the same list.
            calls = new ArrayList<>(newCalls.size() * 2);
        }

        // Items are marked with the rules known now; if the rules arrive later,
        // onProfileCallsRulesLoaded marks the whole list again.
        classifyCalls(newCalls, whiteListRule, blackListRule);

        calls.addAll(newCalls);
    }

    private boolean isCallsEmpty() {
        return calls == null || calls.isEmpty();
    }

    /**
     * matches call numbers to limit numbers and marks calls as WHITE/BLACK list
     *
     * @param callList   items matched to.
     * @param whiteList  provide to match items as WHITE list
     * @param blackList  provide to match items as BLACK list
     * @param <T>        inheritor of generic call
     */
    private <T extends GenericProfileCall> void classifyCalls(List<T> callList, ProfileCallLimit whiteList, ProfileCallLimit blackList) {
        // A null or empty list is a no-op, which covers onProfileCallsRulesLoaded running before
        // any calls arrive.
        if (!LibraryHelper.isNullOrEmpty(callList)) {
            boolean result;
            for (T call : callList) {
                result = false;
                // The white list is checked first, so a number present in both lists is marked
                // WHITE_LIST.
                if ((whiteList != null) && !LibraryHelper.isNullOrEmpty(whiteList.numbers)) {
                    for (ProfileCallLimitNumber profileCallLimitNumber : whiteList.numbers) {
                        PhoneNumberUtil.MatchType match = phoneNumberUtil.isNumberMatch(call.msisdn, profileCallLimitNumber.number);
                        // Only EXACT_MATCH and NSN_MATCH count; SHORT_NSN_MATCH, NO_MATCH and
                        // NOT_A_NUMBER leave the call unmatched by this entry.
                        if ((match == PhoneNumberUtil.MatchType.EXACT_MATCH) || (match == PhoneNumberUtil.MatchType.NSN_MATCH)) {
                            call.listType = ProfileCallLimit.ListType.WHITE_LIST;
                            call.extraId  = profileCallLimitNumber.id;
                            result = true;
                            break;
                        }
                    }
                }

                // extraId keeps the id of the matched list entry so that onItemAction can later
                // target that entry for removal.
                if (!result) {
                    if ((blackList != null) && !LibraryHelper.isNullOrEmpty(blackList.numbers)) {
                        for (ProfileCallLimitNumber profileCallLimitNumber : blackList.numbers) {
                            PhoneNumberUtil.MatchType match = phoneNumberUtil.isNumberMatch(call.msisdn, profileCallLimitNumber.number);
                            if ((match == PhoneNumberUtil.MatchType.EXACT_MATCH) || (match == PhoneNumberUtil.MatchType.NSN_MATCH)) {
                                call.listType = ProfileCallLimit.ListType.BLACK_LIST;
                                call.extraId  = profileCallLimitNumber.id;
                                result = true;
                                break;
                            }
                        }
                    }
                }

                // Unmatched calls are reset explicitly, so classifying again clears marks left
                // over from rules that have since changed.
                if (!result) {
                    call.listType = ProfileCallLimit.ListType.UNKNOWN_LIST;
                    call.extraId  = null;
                }
            }
        }
    }

    private void addNumberToLimit(ProfileCallLimit limit, ProfileCallLimitNumber number) {
        // With a null rule nothing is sent and the loading state is left unchanged.
        if (limit != null) {
            if (limit.numbers != null) {
                // check if number exist
                for (ProfileCallLimitNumber profileCallLimitNumber : limit.numbers) {
                    // An entry with the same non-null id is replaced rather than duplicated; a
                    // number with a null id is always appended. The break right after remove stops
                    // the for-each before the changed list is iterated again.
                    if ((number.id != null) && (number.id.equals(profileCallLimitNumber.id))) {
                        limit.numbers.remove(profileCallLimitNumber);
                        break;
                    }
                }
            } else {
                limit.numbers = new ArrayList<>(1);
            }
            // The number is linked to its rule's id, which is still null for a rule created
            // locally.
            number.callLimit = limit.id;
            limit.numbers.add(number);

            // A rule with an id is sent as an update by id; a rule without one, created in
            // onItemAction, is sent as a new rule.
            if (limit.id != null) {
                EventBus.getInstance().post(new ProfileCallLimitIdRequest(limit.id, limit));
            } else {
                EventBus.getInstance().post(new ProfileCallLimitRequest(limit));
            }

            updateViewState(Resource.Status.LOADING);
        }
    }

    private void removeNumberFromLimit(ProfileCallLimit limit, ProfileCallLimitNumber number) {
        // Nothing happens for a null rule or one without numbers; otherwise the update is posted
        // even if no entry matched the number's id.
        if ((limit != null) && !LibraryHelper.isNullOrEmpty(limit.numbers)) {
            // check if number exist
            for (ProfileCallLimitNumber profileCallLimitNumber : limit.numbers) {
                if ((number.id != null) && (number.id.equals(profileCallLimitNumber.id))) {
                    limit.numbers.remove(profileCallLimitNumber);
                    break;
                }
            }

            EventBus.getInstance().post(new ProfileCallLimitIdRequest(limit.id, limit));
            updateViewState(Resource.Status.LOADING);
        }
    }

    private void downloadSmsAttachment(ProfileSms sms) {
        // The SMS is stored before any check so that onRequestPermissionsResult can retry it after
        // the user grants access.
        pendingSms = sms;

        // Without a media URL there is nothing to fetch, so only an error toast is shown.
        if (TextUtils.isEmpty(sms.media)) {
            Toast.makeText(getActivity(), R.string.unknown_exception, Toast.LENGTH_LONG).show();
            return;
        }

        // With the permission held, the attachment is saved only if external storage is mounted;
        // without it, the permission is requested and the download resumes in
        // onRequestPermissionsResult.
        if (PermissionsHelper.hasPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (FileHelper.isExternalStorageMounted()) {
                showLoadingState(Resource.Status.LOADING);
                saveAttachment(requireContext(), sms);
            } else {
                Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
            }
        } else {
            PermissionsHelper.requestPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void saveAttachment(Context context, ProfileSms profileSms) {
        String dirStr = Environment.DIRECTORY_DOWNLOADS;
        // The file name is the last path segment of the media URL.
        String fileName = Uri.parse(profileSms.media).getLastPathSegment();

        if (!TextUtils.isEmpty(profileSms.contentType)) {
            final String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(profileSms.contentType);
            // When the content type has a known extension, every "gallery" in the file name is
            // replaced by it, for example "jpg" for image/jpeg.
            if (extension != null) {
                fileName = fileName.replace("gallery", extension);
            }
        }

        // filePath points into the public Downloads folder and goes to ExportRequest on both
        // branches below, and also into the saved-path toast.
        String filePath = Environment.getExternalStoragePublicDirectory(dirStr) + File.separator + fileName;

        OutputStream stream = null;
        try {
            // On Android 10 and later, a Downloads entry is inserted through MediaStore and
            // written through the content resolver; older versions open a plain file stream at
            // filePath.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                Uri collection = MediaStore.Downloads.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                );
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues details = new ContentValues();
                details.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                details.put(MediaStore.Downloads.RELATIVE_PATH, dirStr);
                // MediaStore expects DATE_ADDED in seconds, hence the division of the millisecond
                // clock by 1000.
                details.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000);

                Uri fileUri = contentResolver.insert(collection, details);
                stream = contentResolver.openOutputStream(fileUri);
            } else {
                stream = new FileOutputStream(filePath);
            }
        } catch (FileNotFoundException ignored) {
        }

        // The export receives the source URL, the target path and the opened stream; if
        // FileNotFoundException was thrown above, the stream is still null here.
        // onDownloadProgressCalled handles the ProgressRequest events.
        EventBus.getInstance().post(new ExportRequest(profileSms.media, filePath, stream));
    }

    @Override
    public boolean isBackIntercepted() {
        // True only when all four loads have finished; the bus handlers also use it to decide
        // whether the list may be rendered.
        return accountLoaded && callsLoaded && smsLoaded && rulesLoaded;
    }

    private void updateList() {
        // An empty or null list shows the no-data form, with a separate message for profiles whose
        // os is "iOS".
        if (isCallsEmpty()) {
            TextView noDataText = noDataForm.findViewById(R.id.tv_no_data);
            if (noDataText != null) {
                if (TextUtils.equals(getProfile().os, "iOS")) {
                    noDataText.setText(R.string.parent_no_data_available_ios);
                } else {
                    noDataText.setText(R.string.parent_no_data_calls_details);
                }
            }
            updateViewState(Resource.Status.ERROR);
        } else {
            // Descending by the items' natural order; the list is sorted again on every call, so
            // each slice is taken from the whole sorted list.
            Collections.sort(calls, Collections.reverseOrder());
            // The slice is [pageIndex × page size, (pageIndex + 1) × page size), with both ends
            // clamped to the list size; with a page size of 20 and 30 items, pageIndex 1 gives
            // subList(20, 30) and pageIndex 2 an empty subList(30, 30).
            final int start = pageIndex * AppSettings.MAX_DETAIL_PAGE_ITEMS;
            List<GenericProfileCall> page = calls.subList(calls.size() < start ? calls.size() : start, calls.size() < ((pageIndex + 1) * AppSettings.MAX_DETAIL_PAGE_ITEMS) ? calls.size() : ((pageIndex + 1) * AppSettings.MAX_DETAIL_PAGE_ITEMS));
            // Appends to the rows already shown; the sections below are rebuilt from all adapter
            // items.
            adapter.addItems(page);

            // LinkedHashMap keeps days in the order they are first met, which follows the
            // adapter's row order.
            final LinkedHashMap<Date, List<GenericProfileCall>> sections = new LinkedHashMap<>();
            final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy.MM.dd");
            for (GenericProfileCall call : (List<GenericProfileCall>) adapter.getItems()) {
                try {
                    // Formatting and then parsing "yyyy.MM.dd" drops the time of day, so every
                    // call of one calendar day in the default time zone gets the same Date key.
                    final Date day = dayFormat.parse(dayFormat.format(call.date));
                    if (sections.containsKey(day)) {
                        sections.get(day).add(call);
                    } else {
                        List<GenericProfileCall> items = new ArrayList<>();
                        items.add(call);
                        sections.put(day, items);
                    }
                } catch (ParseException e) {
                    CrashLogger.logError("CallsDetailsFragment", "Call date parse error", e);
                }
            }

            if (sections.size() > 0) {
                List<SectionAdapter.SectionHeader> sectionList = new ArrayList<>();
                // Each header's position is the number of rows before it; for days with 3 and 2
                // calls, the headers sit at 0 and 3.
                int newCursor = 0;
                for (Map.Entry<Date, List<GenericProfileCall>> entry : sections.entrySet()) {
                    // The title is the today string for today, the yesterday string for yesterday,
                    // and a formatted date otherwise.
                    final String title = (entry.getKey() != null) && !DurationFormatter.isToday(entry.getKey().getTime()) ?
                            (DurationFormatter.isYesterday(entry.getKey().getTime()) ? getSafeString(R.string.chat_yesterday) : FormatUtils.formatDate(entry.getKey())) :
                            getSafeString(R.string.chat_today);
                    sectionList.add(new SectionAdapter.SectionHeader(newCursor, title));
                    newCursor += entry.getValue().size();
                }

                // The array is sized exactly, so toArray fills it instead of allocating a new one.
                SectionAdapter.SectionHeader[] dummy = new SectionAdapter.SectionHeader[sectionList.size()];
                sectionAdapter.setSections(sectionList.toArray(dummy));
                updateViewState(Resource.Status.RESPONSE);
            } else {
                // No sections means every date failed to parse, so the error state is shown.
                updateViewState(Resource.Status.ERROR);
            }
        }
    }

    // click listeners
    @Override
    public void onItemClicked(int position) {
        // not implemented here
    }

    @Override
    public void onItemAction(int position, int action) {
        // Header rows shift positions, so the sectioned position is mapped back to the index in
        // the adapter's item list.
        final int recyclerPosition = sectionAdapter.sectionedPositionToPosition(position);
        final GenericProfileCall call = (GenericProfileCall) adapter.getItems().get(recyclerPosition);
        if (call instanceof ProfileCall) {
            // The limit number carries the matched entry's id (null for calls on no list), the
            // msisdn without separators, and the call's name as its label.
            ProfileCallLimitNumber number = new ProfileCallLimitNumber();
            number.id = call.extraId;
            number.number = PhoneNumberUtils.stripSeparators(call.msisdn);
            number.label = call.name;

            // This action removes the number from whichever list it is on; calls on no list are
            // ignored.
            if (action == R.id.action_schedules) {
                if (call.listType == ProfileCallLimit.ListType.WHITE_LIST) {
                    removeNumberFromLimit(whiteListRule, number);
                } else if (call.listType == ProfileCallLimit.ListType.BLACK_LIST) {
                    removeNumberFromLimit(blackListRule, number);
                }
            } else if (action == R.id.action_allow) {
                // A missing white list is created locally without an id, so addNumberToLimit posts
                // it as a new rule.
                if (whiteListRule == null) {
                    whiteListRule = new ProfileCallLimit();
                    whiteListRule.isEnabled = true;
                    whiteListRule.profile = getProfile().id;
                    whiteListRule.mode = ProfileCallLimit.ListType.WHITE_LIST.getValue();
                }

                // A number on the black list is removed there and then added to the white list,
                // which posts two requests; a number already on the white list is left alone.
                if (call.listType == ProfileCallLimit.ListType.BLACK_LIST) {
                    removeNumberFromLimit(blackListRule, number);
                    addNumberToLimit(whiteListRule, number);
                } else if (call.listType == ProfileCallLimit.ListType.UNKNOWN_LIST) {
                    addNumberToLimit(whiteListRule, number);
                }
            } else if (action == R.id.action_deny) {
                // Mirrors the allow branch for the black list: a missing rule is created locally,
                // and a number on the white list is moved across.
                if (blackListRule == null) {
                    blackListRule = new ProfileCallLimit();
                    blackListRule.isEnabled = true;
                    blackListRule.profile = getProfile().id;
                    blackListRule.mode = ProfileCallLimit.ListType.BLACK_LIST.getValue();
                }

                if (call.listType == ProfileCallLimit.ListType.WHITE_LIST) {
                    removeNumberFromLimit(whiteListRule, number);
                    addNumberToLimit(blackListRule, number);
                } else if (call.listType == ProfileCallLimit.ListType.UNKNOWN_LIST) {
                    addNumberToLimit(blackListRule, number);
                }
            }
        } else if (call instanceof ProfileSms) {
            // An SMS attachment is saved only when the gallery is paid; otherwise a toast is shown
            // and, when the account is known, the purchase flow starts.
            if (AppSettings.INSTANCE.isPaidGallery()) {
                final ProfileSms sms = (ProfileSms) call;
                if (!TextUtils.isEmpty(sms.media)) {
                    downloadSmsAttachment(sms);
                }
            } else {
                Toast.makeText(getActivity(), R.string.parent_mms_subscription_gallery_description, Toast.LENGTH_LONG).show();
                if (account != null) {
                    ParentHelper.startPurchase(requireActivity(), account.fastLogin, "Calls");
                }
            }
        }
    }

    // region EVENTBUS
    @Subscribe
    public void onDownloadProgressCalled(ProgressRequest response) {
        // The loading state ends for success and failure alike; a progress value of -1 signals
        // failure.
        showLoadingState(Resource.Status.RESPONSE);
        if (response.getProgress() != -1) {
            Toast.makeText(getActivity(), String.format(getSafeString(R.string.parent_gallery_saved), response.getPath()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), R.string.network_error_exception, Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onAccountLoaded(Account account) {
        // The flag is set even for a null account, so a missing account does not block rendering.
        accountLoaded = true;
        this.account = account;

        if (account != null) {
            // The account's feature flags are stored in AppSettings, which onItemAction reads
            // through isPaidGallery before allowing downloads.
            AppSettings.INSTANCE.setFeatured(account.isFullyEnabled());
            // A flag the account leaves null counts as not paid.
            AppSettings.INSTANCE.setPaidGallery(Boolean.TRUE.equals(account.isGalleryEnabled));
            AppSettings.INSTANCE.setPaidCapture(Boolean.TRUE.equals(account.isCaptureEnabled));

            // The tariff for the account is requested; onTariffLoaded handles the reply.
            EventBus.getInstance().post(new LoadTariffRequest(account.tariffId));
        }

        if (isBackIntercepted()) {
            updateList();
        }
    }

    @Subscribe
    public void onTariffLoaded(Tariff tariff) {
        if (tariff != null) {
            // The purchase is completed only when the stored paid flag was still false and the
            // tariff is type seven; this reads isPaid before setPaid below overwrites it.
            ParentHelper.completePurchase(requireActivity(), !AppSettings.INSTANCE.isPaid() && tariff.isTypeSeven(),
                    tariff.code, tariff.priceValue, tariff.currency);

            // Logs the tariff code with the type-seven and type-one results as "true"/"false"
            // strings.
            AppSettings.INSTANCE.setPaid(tariff.isTypeSeven());
            Analytics.logEvent(tariff.code, tariff.isTypeSeven() ? ("true") : ("false"), (tariff.isTypeOne() ? ("true") : ("false")));
        }
    }

    @Subscribe
    public void onCallsLoaded(ProfileCallsWrapper callsWrapper) {
        // The flag is set before the isBackIntercepted check below, so the last of the four
        // responses to arrive triggers the render.
        callsLoaded = true;
        // The cursor moves on only while the server reports a next page: page 1 with a next link
        // becomes 2, and page 2 without one becomes -1.
        callsPage = callsWrapper.next != null ? callsPage + 1 : -1;
        appendCalls(callsWrapper.results);
        if (isBackIntercepted()) {
            updateList();
        }
    }

    @Subscribe
    public void onSmsLoaded(ProfileSmsWrapper smsWrapper) {
        // Same flow as onCallsLoaded, for the SMS source and its own cursor.
        smsLoaded = true;
        smsPage = smsWrapper.next != null ? smsPage + 1 : -1;
        appendCalls(smsWrapper.results);
        if (isBackIntercepted()) {
            updateList();
        }
    }

    @Subscribe
    public void onProfileCallsRulesLoaded(ProfileCallLimitsWrapper callLimitsWrapper) {
        rulesLoaded = true;
        // Rules are assigned before classifying, so the calls already in the list pick up the new
        // marks.
        assignActiveRules(callLimitsWrapper.results);
        // calls that came before the rules are marked now
        classifyCalls(calls, whiteListRule, blackListRule);
        if (isBackIntercepted()) {
            updateList();
        }
    }

    @Subscribe
    public void onProfileCallsRuleLoaded(ProfileCallLimit callLimit) {
        // The server's copy of the rule, which carries an id, replaces the local one of the same
        // mode, so later edits update it instead of creating another rule.
        if (callLimit.limitMode == ProfileCallLimit.ListType.WHITE_LIST) {
            whiteListRule = callLimit;
        } else if (callLimit.limitMode == ProfileCallLimit.ListType.BLACK_LIST) {
            blackListRule = callLimit;
        }
        // RESULT_OK tells the host activity that the rules have changed.
        requireActivity().setResult(Activity.RESULT_OK);
        // Marks are refreshed and rows redrawn only when no load is pending; otherwise the pending
        // load's handler does it.
        if (isBackIntercepted()) {
            classifyCalls(calls, whiteListRule, blackListRule);
            adapter.notifyDataSetChanged();
            updateViewState(Resource.Status.RESPONSE);
        }
    }
    // endregion
}
