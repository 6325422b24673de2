/*
 * Shows one profile, picked by position from a profile list passed in the arguments. It lists that
 * profile's active applications in one category, together with the notifications stored in the
 * local database for that profile, and opens a rule screen when a notification is tapped. Loading
 * always runs the same way: onStart calls onRefresh, onRefresh calls setPosition, and setPosition
 * calls updateState, which filters the apps and swaps a fresh notification cursor into the
 * adapter. The fragment owns the cursors it swaps in and closes each replaced one, plus the last
 * one on destroy. Saved state keeps the app list and position so a recreated view skips one
 * reload.
 */
package net.bratelor.parent.details;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.callbacks.OnItemClickListener;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.activities.dashboard.AppModeActivity;
import net.bratelor.parent.activities.dashboard.AppOverrideActivity;
import net.bratelor.parent.adapters.NotificationAdapter;
import net.bratelor.parent.database.DatabaseHelper;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.items.RuleTypeParser;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Application details fragment
 */
public class AppRulesFragment extends BaseBindingFragment implements OnItemClickListener
{
  /**
   * Recycler view
   */
  private RecyclerView recyclerView;

  /**
   * List adapter
   */
  private NotificationAdapter adapter;

  /**
   * Current profile list
   */
  private List<Profile> profiles;

  /**
   * Restored state
   */
  private boolean restoredState;

  /**
   * Generic item id
   */
  private long genericId = -1L;

  /**
   * Current profile page position
   */
  private int position = 0;


  /**
   * The arguments carry the profile list under "arg_profiles_list" and the category id under
   * "arg_generic_id"; onViewCreated reads both.
   */
  public static AppRulesFragment newInstance(Bundle args)
  {
    final AppRulesFragment fragment = new AppRulesFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected View createContentView(final LayoutInflater inflater, final ViewGroup container)
  {
    // layout
    final View layout = inflater.inflate(R.layout.parent_fragment_generic_details, container, false);

    // Recycler view
    recyclerView = layout.findViewById(R.id.main_form);
    final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
    recyclerView.setLayoutManager(layoutManager);

    // adapter
    adapter = new NotificationAdapter(this.getActivity(), null, this);
    // The adapter starts with no cursor; updateState supplies the first one.
    recyclerView.setAdapter(adapter);

    return layout;
  }

  /**
   * Called when view created
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    final Bundle args = getArguments();
    if (args != null)
    {
      profiles = (List<Profile>) args.getSerializable("arg_profiles_list");
      // If the key is absent, Bundle.getLong returns 0, which replaces the -1 field default.
      genericId = args.getLong("arg_generic_id");
    }

    if (savedInstanceState != null)
    {
      // Only the application list and the position were saved, so the notification cursor is not
      // part of the restored state.
      List<Application> apps = (List<Application>) savedInstanceState.getSerializable("arg_apps_list");
      position = savedInstanceState.getInt("arg_position");

      adapter.setDomains(apps);

      if (adapter.isEmpty())
      {
        updateViewState(Resource.Status.ERROR);
      }

      // Makes the next onStart skip its reload once, so the restored list is shown as it is.
      restoredState = true;
    }
  }

  /**
   * Called when view started
   */
  @Override
  public void onStart()
  {
    super.onStart();
    // watch events
    EventBus.getInstance().register(this);

    // The flag is cleared so that later starts with an empty adapter reload again.
    if (restoredState)
    {
      restoredState = false;
    }
    else if (adapter.isEmpty())
    {
      // reload data
      onRefresh();
    }

    AnalyticsManager.getInstance().trackFragmentView("NDetailsFragment", "Parent");
  }


  /**
   * Set current profile position
   *
   * @param position profile position
   */
  public void setPosition(int position)
  {
    // Clamps the position to the last profile. For example, with 3 profiles a request for 5
    // becomes 2, and with no profiles it becomes 0.
    if (!LibraryHelper.isNullOrEmpty(profiles))
    {
      if (position >= profiles.size())
      {
        position = profiles.size() - 1;
      }
    }
    else
    {
      position = 0;
    }

    if (this.position != position)
    {
      this.position = position;
    }

    // isBackIntercepted always returns true here, so every call rebuilds the list and the cursor.
    if (isBackIntercepted())
    {
      updateState();
    }
  }

  /**
   * Refresh content interface
   */
  @Override
  public void onRefresh()
  {
    super.onRefresh();
    // Reloading reapplies the current position, which re-clamps it against the profile list and
    // runs updateState.
    setPosition(position);
  }

  /**
   * Called when view stopped
   */
  @Override
  public void onStop()
  {
    super.onStop();
    // stop events
    EventBus.getInstance().unregister(this);
  }

  /**
   * Called on activity destroy
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();

    // prevent memory leak
    Cursor cursor = adapter.getCursor();
    // Closes the adapter's last cursor; earlier cursors were already closed in updateState when
    // they were replaced.
    if (null != cursor && !cursor.isClosed())
    {
      cursor.close();
    }
  }

  /**
   * Save state. Prevent reloading
   *
   * @param outState bundle */
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // The cast assumes the adapter's list is Serializable, such as the ArrayList built in
    // loadApps.
    List<Application> apps = adapter.getDomains();
    outState.putSerializable("arg_apps_list", (Serializable) apps);
    outState.putSerializable("arg_position", position);
  }

