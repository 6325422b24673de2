/*
 * Supplies the applications screen for a profile from three sources: a paged list of the profile's
 * application records fetched over the event bus, the profile's active applications filtered
 * locally, and the application categories. Each source is created lazily and starts its load on
 * first access. The three are zipped into one Triple LiveData, and the view status is derived from
 * it. Paging keeps the next page number in SavedStateHandle under arg_url, sets it to -1 once a
 * reply has no next page, and appends each reply to the list. refresh restarts all three loads.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileApplication;
import net.bratelor.api.parent.requests.LoadCategoriesRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.TypedQueryRequest;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.api.parent.wrappers.ProfileApplicationsWrapper;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.livedata.Triple;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ParentHelper;
import net.bratelor.parent.utils.helpers.ResourceMappers;
import net.bratelor.parent.utils.injection.Dependencies;

public final class AppsDetailsViewModel extends BaseDetailsViewModel implements ExtrasHandler {

    // dependencies
    private final Dependencies repository;

    // view state
    private MutableLiveData<List<ProfileApplication>> applicationsLiveData;
    private LiveData<Triple<List<ProfileApplication>, List<Application>, List<Category>>> combinedLiveData;
    private MediatorLiveData<Resource.Status> statusLiveData;

    public AppsDetailsViewModel(Dependencies repository, SavedStateHandle savedState) {
        super(savedState);
        this.repository = repository;
    }

    public Profile getProfile() {
        return savedState.get("arg_profile");
    }
    private int getPage() {
        // Pages start at 1, and -1 marks that the last page has been reached, as set in
        // onProfileApplicationsLoaded.
        Integer page = savedState.get("arg_url");
        return page != null ? page : 1;
    }
    private void setPage(int page) {
        savedState.set("arg_url", page);
    }
    private List<ProfileApplication> getApplications() {
        return applicationsLiveData.getValue();
    }
    private void setApplications(List<ProfileApplication> applications) {
        applicationsLiveData.setValue(applications);
    }
    /**
     * Replaces the list when none is held yet, as after loadPage(false). Otherwise it adds the new
     * page to the end of the current list and sets it again so observers see the longer list.
     */
    private void appendApplications(List<ProfileApplication> applications) {
        if (applicationsLiveData.getValue() == null) {
            setApplications(applications);
        } else {
            List<ProfileApplication> content = getApplications();
            if (content == null) {
                content = new ArrayList<>(applications.size());
            }
            content.addAll(applications);
            setApplications(content);
        }
    }

    private void setDomains(List<Application> domains) {
        savedState.set("arg_domains_list", domains);
    }
    private void setCategories(List<Category> categories) {
        savedState.set("arg_categories_list", categories);
    }

    public LiveData<Profile> getProfileLiveData() {
        return savedState.getLiveData("arg_profile");
    }

    private LiveData<List<ProfileApplication>> getApplicationsLiveData() {
        if (applicationsLiveData == null) {
            applicationsLiveData = new MutableLiveData<>();
            // Creating the list also starts the first page load, so the first caller triggers the
            // request.
            this.loadPage(false);
        }
        return applicationsLiveData;
    }
    private LiveData<List<Application>> getDomainsLiveData() {
        // Domains are computed only when the saved state holds none yet, so a restored state
        // reuses the stored list instead of filtering again.
        if (!savedState.contains("arg_domains_list")) {
            loadDomains();
        }
        return savedState.getLiveData("arg_domains_list", null);
    }
    private LiveData<List<Category>> getCategoriesLiveData() {
        if (!savedState.contains("arg_categories_list")) {
            // The categories request is posted only when no categories are stored yet.
            loadCategories();
        }
        return savedState.getLiveData("arg_categories_list", null);
    }

    /**
     * Get list of combined live datas
     * @return list of combined live datas
     */
    public LiveData<Triple<List<ProfileApplication>, List<Application>, List<Category>>> getCombinedLiveData() {
        if (this.combinedLiveData == null) {
            // Each source getter starts its own load when first called, so building the zip here
            // kicks off all three.
            this.combinedLiveData = LiveDataUtils.zipTriple(getApplicationsLiveData(), getDomainsLiveData(), getCategoriesLiveData());
        }
        return combinedLiveData;
    }


    /**
     * Get current view status
     * @return status
     */
    public LiveData<Resource.Status> getStatusLiveData() {
        if (this.statusLiveData == null) {
            // Status follows the combined data through Resource::fromTriple. The cast relies on
            // LiveDataUtils.map returning a MediatorLiveData, so setStatus can also push LOADING
            // or ERROR.
            this.statusLiveData = (MediatorLiveData<Resource.Status>) LiveDataUtils.map(getCombinedLiveData(), Resource::fromTriple);
        }

        return statusLiveData;
    }
    private void setStatus(final Resource.Status status) {
        if (this.statusLiveData != null) {
            statusLiveData.setValue(status);
        }
    }

    public void trackScreen(Activity activity) {
        // Reported under the tab name mapped from the recent category id.
        AnalyticsManager.getInstance().trackTabView(ResourceMappers.getCategoryTabName(activity, activity.getResources().getInteger(R.integer.category_id_recent)), "Parent");
    }

    private List<Application> filterApplications(Profile profile) {
        List<Application> applications = new ArrayList<>();
        // A profile with no applications yields an empty list rather than null.
        if (LibraryHelper.isNullOrEmpty(profile.applications)) {
            return applications;
        }

        // filter
        for (Application application : profile.applications) {
            if (ParentHelper.isApplicationActive(application)) {
                applications.add(application);
            }
        }
        return applications;
    }

    private void loadDomains() {
        // Clearing first publishes null to observers before the filtered list is set.
        this.setDomains(null);
        final Profile profile = getProfile();
        this.setDomains(filterApplications(profile));
    }

    public void refresh() {
        loadPage(false);
        loadDomains();
        loadCategories();
    }

    public boolean isLastPage() {
        return getPage() == -1;
    }
    /**
     * Example: loadPage(false) resets to page 1 and clears the list, so the reply replaces it. If
     * that reply has a next link the page becomes 2, and loadPage(true) then marks the status
     * LOADING and requests page 2.
     */
    public void loadPage(boolean nextPage) {
        if (nextPage) {
            setStatus(Resource.Status.LOADING);
        } else {
            setPage(1);
            setApplications(null);
        }

        final Map<String, String> parameters = ApiUtils.buildQueryParams(getProfile().id, AppSettings.MAX_DETAIL_PAGE_ITEMS, getPage(),ParentHelper.getDateOffset(AppSettings.DEFAULT_INTERVAL));
        parameters.put("ordering","-date");
        EventBus.getInstance().post(new TypedQueryRequest(parameters, QueryRequest.EventType.ProfileApplicationsFull));
    }

    private void loadCategories() {
        // Clearing to null before the request shows observers that categories are not loaded while
        // the reply is pending.
        this.setCategories(null);

        EventBus.getInstance().post(new LoadCategoriesRequest(null, QueryRequest.EventType.ApplicationCategory));
    }

    // -------------------------------------------------------------------------
    // Events
    // -------------------------------------------------------------------------
    @Subscribe
    public void onProfileApplicationsLoaded(ProfileApplicationsWrapper wrapper) {
        // Every ProfileApplicationsWrapper posted on the bus reaches this handler, so only replies
        // of the ProfileApplicationsFull type are taken. The page advances by one while the reply
        // has a next link and becomes -1 once it has none.
        if (wrapper.eventType == QueryRequest.EventType.ProfileApplicationsFull) {
            setPage(wrapper.next != null ? getPage() + 1 : -1);
            appendApplications(wrapper.results);
        }
    }

    @Subscribe
    public void onApplicationCategoriesLoaded(CategoriesWrapper wrapper) {
        if (wrapper.eventType == QueryRequest.EventType.ApplicationCategory) {
            // Only ApplicationCategory replies replace the stored categories, and that updates the
            // categories source of the combined data.
            this.setCategories(wrapper.results);
        }
    }

    @Subscribe
    public void onException(final Throwable error) {
        CrashLogger.logError("AppsDetailsVM", "onException", error);
        // Errors posted on the bus are logged and shown as ERROR status, provided the status
        // LiveData exists.
        setStatus(Resource.Status.ERROR);
    }
}
