/*
 * Lists profiles from the arguments in a RecyclerView through RemoteSettingsAdapter. An item
 * action records its position and opens a PinDialog. A confirmed pin is sent as unblockPassword on
 * a new Profile with the same id, posted as a ProfileIdRequest. Any Profile or Throwable then
 * delivered on the bus shows a toast. The list and the selected position are saved across
 * recreation, and a PinDialog left open from before recreation is dismissed.
 */
package net.bratelor.parent.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.dialog.PinDialog;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.adapters.RemoteSettingsAdapter;

/**
 * Remote settings
 */

public class RemoteSettingsFragment extends BaseBindingFragment implements
    PinDialog.PinDialogCallbacks,
    GenericDetailsAdapter.OnItemActionListener
{
  /* UI references */
  private RemoteSettingsAdapter adapter;
  private RecyclerView recyclerView;

  /* References */
  private boolean restored;

  /* Reference to a position for fragment navigation */
  private int selectedPosition = 0;

  /**
   * Create fragment
   *
   * @param args fragment params
   * @return fragment instance
   */
  public static RemoteSettingsFragment newInstance(Bundle args)
  {
    RemoteSettingsFragment fragment =  new RemoteSettingsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createContentView(final LayoutInflater inflater, final ViewGroup container)
  {
    final View root = inflater.inflate(R.layout.parent_fragment_remote_settings, container, false);
    // setup
    // list of profiles
    recyclerView = root.findViewById(R.id.main_form);
    recyclerView.setHasFixedSize(true);
    // set the layout manager
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // set the initial adapter
    adapter = new RemoteSettingsAdapter(getActivity(), new ArrayList<Profile>(), this);
    // An empty adapter is attached during inflation so the RecyclerView has one before
    // onViewCreated supplies the items.
    recyclerView.setAdapter(adapter);

    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    List<Profile> items = null;

    if (savedInstanceState != null)
    {
      // dismiss pin dialog if opened
      dismissPinDialog();

      // On recreation the list and position come from the saved bundle rather than the arguments,
      // so the saved state wins.
      restored = true;
      // get content information
      items = (List<Profile>)savedInstanceState.getSerializable("arg_profiles_list");
      // get selected position
      selectedPosition = savedInstanceState.getInt("arg_position");
    }
    else if (getArguments() != null)
    {
      // get content information
      items = (List<Profile>)getArguments().getSerializable("arg_profiles_list");
      // A fresh screen always starts with the first profile selected.
      selectedPosition = 0;
    }

    // set content
    adapter.setItems(items);
    // display error if there are no items
    if (adapter.isEmpty())
    {
      // Shown whenever the adapter holds no items, for example when neither the bundle nor the
      // arguments carried a list.
      updateViewState(Resource.Status.ERROR);
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    // Paired with unregister in onStop, so bus replies are handled only while the fragment is
    // started.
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

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);

    // The position is boxed to an Integer by putSerializable, which Bundle.getInt in onViewCreated
    // still reads back.
    outState.putSerializable("arg_profiles_list", (Serializable)adapter.getItems());
    // save selected position
    outState.putSerializable("arg_position", selectedPosition);
  }

  /**
   * Dismiss pin dialog
   */
  private void dismissPinDialog()
  {
    // dismiss previous one if it exists
    PinDialog fragment = (PinDialog)getChildFragmentManager().findFragmentByTag("PinDialogFragment");
    if (fragment != null)
    {
      // The tag matches the one used in onItemAction, so only this fragment's pin dialog is found
      // and closed.
      fragment.dismiss();
    }
  }

  /**
   * Proceed to pin update
   */
  private void onPinUpdated()
  {
    isBackIntercepted();
  }

  @Override
  public boolean isBackIntercepted()
  {
    // Always reports that back is intercepted, whatever the request state.
    return true;
  }

  /* ---------------- START > View event methods ---------------- */
  @Override
  public void onItemClicked(int position)
  {
  }

  @Override
  public void onItemAction(int position, int action)
  {
    // Stored before the isActive check, so onPinEntered later reads the clicked row even if this
    // call opened no dialog.
    selectedPosition = position;
    // open pin dialog
    if (isActive())
    {
      // The same literal value fills the title's format placeholder and the arg_type entry passed
      // to the dialog.
      String title = String.format(getString(R.string.parent_settings_pin_code_title), 4);
      String message = getString(R.string.parent_remote_settings_pin_description);

      Bundle args = new Bundle();
      args.putBoolean("arg_is_fragment", true);
      args.putString("arg_title", title);
      args.putString("arg_message", message);
      args.putInt("arg_type", 4);

      PinDialog fragment = PinDialog.newInstance(this, args);
      // The tag must match the lookup in dismissPinDialog.
      fragment.show(getChildFragmentManager(), "PinDialogFragment");
    }
  }
  /* ---------------- END > View event methods ---------------- */

/* ---------------- START > Pin dialog callbacks ---------------- */
  @Override
  public void onPinCancelled()
  {
  }

  @Override
  public void onPinEntered(final String pin, final boolean main)
  {
    // Pins reported with main set to false are ignored.
    if (main)
    {
      List<Profile> profiles = adapter.getItems();
      // selectedPosition must index the adapter's current list or get throws; for example, a
      // position of 2 with three profiles selects the third one.
      Profile profileOld = profiles.get(selectedPosition);
      // profile update with the new pin
      Profile profile = new Profile();
      // Only id and unblockPassword are set on a new Profile; the profile held in the adapter list
      // is left unchanged.
      profile.id = profileOld.id;
      profile.unblockPassword = pin;
      // request to the server
      EventBus.getInstance().post(new ProfileIdRequest(profile.id, profile));
    }
  }
/* ---------------- END > Pin dialog callbacks ---------------- */

/* ---------------- START > Event bus methods ---------------- */
  @Subscribe
  public void onProfileLoaded(Profile profile)
  {
    // Any Profile posted on the bus while the fragment is registered triggers this success toast,
    // not only the reply to this fragment's request.
    Toast.makeText(getActivity(), getString(R.string.parent_remote_settings_pin_success_message), Toast.LENGTH_LONG).show();
    onPinUpdated();
  }

  @Subscribe
  public void onException(Throwable t)
  {
    CrashLogger.logError("RemoteSettingsFragment", "onException", t);
    // ApiUtils turns the throwable into user-facing text, and the toast appears for any error
    // posted while the fragment is registered.
    Toast.makeText(getActivity(), ApiUtils.getErrorMessage(getActivity(), t), Toast.LENGTH_LONG).show();
    onPinUpdated();
  }
/* ---------------- END > Event bus methods ---------------- */
}
