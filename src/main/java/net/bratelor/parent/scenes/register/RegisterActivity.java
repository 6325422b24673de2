/*
 * Hosts the registration flow in a single fragment container. onCreate picks the starting section
 * from the intent or a default, applies its theme before the base setup, then creates the view
 * model and navigator and shows the first fragment unless state is being restored. Activity
 * results go to the current fragment first. Bus exception events are subscribed here and handed to
 * the base activity.
 */
package net.bratelor.parent.scenes.register;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.BaseParentActivity;
import net.bratelor.parent.scenes.BaseParentViewModel;
import net.bratelor.parent.scenes.register.viewmodels.RegisterViewModelFactory;

public class RegisterActivity extends BaseParentActivity implements BaseStateFragment.GenericFragmentCallbacks {

    private RegisterSection section;
    private BaseParentViewModel viewModel;
    private RegisterNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field is still null on creation, so the section always comes from the intent extra
        // or the Avatar default.
        section = resolveSection(getIntent(), section);
        // setTheme affects only views inflated after it, so it must run before super.onCreate.
        applyTheme(section);
        super.onCreate(savedInstanceState);
        setUp(getIntent(), section);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    /**
     * connect to shared fragment procedure
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera capture is started from the activity by RegisterNavigator, so its result lands
        // here and must be passed on for AvatarFragment to handle request code 1.
        BaseStateFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sections of registration process
     */
    public enum RegisterSection {
        /**
         * The only section, so resolveSection's default and the navigator's switch both lead here.
         */
        Avatar(16);

        private final int value;

        RegisterSection(int mode) {
            this.value = mode;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the constants; an unknown value returns null instead of throwing.
         */
        public static RegisterSection valueOf(int value) {
            for (RegisterSection item : RegisterSection.values()) {
                if (item.getValue() == value) return item;
            }
            return null;
        }
    }

    /**
     * Resolve initial section
     *
     * @param intent incoming intent
     * @param section initial section
     * @return section, what we looking for
     */
    private RegisterSection resolveSection(Intent intent, RegisterSection section) {
        if (section == null) {
            // The extra is cast straight to RegisterSection, so it must hold that enum when
            // present.
            if (intent.hasExtra("arg_section_number")) {
                section = (RegisterSection) intent.getSerializableExtra("arg_section_number");
            } else {
                section = RegisterSection.Avatar;
            }
        }
        return section;
    }

    /**
     * Apply section's theme
     *
     * @param section app section
     */
    private void applyTheme(RegisterSection section) {
        // Only a default branch exists, so every section gets the login theme.
        switch (section) {
            default:
                setTheme(R.style.LoginTheme_Design);
                // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices
                // keep the theme's bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.login_color_primary_dark));
                }
                break;
        }
    }

    protected void setUp(Intent intent, RegisterSection firstSection) {
        // The view model depends on the first section, and the navigator drives fragment changes
        // in this activity.
        viewModel = RegisterViewModelFactory.create(this, firstSection);
        navigator = new RegisterNavigator(this);
        // Display initial fragment when activity is created
        if (!restoredFromState) {
            // showSection writes the section number into the bundle, so a missing extras bundle is
            // swapped for an empty one rather than passed as null.
            Bundle args = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            navigator.showSection(firstSection, args);
        }
    }

    /* Subscribe exceptions */
    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException exception) {
        // Each handler carries @Subscribe here so the bus registers it for this class; the
        // handling itself stays in the base activity.
        super.onInvalidUserException(exception);
    }

    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    @Subscribe
    @Override
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    @Subscribe
    @Override
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }

    @Override
    public void onFragmentError(int type, String message) {
    }
}
