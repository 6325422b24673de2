package net.bratelor.library.login.scenes.gmode;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.login.R;
import net.bratelor.library.scenes.BaseActivity;

/**
 * Hosts the gmode sections as fragments in R.id.container; the starting section comes from the
 * launching intent, else GmodeSelection. Subclasses supply their own scene through createScene().
 */
public class GmodeActivity extends BaseActivity implements BaseStateFragment.GenericFragmentCallbacks {

    protected Section currentSection;

    protected GmodeScene scene;

    /**
     * gmode sections
     */
    public enum Section {
        /**
         * Each code is what section fragments receive under "arg_section_number"; the intent
         * carries the enum itself under the same key.
         */
        GmodeSelection(0),
        GmodeLogin(1),
        GmodeLoginValidation(2),
        GmodeCookies(3);

        private final int code;

        Section(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (currentSection == null) {
            if (intent.hasExtra("arg_section_number")) {
                currentSection = (Section) intent.getSerializableExtra("arg_section_number");
            } else {
                currentSection = Section.GmodeSelection;
            }
        }

        super.onCreate(savedInstanceState);

        scene = createScene();
        startScene(intent, currentSection);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    protected GmodeScene createScene() {
        return new GmodeScene(this);
    }

    /**
     * Shows the first section with a copy of the intent extras; after a restore the fragment
     * manager brings back the fragments it saved.
     */
    protected void startScene(Intent intent, Section section) {
        if (!restoredFromState) {
            Bundle arguments = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            arguments.putInt("arg_section_number", section.getCode());

            scene.showSection(section, arguments);
        }
    }

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException exception) {
        super.onInvalidUserException(exception);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }
}
