/*
 * Hosts the gmode scene: it picks a GmodeSection from the launching intent, with GmodeSelection
 * when the extra is absent, and opens that section's fragment through GmodeNavigator. onCreate
 * copies the extras into arguments, calls the base onCreate, passes the intent to the
 * GmodeViewModel, builds the navigator and then shows the section. That order matters because
 * showSection needs both arguments and navigator. Activity results reach the current fragment
 * before the base class, and API error events are forwarded to the base handlers.
 */
package net.bratelor.library.scenes.gmode;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.squareup.a.h;

import net.bratelor.library.R;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;
import net.bratelor.library.fragments.BaseFragment;
import net.bratelor.library.scenes.BaseSceneActivity;

public class GmodeActivity extends BaseSceneActivity implements BaseFragment.GenericFragmentCallbacks {

    // variables
    protected GmodeSection section;
    protected GmodeNavigator navigator;
    protected GmodeViewModel viewModel;
    protected Bundle arguments;

    /**
     * gmode sections
     */
    public enum GmodeSection
    {
        GmodeSelection(0),
        GmodeLogin(1),
        GmodeLoginValidation(2),
        /**
         * getCode returns this number, which showSection stores as an int in the fragment
         * arguments; each code equals the constant's position.
         */
        GmodeCookies(3);

        private final int code;

        GmodeSection(int code)
        {
            this.code = code;
        }

        /**
         * returns gmode code
         * @return gmode code
         */
        public int getCode() {
            return code;
        }
    }

    /**
     * called on activity create
     * @param savedInstanceState save instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        final Intent intent = getIntent();
        // With a null intent neither section nor arguments is assigned here.
        if (intent != null)
        {
            if (section == null)
            {
                if (intent.hasExtra("arg_section_number"))
                {
                    // The extra must hold a GmodeSection; any other Serializable makes this cast
                    // throw ClassCastException.
                    section = (GmodeSection) intent.getSerializableExtra("arg_section_number");
                }
                else
                {
                    section = GmodeSection.GmodeSelection;
                }
            }

            if(intent.getExtras() != null)
            {
                // Copied so the section code added in showSection does not change the intent's
                // extras.
                arguments = new Bundle(intent.getExtras());
            }
            else
            {
                arguments = new Bundle();
            }
        }

        // call super
        super.onCreate(savedInstanceState);

        // initialize view models
        viewModel = ViewModelProviders.of(this).get(GmodeViewModel.class);
        // ViewModelProviders returns the same instance after a configuration change, and
        // GmodeViewModel.handleBundle copies values only on its first call, so a recreated
        // activity keeps the edited state.
        viewModel.handleIntent(intent);

        // initialize navigator
        navigator = new GmodeNavigator(this);

        // show first section
        showSection(section);
    }

    /**
     * called when layout is coming
     * @return layout id
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_base;
    }

    /**
     * called on new intent
     * @param intent intent
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        // Only forwards; getIntent still returns the first intent, so section and arguments are
        // not re-read from the new one.
        super.onNewIntent(intent);
    }

    /**
     * called on activity result coming
     * @param requestCode request code
     * @param resultCode result code
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // propagate to current fragment
        BaseFragment fragment = currentFragment();
        if(fragment != null)
        {
            // The visible fragment sees the result first; when currentFragment returns null, only
            // the base class handles it.
            fragment.handleActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * show a section of the gmode scene
     * @param section a section
     */
    protected void showSection(GmodeSection section)
    {
        // don't go if restore state
        if(restoredState) return;

        // update fragment arguments
        arguments.putInt("arg_section_number", section.getCode());

        // open specific fragment
        switch (section)
        {
            // GmodeSelection has no case, so for it no fragment is opened. For example,
            // GmodeCookies stores 3 in arguments and then opens the cookies fragment.
            case GmodeLogin:
                navigator.openLogin(arguments);
                break;
            case GmodeLoginValidation:
                navigator.openLoginValidation(arguments);
                break;
            case GmodeCookies:
                navigator.openCookies(arguments);
                break;
        }
    }

    @Override
    @h
    public void onInvalidUserException(InvalidUserException exception) {
        // Each handler below only passes the event on to the base class.
        super.onInvalidUserException(exception);
    }

    @Override
    @h
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    @Override
    @h
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    @Override
    @h
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }

    @Override
    public void onAction(int originId, String action) {

    }
}
