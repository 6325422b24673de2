package net.bratelor.parent.scenes.misc;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.BaseParentActivity;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;
import net.bratelor.parent.scenes.misc.fragments.WebViewFragment;
import net.bratelor.parent.scenes.misc.viewmodels.BaseMiscViewModel;
import net.bratelor.parent.scenes.misc.viewmodels.MiscViewModelFactory;

/**
 * Hosts the misc sections: an in-app web page and the subscription (upgrade) screen. The section
 * comes as a Serializable under "arg_section_number"; the other extras go to the section.
 */
public class MiscActivity extends BaseParentActivity implements BaseStateFragment.GenericFragmentCallbacks {

    protected Section section;
    protected BaseMiscViewModel viewModel;

    @Override // AppCompatActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        section = (Section) getIntent().getSerializableExtra("arg_section_number");
        if (section == null) {
            section = Section.WebView;
        }

        Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        viewModel = MiscViewModelFactory.createViewModel(this, section, arguments);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        LibraryHelper.setActionBarTitle(actionBar, getString(section == Section.Subscription
                ? R.string.parent_subscription_title : R.string.app_name));

        // after a restore the fragment manager brings the section back
        if (!restoredFromState) {
            Fragment fragment = section == Section.Subscription
                    ? SubscriptionFragment.newInstance(arguments)
                    : WebViewFragment.newInstance(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        trackEvent("MiscActivity");
    }

    @Override // BaseActivity
    protected int getLayoutId() {
        return R.layout.parent_activity_misc;
    }

    /*
     * BaseActivity overridden methods
     */

    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException exception) {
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

    /**
     * The misc sections
     */
    public enum Section {
        WebView,
        Subscription
    }
}
