/*
 * Offers a single floating action button that asks for a profile's current location. A tap
 * resolves the profile and posts an AlarmRequest with its id on the event bus. The fragment
 * subscribes to the bus only between onStart and onStop, and in that window any Status event shows
 * a confirmation toast. The profile is read from the arguments bundle while the view is created,
 * and ParentHelper resolves it again at tap time.
 */
package net.bratelor.parent.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.models.Status;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.AlarmRequest;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Request the current location of a device
 */

public class LocationAlarmFragment extends BaseBindingFragment
{
  /* Profile reference */
  private Profile profile;

  /* UI references */
  private ProgressBar spinner;

  /* References */
  private boolean restored;

  /**
   * Create fragment
   *
   * @param args fragment params
   * @return fragment instance
   */
  public static LocationAlarmFragment newInstance(Bundle args)
  {
    LocationAlarmFragment fragment =  new LocationAlarmFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createContentView(final LayoutInflater inflater, final ViewGroup container)
  {
    final FloatingActionButton fab;

    final View root = inflater.inflate(R.layout.parent_fragment_location_alarm,
        container, false);
    Bundle extras = getArguments();
    // With no arguments the profile field stays null, and resolution is left to ParentHelper.
    if (extras != null)
    {
      profile = (Profile)extras.getSerializable("arg_profile");
    }
    spinner = root.findViewById(R.id.location_alarm_fab_spinner);
    fab = root.findViewById(R.id.location_alarm_fab);
    fab.setOnClickListener(view -> requestAlarm(view));

    return root;
  }

  /**
   * Ask child for the location
   *
   * @param view relative view
   */
  private void requestAlarm(View view)
  {
    Profile profile = resolveProfile();
    // resolveProfile only shows a toast for an empty profile and still returns it, so this post
    // goes ahead with that profile's id.
    EventBus.getInstance().post(new AlarmRequest(profile.id));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    if (savedInstanceState != null)
    {
      restored = true;
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // Registration here and unregistration in onStop must stay paired; Otto delivers events only
    // to registered objects.
    EventBus.getInstance().register(this);

    if (restored)
    {
      restored = false;
    }
  }

  @Override
  public void onStop()
  {
    super.onStop();
    EventBus.getInstance().unregister(this);
  }

  /**
   * Resolve profile
   *
   * @return profile
   */
  protected Profile resolveProfile()
  {
    Profile profileResolved = ParentHelper.resolveProfile(profile, getArguments());
    // The helper's result is dereferenced directly, so it must not be null; an empty profile gets
    // a toast but is still returned.
    if (profileResolved.isEmpty)
    {
      Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
    }
    return profileResolved;
  }

  /* ---------------- START > Event bus methods ---------------- */
  @Subscribe
  public void onCurrentGeoLoaded(Status geoEvent)
  {
    // The event's fields are not read, so every Status delivered while registered shows the same
    // message.
    Toast.makeText(getActivity(), getString(R.string.parent_location_alarm_message), Toast.LENGTH_SHORT).show();
  }
/* ---------------- END > Event bus methods ---------------- */
}