  /**
   * Return activity profile
   *
   * @return profile
   */
  protected Profile getProfile()
  {
    // position is an index into profiles, and setPosition keeps it below the list size.
    if (!LibraryHelper.isNullOrEmpty(profiles))
    {
      return ParentHelper.resolveProfile(profiles.get(position), getArguments());
    }
    else
    {
      Profile profile = ParentHelper.resolveProfile(null, getArguments());

      // The empty profile is still returned after the toast, so callers go on to use its id.
      if (profile.isEmpty)
      {
        Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
      }

      return profile;
    }
  }


  /**
   * Load apps for category from the profile
   *
   * @param item profile
   * @param id   category id
   */
  private void loadApps(Profile item, long id)
  {
    // Load application for selected category
    if (item != null && !LibraryHelper.isNullOrEmpty(item.applications))
    {
      // This branch runs only when the profile has applications; otherwise the adapter keeps its
      // previous profile and list.
      int categoryAll = getResources().getInteger(R.integer.category_id_all);
      List<Application> apps = new ArrayList<>();
      for (Application app : item.applications)
      {
        if (ParentHelper.isApplicationActive(app))
        {
          // The "all" category id admits every active app. Any other id admits only apps whose
          // categories include it, so id 7 keeps an app whose categories are [3, 7].
          if (id == categoryAll || app.categories.contains(id))
          {
            apps.add(app);
          }
        }
      }

      if (!LibraryHelper.isNullOrEmpty(apps))
      {
        // Sorting uses the natural ordering defined by Application.
        Collections.sort(apps);
      }

      // update the adapter
      adapter.setProfile(item);
      adapter.setDomains(apps);
    }
  }

  /**
   * Update UI state
   */
  private void updateState()
  {
    // Load application for category
    final Profile profile = getProfile();
    loadApps(profile, genericId);

    DatabaseHelper helper = DatabaseHelperFactory.getHelper();
    NotificationDao dao;
    Cursor cursor = null;
    // Without a helper the cursor stays null, and null is swapped in, leaving the adapter with no
    // notifications.
    if (helper != null)
    {
      dao = (NotificationDao) helper.getCachedDao(Notification2.class);
      SQLiteDatabase db = helper.getWritableDatabase();
      cursor = dao.getNotificationsCursor(db, profile.id);
    }

    // swap a cursor
    Cursor oldCursor = adapter.replaceCursor(cursor);

    // The old cursor is closed only after the adapter has released it, so the adapter never holds
    // a closed cursor.
    if (null != oldCursor && !oldCursor.isClosed())
    {
      oldCursor.close();
    }

    adapter.refresh();

    if (adapter.isEmpty())
    {
      updateViewState(Resource.Status.ERROR);
    }
    else
    {
      updateViewState(Resource.Status.RESPONSE);
    }
  }

  /**
   * RecyclerView item click. Open details directly from the notification
   *
   * @param position click position
   */
  @Override
  public void onItemClick(View view, int position)
  {
    // Click positions are read as cursor rows, so the cursor must be at that row before any column
    // is read.
    Cursor cursor = adapter.getCursor();
    cursor.moveToPosition(position);
    long ruleId = cursor.getLong(cursor.getColumnIndex("rule_id"));
    long profileId = cursor.getLong(cursor.getColumnIndex("profile_id"));
    long appId = cursor.getLong(cursor.getColumnIndex("app_id"));
    String type = cursor.getString(cursor.getColumnIndex("type"));
    String message = cursor.getString(cursor.getColumnIndex("message"));

    // parse result
    if (TextUtils.equals(type, RuleTypeParser.RuleType.APP_OVERRIDE.name()))
    {
      // open application category details activity
      Intent details = new Intent(getActivity(), AppOverrideActivity.class);
      // Override rules are opened by rule id, while mode rules below are opened by app id and
      // profile id. Other notification types do nothing on click.
      details.putExtra("arg_generic_id", ruleId);
      details.putExtra("arg_message", message);
      details.putExtra("arg_is_enabled", true);
      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
      // The request is started on the host activity, so that activity, not this fragment, receives
      // the result.
      ActivityCompat.startActivityForResult(getActivity(), details, AppSettings.ACTIVITY_RESULT_RULE, options.toBundle());
    }
    else if (TextUtils.equals(type, RuleTypeParser.RuleType.APP_MODE.name()))
    {
      // open application details activity
      Intent details = new Intent(getActivity(), AppModeActivity.class);
      details.putExtra("arg_generic_id", appId);
      details.putExtra("arg_profile_id", profileId);
      details.putExtra("arg_message", message);
      details.putExtra("arg_is_enabled", true);
      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
      ActivityCompat.startActivityForResult(getActivity(), details, AppSettings.ACTIVITY_RESULT_MODES, options.toBundle());
    }
  }

  @Override
  public boolean isBackIntercepted()
  {
    // Returning true makes setPosition always call updateState.
    return true;
  }
}
