/*
 * Shows profile galleries inside the shared details activity, with a toolbar spinner in place of
 * the title for choosing among the profiles held by GalleryDetailsViewModel. onCreate fixes the
 * section before the parent's onCreate runs. It then either diverts to the subscription screen and
 * finishes, or fills the spinner. Picking an entry writes its index back into the view model. The
 * four exception handlers forward straight to DetailsActivity; they are overridden here so that
 * this class carries the Otto @Subscribe annotations.
 */
package net.bratelor.parent.scenes.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.MiscScreenLauncher;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;
import net.bratelor.parent.scenes.details.viewmodels.GalleryDetailsViewModel;

public class GalleryDetailsActivity extends DetailsActivity implements AdapterView.OnItemSelectedListener
{
    private Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, so the parent activity already sees the Gallery section while
        // it creates itself.
        section=DetailsSection.Gallery;
        super.onCreate(savedInstanceState);

        // Reached only while the feature is paid; otherwise the subscription screen opens instead.
        if (!AppSettings.INSTANCE.isPaidGallery()) {
            MiscScreenLauncher.openSubscription(this, (Account) getIntent().getSerializableExtra("arg_account"), SubscriptionFragment.ContentType.Gallery);
            // Finishing and returning skips the spinner setup and tracking, so a gallery that is
            // not paid for never shows its content.
            finish();
            return;
        }

        // The spinner comes from the layout returned by getLayoutId. It is made visible here, and
        // its selections come back to onItemSelected.
        spinner = findViewById(R.id.toolbar_spinner);
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(this);

        ActionBar bar = getSupportActionBar();

        if(bar != null)
        {
            bar.setDisplayShowTitleEnabled(false);
        }

        // Labels are built in the order of getProfiles(), so spinner position n stands for profile
        // n. With no profiles the spinner stays empty.
        List<String> profiles = new ArrayList<>(getViewModel().getProfiles().size());

        for(Profile profile : getViewModel().getProfiles())
        {
            profiles.add(String.format(getString(R.string.parent_details_gallery), profile.name));
        }

        // create an adapter to describe how the items are displayed, adapters are used in several places in android
        ArrayAdapter<String> adapter = new ArrayAdapter<>(bar.getThemedContext(), android.R.layout.simple_spinner_item, profiles);

        // set the spinners adapter to the previously created one.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Restores the view model's current index without animation, for example after the
        // activity is recreated.
        spinner.setSelection(getViewModel().getPosition(), false);

        trackEvent("GalleryDetailsActivity");
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_details_spinned;
    }


    @Override
    protected void initViewModel(Intent intent, DetailsSection section)
    {
        super.initViewModel(intent, section);

        // Tracking runs after the parent has set up viewModel, since getViewModel() casts that
        // field.
        getViewModel().trackScreen(this);
    }

    private GalleryDetailsViewModel getViewModel()
    {
        // The cast assumes the parent built a GalleryDetailsViewModel for this section; any other
        // type throws ClassCastException.
        return (GalleryDetailsViewModel)viewModel;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // A callback with a null view is ignored, so only a selection with a bound row view
        // updates the stored position.
        if(view != null)
        {
            getViewModel().setPosition(position);
        }
    }

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException exception)
    {
        super.onInvalidUserException(exception);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception)
    {
        super.onInvalidProfileException(exception);
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException exception)
    {
        super.onServerInternalException(exception);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException exception)
    {
        super.onNetworkErrorException(exception);
    }


    /**
     * Clearing the selection leaves the stored position unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }
}
