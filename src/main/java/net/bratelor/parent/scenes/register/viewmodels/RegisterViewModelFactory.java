/*
 * Maps a register section to its view model, obtained through ViewModelProvider on the activity,
 * so every fragment of that activity shares one instance.
 */
package net.bratelor.parent.scenes.register.viewmodels;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import net.bratelor.parent.scenes.BaseParentViewModel;
import net.bratelor.parent.scenes.register.RegisterActivity;

public final class RegisterViewModelFactory {

    public static BaseParentViewModel create(FragmentActivity activity, RegisterActivity.RegisterSection section) {
        // Stays null for any section without a case below.
        BaseParentViewModel vm = null;
        switch (section) {
            case Avatar:
                vm = new ViewModelProvider(activity).get(AvatarViewModel.class);
                break;
        }

        return vm;
    }

}
