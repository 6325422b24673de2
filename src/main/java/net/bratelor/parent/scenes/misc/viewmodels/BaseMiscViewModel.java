package net.bratelor.parent.scenes.misc.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import net.bratelor.parent.scenes.BaseParentViewModel;

/**
 * Base ViewModel of the misc screens; the saved state starts from the screen's intent extras.
 */
public class BaseMiscViewModel extends BaseParentViewModel {

    public BaseMiscViewModel(SavedStateHandle savedState) {
        super(savedState);
    }
}
