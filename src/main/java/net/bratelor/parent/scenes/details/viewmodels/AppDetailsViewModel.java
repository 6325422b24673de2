/*
 * Holds the editable rule for one application of a profile: its category group and its mode. Both
 * live in SavedStateHandle, so the chosen values survive process recreation and can be observed as
 * LiveData. The constructor seeds them from the application passed in the saved state and turns
 * the stored mode into a radio-button id. saveRule compares the edited values with the application
 * and posts a CategoryOverrideRequest, an ApplicationModeRequest, or both on the event bus, one
 * for each value that changed. Bus replies and errors come back through the @Subscribe handlers
 * and feed the result and status LiveData.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.CategoryOverride;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileApplicationMode;
import net.bratelor.api.parent.requests.ApplicationModeRequest;
import net.bratelor.api.parent.requests.CategoryOverrideRequest;
import net.bratelor.library.LibraryData;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public final class AppDetailsViewModel extends BaseDetailsViewModel implements ExtrasHandler {

    // view state
    private MutableLiveData<Resource<Boolean>> resultLiveData;
    private MediatorLiveData<Resource.Status> statusLiveData;

    public AppDetailsViewModel(SavedStateHandle savedState) {
        super(savedState);

        // Requires the application to be in the saved state already. The rule starts as the group
        // name of the application's first category.
        setRule(findCategoryName(getApplication(), getCategories()));
        setRuleMode(modeFromApplication(getApplication()));
    }

    public Profile getProfile() {
        return savedState.get("arg_profile");
    }

    public Application getApplication() {
        return savedState.get("arg_app");
    }

    public List<Category> getCategories() {
        return savedState.get("arg_categories_list");
    }

    private String getRule() {
        return savedState.get("arg_rule");
    }
    public void setRule(String rule) {
        savedState.set("arg_rule", rule);
    }

    private int getRuleMode() {
        final Integer position = savedState.get("arg_rule_2");
        // -1 means no mode has been chosen yet. It matches none of the radio-button ids in
        // saveRule, so it maps to MODE_UNDEFINED.
        return position != null ? position : -1;
    }
    public void setRuleMode(int mode) {
        savedState.set("arg_rule_2", mode);
    }

    public LiveData<String> getRuleLiveData() {
        return savedState.getLiveData("arg_rule");
    }
    public LiveData<Integer> getRuleModeLiveData() {
        return savedState.getLiveData("arg_rule_2");
    }

    public LiveData<Resource.Status> getStatus() {
        if (this.statusLiveData == null) {
            // Status is derived from the result LiveData through Resource::fromData. The cast
            // relies on LiveDataUtils.map returning a MediatorLiveData, which also lets setStatus
            // push ERROR directly.
            this.statusLiveData = (MediatorLiveData<Resource.Status>) LiveDataUtils.map(getResultLiveData(), Resource::fromData);
        }
        return statusLiveData;
    }

    private void setStatus(final Resource.Status status) {
        // Until getStatus has been called there is no status LiveData, and the status is dropped.
        if (this.statusLiveData != null) {
            statusLiveData.setValue(status);
        }
    }

    /**
     * Get or create result livedata
     */
    public LiveData<Resource<Boolean>> getResultLiveData() {
        if (this.resultLiveData == null) {
            this.resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    private void setResult(final Resource<Boolean> result) {
        // Until getResultLiveData has been called there is no result LiveData, and the result is
        // dropped.
        if (this.resultLiveData != null) {
            resultLiveData.setValue(result);
        }
    }

    public void trackScreen(Activity activity) {
        AnalyticsManager.getInstance().trackFragmentView("AppDetailsVM", "Parent");
    }

    public boolean isAndroid() {
        return TextUtils.equals(getProfile().os, "ANDROID");
    }

    public boolean isInReviewMode() {
        return getRuleMode() == R.id.rb_mode_in_review;
    }

    private String findCategoryName(Application application, List<Category> categories) {
        // The application must carry at least one category id, since the first one is read. If
        // several categories share that id, the last one's group wins, and with no match or no
        // categories the rule stays null.
        final Long id = application.categories.get(0);
        String result = null;
        if (!LibraryHelper.isNullOrEmpty(categories)) {
            for (Category category : categories) {
                if (category.id.equals(id)) {
                    result = category.group;
                }
            }
        }
        return result;
    }

    /**
     * Convert application mode to local mode
     */
    private int modeFromApplication(final Application application) {
        int result;
        // Example: an application stored with MODE_WHITE starts with rb_mode_white checked, and
        // any mode outside the three listed becomes rb_mode_undefined.
        switch (application.mode) {
            case LibraryData.MODE_BLACK:
                result = R.id.rb_mode_black;
                break;
            case LibraryData.MODE_WHITE:
                result = R.id.rb_mode_white;
                break;
            case LibraryData.MODE_IN_REVIEW:
                result = R.id.rb_mode_in_review;
                break;
            default:
                result = R.id.rb_mode_undefined;
                break;
        }

        return result;
    }

    public void saveRule() {
        // The category id is looked up from the chosen group name, and a null id skips the
        // category override.
        final Long categoryId = ResourceMappers.findCategoryIdByName(getRule(), getCategories());
        final  Application application = getApplication();
        final Profile profile = getProfile();
        final int ruleMode = getRuleMode();
        boolean ruleSaved = false;

        // An override is posted only when the chosen category differs from the application's first
        // category.
        if (categoryId != null && !categoryId.equals(application.categories.get(0))) {
            saveCategoryOverride(profile.id, application.id, categoryId);
            ruleSaved = true;
        }

        // 3 = review, 2 = white, 1 = black, 0 = unspecified
        int applicationMode;
        if (ruleMode == R.id.rb_mode_in_review) {
            applicationMode = LibraryData.MODE_IN_REVIEW;
        } else if (ruleMode == R.id.rb_mode_white) {
            applicationMode = LibraryData.MODE_WHITE;
        } else if(ruleMode == R.id.rb_mode_black) {
            applicationMode = LibraryData.MODE_BLACK;
        } else {
            applicationMode = LibraryData.MODE_UNDEFINED;
        }
        // Example: an application in MODE_WHITE whose radio group now shows rb_mode_black maps to
        // MODE_BLACK. That differs from the stored mode, so an ApplicationModeRequest is posted.
        if (application.mode != applicationMode) {
            ruleSaved = true;
            saveApplicationMode(profile.id, application.id, applicationMode);
        }

        // When a request was posted, the result is cleared while the bus reply is pending. When
        // nothing changed, Resource(false) reports at once that there was nothing to save.
        if (ruleSaved) {
            setResult(null);
        } else {
            setResult(new Resource<>(false));
        }
    }

    private void saveCategoryOverride(final Long profileId, final Long applicationId, final Long categoryId) {
        final CategoryOverride categoryOverride = new CategoryOverride();
        categoryOverride.category = categoryId;
        categoryOverride.application = applicationId;
        categoryOverride.profile = profileId;

        EventBus.getInstance().post(new CategoryOverrideRequest(categoryOverride));
    }

    private void saveApplicationMode(final Long profileId, final Long applicationId, final int applicationMode) {
        final ProfileApplicationMode mode = new ProfileApplicationMode();
        mode.mode = applicationMode;
        mode.application = applicationId;
        mode.profile = profileId;

        EventBus.getInstance().post(new ApplicationModeRequest(mode));
    }

    // -------------------------------------------------------------------------
    // Events
    // -------------------------------------------------------------------------
    @Subscribe
    public void onCategoryOverrideLoaded(CategoryOverride obj) {
        // Either reply sets a true result, so a save that posted both requests emits true twice.
        setResult(new Resource<>(true));
    }

    @Subscribe
    public void onProfileApplicationModeLoaded(ProfileApplicationMode obj) {
        setResult(new Resource<>(true));
    }

    @Subscribe
    public void onException(final Throwable error) {
        // Errors posted on the bus are logged and shown as ERROR status, and the result LiveData
        // is left unchanged.
        CrashLogger.logError("AppDetailsVM", "onException", error);
        setStatus(Resource.Status.ERROR);
    }
}
