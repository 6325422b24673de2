package net.bratelor.parent.scenes.timeline.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import net.bratelor.api.parent.models.Profile;
import net.bratelor.parent.scenes.BaseParentViewModel;

/**
 * Timeline view model.
 *
 */
public final class TimelineTabsViewModel extends BaseParentViewModel {

    /**
     * Constructor.
     *
     * @param state state handle
     */
    public TimelineTabsViewModel(final SavedStateHandle state) {
        super(state);
    }

    /**
     * Get timeline profile
     *
     * @return profile reference
     */
    public Profile getProfile() {
        return savedState.get("arg_profile");
    }

    /**
     * Get page section number
     *
     * @return number reference
     */
    public Integer getSectionNumber() {
        Integer value = savedState.get("arg_section_number");
        // Defaults to section 0 when no arg_section_number was saved.
        return value != null ? value : 0;
    }
}
