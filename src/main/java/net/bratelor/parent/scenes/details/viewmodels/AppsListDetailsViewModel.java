/*
 * Prepares the applications tab for the profile chosen from a saved list of profiles: it keeps
 * only active applications, orders them by their first category id, and groups them into titled
 * sections for a SectionAdapter. Applications live in a MutableLiveData that is rebuilt from the
 * selected profile. Categories are kept in the SavedStateHandle and fetched by posting a request
 * on the event bus. The two are joined by combineLatest, and the status stream is derived from
 * that pair, so observing getCombinedLiveData or getStateLiveData is what starts both loads.
 * Loaded data and errors come back through the Otto subscriber methods at the end.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.LoadCategoriesRequest;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.library.adapters.SectionAdapter;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Pair;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * ViewModel logic for the apps list details screen
 */
public final class AppsListDetailsViewModel extends BaseDetailsViewModel
        implements ExtrasHandler {
    /**
     * Status derived from the combined pair; it stays null until getStateLiveData is called, and
     * setState does nothing before then.
     */
    private MediatorLiveData<Resource.Status> stateLiveData;
    /**
     * Pair of the filtered applications and the categories, built once on first request.
     */
    private LiveData<Pair<List<Application>, List<Category>>> combinedLiveData;
    /**
     * Filtered applications of the selected profile; a null value means the list is being rebuilt.
     */
    private MutableLiveData<List<Application>> applicationsLiveData;

    /**
     * Constructor
     */
    public AppsListDetailsViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * @return Profiles list
     */
    public List<Profile> getProfiles() {
        // Reads the profiles passed in the saved state; when none were stored, a fresh empty list
        // is returned but not saved back.
        List<Profile> items = savedState.get("arg_profiles_list");
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * @return a page number
     */
    public int getPosition() {
        final Integer position = savedState.get("arg_position");
        // Defaults to the first page when no position was saved.
        return position != null ? position : 0;
    }

    /**
     * @param position a page number
     */
    public void setPosition(int position) {
        savedState.set("arg_position", position);
    }

    /**
     * @return a profile applications list
     */
    public List<Application> getApplications() {
        // Requires the applications LiveData to exist already, which getApplicationsLiveData
        // creates when getCombinedLiveData is first called.
        return applicationsLiveData.getValue();
    }

    /**
     * @param items a profile applications list
     */
    private void setApplications(final List<Application> items) {
        applicationsLiveData.setValue(items);
    }

    /**
     * @param items a categories list
     */
    private void setCategories(final List<Category> items) {
        savedState.set("arg_categories_list", items);
    }

    /**
     * @return Position LiveData
     */
    public LiveData<Integer> getPositionLiveData() {
        return savedState.getLiveData("arg_position", 0);
    }

    /**
     * @return Applications LiveData
     */
    private LiveData<List<Application>> getApplicationsLiveData() {
        // Created once; the first call also fills it from the selected profile.
        if (this.applicationsLiveData == null) {
            this.applicationsLiveData = new MutableLiveData<>(null);
            this.reloadApplications();
        }
        return this.applicationsLiveData;
    }

    /**
     * @return Categories LiveData
     */
    private LiveData<List<Category>> getCategoriesLiveData() {
        // requestCategories stores null under this key, so the request is posted only the first
        // time the key is missing, not on every call.
        if (!savedState.contains("arg_categories_list")) {
            requestCategories();
        }
        return savedState.getLiveData("arg_categories_list", null);
    }

    /**
     * @return Combined LiveData
     */
    public LiveData<Pair<List<Application>, List<Category>>> getCombinedLiveData() {
        if (this.combinedLiveData == null) {
            // Calling the two getters here is what triggers the first application filtering and
            // the first category request.
            this.combinedLiveData = LiveDataUtils.combineLatest(
                    this.getApplicationsLiveData(), this.getCategoriesLiveData());
        }
        return this.combinedLiveData;
    }

    /**
     * @return Status LiveData
     */
    public LiveData<Resource.Status> getStateLiveData() {
        if (this.stateLiveData == null) {
            // The cast relies on LiveDataUtils.map returning a MediatorLiveData, which lets
            // setState push ERROR directly on top of the mapped values.
            this.stateLiveData = (MediatorLiveData<Resource.Status>)LiveDataUtils.map(
                    this.getCombinedLiveData(), Resource::fromPair);
        }
        return this.stateLiveData;
    }

    /**
     * @param state Status
     */
    private void setState(final Resource.Status state) {
        if (this.stateLiveData != null) {
            this.stateLiveData.setValue(state);
        }
    }

    /**
     * Tracks the screen view
     *
     * @param activity the current activity
     */
    public void trackScreen(@NonNull Activity activity) {
        AnalyticsManager.getInstance().trackFragmentView(
                "AppsListDetailsVM", "Parent");
    }

    /**
     * @return the value to determine current profile's OS
     */
    public boolean isAndroid() {
        // TextUtils.equals is case-sensitive, so only the exact value ANDROID matches.
        return TextUtils.equals(getSelectedProfile().os, "ANDROID");
    }

    /**
     * @return current selected {@link Profile}
     */
    public Profile getSelectedProfile() {
        List<Profile> profiles = getProfiles();
        if (!LibraryHelper.isNullOrEmpty(profiles)) {
            // The saved page position indexes the profiles list, so it must stay within its
            // bounds.
            int position = getPosition();
            return profiles.get(position);
        }
        // Returns null when no profiles were passed in.
        return null;
    }

    /**
     * Filtering incoming {@link Application} list
     *
     * @param profile a profile object
     * @return the active applications sorted by their first category
     */
    private List<Application> filterApplications(final Profile profile) {
        List<Application> applications = new ArrayList<>();

        if (profile != null) {
            if (!LibraryHelper.isNullOrEmpty(profile.applications)) {
                // show only active applications
                for (Application app : profile.applications) {
                    if (ParentHelper.isApplicationActive(app)) {
                        applications.add(app);
                    }
                }
            }
            // Sorts by the natural order of Application first, then by first category id below;
            // Collections.sort is stable, so apps that share a category keep the first order.
            // Example: a natural order X, Y, Z with first categories 2, 1, 2 ends as Y, X, Z.
            Collections.sort(applications);
            Collections.sort(applications, (lhs, rhs) -> {
                // Compares unboxed Long ids, so every application needs at least one category id
                // here.
                if (lhs.categories.get(0) < rhs.categories.get(0)) {
                    return -1;
                }
                else if (lhs.categories.get(0) > rhs.categories.get(0)) {
                    return 1;
                }
                return 0;
            });
        }
        // Empty when the profile is null or has no active applications.
        return applications;
    }

    /**
     * (re)Filters applications
     */
    public void reloadApplications() {
        // Publishing null first lets observers of the combined pair see the list cleared before
        // the rebuilt one arrives; both updates happen synchronously.
        setApplications(null);
        setApplications(filterApplications(getSelectedProfile()));
    }

    /**
     * @param categories the current categories list to search within it
     * @param id the search target category id value
     * @return Category
     */
    private Category findCategory(List<Category> categories, Long id) {
        for (Category category : categories) {
            // Compares with equals on Long, so different boxed objects with the same value still
            // match; null comes back when no category has the id.
            if (category.id.equals(id)) {
                return category;
            }
        }
        return null;
    }

    /**
     * @param context the Context from which this method is called
     * @return A categories list
     */
    public List<Category> getCategoryItems(Context context) {
        // Reads the raw saved list, which is null after requestCategories until a response
        // arrives, and leaves the block-category filtering to ResourceMappers.
        List<Category> categories = savedState.get("arg_categories_list");
        return ResourceMappers.excludeBlockCategories(context, categories);
    }

    /**
     * @param context the Context from which this method is called
     * @param applications the packages filtered by category to build adapter sections
     * @param categories the ordered categories list to sort packages by sections
     * @return section headers
     */
    public List<SectionAdapter.SectionHeader> buildSections(final Context context,
            final List<Application> applications, final List<Category> categories) {
        // LinkedHashMap keeps the groups in the order their first member appears, which follows
        // the category order produced by filterApplications.
        Map<Long, List<Application>> appCategories = new LinkedHashMap<>();
        for (Application app : applications) {
            Long id = app.categories.get(0);
            if (appCategories.containsKey(id)) {
                appCategories.get(id).add(app);
            }
            else {
                List<Application> list = new ArrayList<>();
                list.add(app);
                appCategories.put(id, list);
            }
        }

        // Running item count, so each header stores the adapter position where its group starts.
        // Example: apps with first categories 3, 3, 8 give headers at positions 0 and 2.
        int count = 0;
        List<SectionAdapter.SectionHeader> sections = new ArrayList<>();
        Set<Map.Entry<Long, List<Application>>> entries = appCategories.entrySet();
        for (Map.Entry<Long, List<Application>> entry : entries) {
            Category category = findCategory(categories, entry.getKey());
            // Unknown category ids still get a header, titled with the FormatUtils default text.
            String title = category != null
                    ? ResourceMappers.getCategoryGroupTitle(context, category.group)
                    : FormatUtils.textOrDefault(context, null);

            sections.add(new SectionAdapter.SectionHeader(count, title));
            count += entry.getValue().size();
        }
        return sections;
    }

    /**
     * Cleaning any items and requests for new ones
     */
    public void refreshAll() {
        // Rebuilds applications from the profile data already held and fetches categories again;
        // fetching the profile itself is done by loadProfile.
        reloadApplications();
        requestCategories();
    }

    /**
     * Requests for all {@link Category} items
     */
    private void requestCategories() {
        // Clearing the saved value first makes the categories LiveData emit null until the
        // response arrives.
        setCategories(null);
        EventBus.getInstance().post(new LoadCategoriesRequest(
                null, QueryRequest.EventType.ApplicationCategory));
    }

    /**
     * Updates profile info
     */
    public void loadProfile() {
        setApplications(null);
        // onProfileLoaded receives the answer and refills the cleared applications.
        EventBus.getInstance().post(new LoadProfileRequest(getSelectedProfile().id));
    }

    //region Otto subscriber methods
    @Subscribe
    public void onApplicationCategoriesLoaded(final CategoriesWrapper response) {
        // Only responses tagged ApplicationCategory, the type posted by requestCategories, are
        // stored; other category responses on the bus are ignored.
        if (response.eventType == QueryRequest.EventType.ApplicationCategory) {
            setCategories(response.results);
        }
    }

    /**
     * Called by the Otto bus for a loaded Profile; it replaces the selected entry only when the
     * ids match, yet applications are rebuilt either way.
     */
    @Subscribe
    public void onProfileLoaded(final Profile profile) {
        List<Profile> profiles = getProfiles();
        if (!LibraryHelper.isNullOrEmpty(profiles)) {
            Profile selected = getSelectedProfile();
            if (profile.id.equals(selected.id)) {
                // Replaces the entry at the current position inside the list returned by
                // getProfiles.
                profiles.set(getPosition(), profile);
            }
        }
        reloadApplications();
    }

    @Subscribe
    public void onException(final Throwable throwable) {
        CrashLogger.logError("AppsListDetailsVM", "onException", throwable);
        // Has an effect only once getStateLiveData has created the status stream.
        setState(Resource.Status.ERROR);
    }
    //endregion
}
