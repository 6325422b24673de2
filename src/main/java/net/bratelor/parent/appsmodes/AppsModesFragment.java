/*
 * Shows, in a four-column grid, a profile's active applications that are in one list mode (2 for
 * the white section, 1 for the black section), and lets the parent add or remove them. The section
 * and profile come from the arguments, or from saved state after recreation, and loadApps filters
 * the profile's applications into the adapter. The floating button opens ApplicationGridDialog
 * with the current selection. onSectionResult diffs the returned ids against the grid and posts
 * one ApplicationModeRequest per changed id, counting them in pendingSaves. Each response lowers
 * the count, and at zero onRefresh posts LoadProfileRequest, whose Profile reply reloads the grid;
 * events arrive only between onStart and onStop.
 */
package net.bratelor.parent.appsmodes;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.api.models.EmptyResponse;
import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileApplicationMode;
import net.bratelor.api.parent.requests.ApplicationModeRequest;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.dialog.BaseDialogFragment;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.resource.Resource.Status;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.views.decoration.SpacingItemDecoration;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.tabs.adapters.AppsModesAdapter;
import net.bratelor.parent.dialogs.selection.ApplicationGridDialog;
import net.bratelor.parent.scenes.details.DetailsActivity;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Fragment that displays the applications of an apps mode in a grid.
 */
public class AppsModesFragment extends BaseBindingFragment implements ConfirmDialog.ConfirmDialogCallbacks,
        BaseDialogFragment.SectionCallbacks<List<Long>>,
        GenericDetailsAdapter.OnItemActionListener
{
    /**
     * Section being edited, replaced in onViewCreated from "arg_section_number"; it picks the mode
     * value filtered on (2 white, 1 black), the dialog style, the dialog title and the fab colour.
     */
    private DetailsActivity.DetailsSection mode  = DetailsActivity.DetailsSection.AppsModeWhite;
    private RecyclerView                  recyclerView;
    /**
     * The adapter that populates the list data
     */
    private AppsModesAdapter adapter;

    /**
     * profile that's currently shown
     */
    private Profile profile;

    /**
     * Application whose popup menu was opened last; onConfirmed resets it to the default mode, and
     * both confirm and decline clear it afterwards.
     */
    private Application selectedApp;

    /**
     * restore from config change
     */
    private boolean restored;

    /**
     * how many items to be saved
     */
    private int pendingSaves;

    /**
     * Cleared by onRefresh while a profile reload is outstanding and set again when onViewCreated
     * finishes or a Profile event arrives; isBackIntercepted reports it.
     */
    private boolean ready = false;

    /** Returns a new instance of this fragment
     * @param arguments arguments that are passed to the fragment
     *
     */
    public static AppsModesFragment newInstance(Bundle arguments)
    {
        // The arguments carry "arg_section_number" and "arg_profile", both read in onViewCreated.
        AppsModesFragment fragment = new AppsModesFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(R.layout.parent_fragment_apps_modes_details, container, false);

        // initialize the list
        recyclerView = view.findViewById(R.id.main_form);

        // improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // Hides the fab while scrolling down (dy > 0) and shows it while scrolling up; dy of 0
        // leaves it as it is. The fab is looked up through getView() on every scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                FloatingActionButton fab = getView().findViewById(R.id.apps_modes_fab);
                if (fab != null)
                {
                    if (dy > 0)
                    {
                        fab.hide();
                    }
                    else if (dy < 0)
                    {
                        fab.show();
                    }
                }
            }
        });

        // use a grid layout manager
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Four columns per row.
        recyclerView.setLayoutManager(mLayoutManager);

        // add spacing
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.parent_details_space_between_content_margin));

        // create the adapter
        adapter = new AppsModesAdapter(getActivity(), this);

        // set the adapter on the list
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // read configuration
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // Maps the stored int back to a section; without arguments the white default stays.
            mode = DetailsActivity.DetailsSection.valueOf(arguments.getInt("arg_section_number"));
        }

        // config change
        if (savedInstanceState != null)
        {
            // After recreation a leftover confirm dialog is dismissed, since selectedApp is not
            // saved and onConfirmed would have no application to reset. A leftover selection
            // dialog instead gets this new instance as its callback, so its result still reaches
            // onSectionResult.
            ConfirmDialog confirmDialog = (ConfirmDialog)getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
            if (confirmDialog != null)
            {
                confirmDialog.dismiss();
            }
            else
            {
                ApplicationGridDialog dialog = (ApplicationGridDialog) getChildFragmentManager().findFragmentByTag("RulesAppsSelectionFragment");
                if (dialog != null)
                {
                    dialog.setCallbacks(this);
                }
            }

            // The saved profile wins over the argument profile, because onProfileLoaded can
            // replace the field after creation.
            profile   = (Profile) savedInstanceState.getSerializable("arg_profile");
            restored = true;
        }
        else if(arguments != null)
        {
            profile = (Profile) arguments.getSerializable("arg_profile");
        }

        ready = true;

        FloatingActionButton fab = view.findViewById(R.id.apps_modes_fab);
        fab.setOnClickListener(this::openAppsSelection);

        Resources resources = getResources();
        // Only the white and black sections tint the fab; any other section keeps the layout's
        // colour.
        if (mode == DetailsActivity.DetailsSection.AppsModeWhite)
        {
            fab.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.parent_bg_dashboard_green)));
        }
        else if (mode == DetailsActivity.DetailsSection.AppsModeBlack)
        {
            fab.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.parent_bg_dashboard_chat)));
        }

        // process arguments
        if(profile != null)
        {
            loadApps();
        }
        else
        {
            // Without a profile nothing is loaded and the error state is shown.
            updateViewState(Status.ERROR);
        }
    }

    private void openAppsSelection(View view)
    {
        List<Long>        appIds  = new ArrayList<>();
        List<Application> domains = new ArrayList<>();
        if (!LibraryHelper.isNullOrEmpty(getProfile().applications))
        {
            for (Application application : getProfile().applications)
            {
                if (ParentHelper.isApplicationActive(application))
                {
                    // White example: active apps with modes 0, 1 and 2 give appIds = [the mode-2
                    // id] and offer the mode-0 and mode-2 apps, hiding those on the black list.
                    // The black case mirrors this, so the dialog never offers an app that is on
                    // the other list.
                    switch (mode)
                    {
                        case AppsModeWhite:
                            if (application.mode == 2)
                            {
                                appIds.add(application.id);
                            }
                            if (application.mode != 1)
                            {
                                domains.add(application);
                            }
                            break;
                        case AppsModeBlack:
                            if (application.mode == 1)
                            {
                                appIds.add(application.id);
                            }
                            if (application.mode != 2)
                            {
                                domains.add(application);
                            }
                            break;
                    }
                }
            }
        }

        Bundle arguments = new Bundle();
        arguments.putBoolean("arg_is_fragment", true);
        arguments.putSerializable("arg_profile", getProfile());
        // Section number 0 is passed on; onSectionResult does not read the section number it gets
        // back.
        arguments.putInt("arg_section_number", 0);
        arguments.putSerializable("arg_apps_list", (Serializable) appIds);
        arguments.putSerializable("arg_domains_list", (Serializable) domains);

        switch (mode)
        {
            case AppsModeWhite:
                arguments.putSerializable("arg_message", getSafeString(R.string.parent_apps_mode_selection_title_white));
                arguments.putInt("arg_generic_id", R.style.ParentTheme_Design_AppsModes_White_Dialog);
                break;
            case AppsModeBlack:
                arguments.putSerializable("arg_message", getSafeString(R.string.parent_apps_mode_selection_title_black));
                arguments.putInt("arg_generic_id", R.style.ParentTheme_Design_AppsModes_Black_Dialog);
                break;
        }

        // The dialog is shown only while the fragment is active, so a click in any other state
        // opens nothing.
        if (isActive())
        {
            ApplicationGridDialog fragment = ApplicationGridDialog.newInstance(this, arguments);
            // This tag is what onViewCreated looks up after recreation to reattach the callbacks.
            fragment.show(getChildFragmentManager(), "RulesAppsSelectionFragment");
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Overrides
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onStart()
    {
        super.onStart();

        // Subscriber methods receive events only between this register and the unregister in
        // onStop, so save responses or a profile that arrive while stopped are not seen here.
        EventBus.getInstance().register(this);

        if (restored)
        {
            restored = false;
        }

        // analytics
        AnalyticsManager.getInstance().trackFragmentView("AppsModesTabsFragment", "Parent");
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        
        // Stays false until the Profile reply arrives in onProfileLoaded.
        ready = false;

        // fetch changes and refresh the view
        EventBus.getInstance().post(new LoadProfileRequest(getProfile().id));
        // Marks the host activity's result as OK so whoever started it sees that data changed.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    protected void checkNetwork()
    {
        super.checkNetwork();
        // Shows the loading state after the base network check.
        updateViewState(Status.LOADING);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // unsubscribe to receive events
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under the same key onViewCreated reads back on recreation.
        savedInstanceState.putSerializable("arg_profile", getProfile());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Helpers
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected Profile getProfile()
    {
        // resolve current profile
        Profile profile = ParentHelper.resolveProfile(this.profile, getArguments());

        // An empty profile only raises a toast; it is still returned, and callers go on to read
        // its id and applications.
        if(profile.isEmpty)
        {
            Toast.makeText(getContext(), R.string.invalid_profile_exception, Toast.LENGTH_SHORT).show();
        }

        return profile;
    }

    @Override
    public boolean isBackIntercepted()
    {
        return ready;
    }

    /**
     * load application modes
     */
    private void loadApps()
    {
        // The result holds only active applications in this section's mode, e.g. in the black
        // section only those with mode 1.
        if (profile != null)
        {
            List<Application> domains = new ArrayList<>();

            if (!LibraryHelper.isNullOrEmpty(getProfile().applications))
            {
                for (Application application : getProfile().applications)
                {
                    if (ParentHelper.isApplicationActive(application))
                    {
                        switch (mode)
                        {
                            case AppsModeWhite:
                                if (application.mode == 2)
                                {
                                    domains.add(application);
                                }
                                break;
                            case AppsModeBlack:
                                if (application.mode == 1)
                                {
                                    domains.add(application);
                                }
                                break;
                        }
                    }
                }
            }

            // The adapter gets the list even when it is empty, so items from an earlier load are
            // cleared before the error state is shown.
            adapter.setItems(domains);

            if (!LibraryHelper.isNullOrEmpty(domains))
            {
                adapter.setDomains(domains);

                updateViewState(Status.RESPONSE);
            }
            else
            {
                updateViewState(Status.ERROR);
            }
        }
        else
        {
            updateViewState(Status.ERROR);
        }
    }

    /**
     * send intention to save selection
     *
     * @param applicationIds application ids
     * @param profileId      profile id
     * @param mode           application mode
     */
    private void saveApplicationModes(List<Long> applicationIds, Long profileId, int mode)
    {
        // A null or empty list posts nothing, keeps the current view state and leaves pendingSaves
        // unchanged.
        if(!LibraryHelper.isNullOrEmpty(applicationIds))
        {
            // update status
            updateViewState(Status.LOADING);

            // increment pending saves
            pendingSaves += applicationIds.size();

            // pendingSaves was raised by the list size before any request is posted, so responses
            // can count down to zero: three ids give 3, and the third response triggers onRefresh.
            for (Long id: applicationIds)
            {
                // create request
                ProfileApplicationMode applicationMode = new ProfileApplicationMode();
                applicationMode.mode        = mode;
                applicationMode.application = id;
                applicationMode.profile     = profileId;

                EventBus.getInstance().post(new ApplicationModeRequest(applicationMode));
            }

            // Set as soon as requests are posted, before any response arrives.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * send intention to reset selection to the default mode
     *
     * @param applicationIds application ids
     * @param profileId      profile id
     */
    private void saveApplicationModesDefault(List<Long> applicationIds, Long profileId)
    {
        // Mode 0 is the default mode, which takes the application off both lists.
        saveApplicationModes(applicationIds, profileId, 0);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Interfaces
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onItemClicked(int position)
    {
        // remember selected application
        selectedApp = adapter.getItems().get(position);

        // the root view
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        // findViewByPosition returns null for an item that is not laid out, and then no menu is
        // shown.
        if(itemView != null)
        {
            // popup menu
            PopupMenu menu = new PopupMenu(getActivity(), itemView);
            menu.getMenuInflater().inflate(R.menu.parent_apps_modes_action, menu.getMenu());
            try
            {
                // force showing icons
                Field field = menu.getClass().getDeclaredField("mPopup");
                // Reads PopupMenu's private "mPopup" helper by reflection to force icons on; any
                // failure is logged and the menu still opens without icons.
                field.setAccessible(true);
                MenuPopupHelper helper = (MenuPopupHelper) field.get(menu);
                helper.setForceShowIcon(true);
            }
            catch (Exception exception)
            {
                CrashLogger.logError("AppsModesTabsFragment", "Failed show icons for popup menu", exception);
            }

            // The chosen menu item is routed to onItemAction with the same position.
            menu.setOnMenuItemClickListener(item -> onMenuItemSelected(position, item));
            menu.show();
        }
    }

    /**
     * handle menu selection
     *
     * @param position item position
     * @param item     menu item
     */
    private boolean onMenuItemSelected(int position, MenuItem item)
    {
        onItemAction(position, item.getItemId());
        // Returning true marks the menu click as handled.
        return true;
    }

    @Override
    public void onItemAction(int position, int actionId)
    {
        // mode selection
        Application item = adapter.getItems().get(position);
        if (actionId == R.id.action_delete)
        {
            // A mode-1 app that is globally blocked, or whose ageCategory is above the profile's,
            // needs confirmation before reset. The global-block message takes precedence, then the
            // age message; e.g. mode 1, not global, ageCategory 18 against profile 12 gives the
            // age message.
            if(item.mode == 1 && (item.isGlobalBlock || item.ageCategory > getProfile().ageCategory))
            {
                // message
                String message = getSafeString(R.string.parent_apps_modes_system_move_confirm);
                if(item.isGlobalBlock)
                {
                    message = getSafeString(R.string.parent_apps_modes_system_remove_confirm);
                }
                else if(item.ageCategory > getProfile().ageCategory)
                {
                    message = getSafeString(R.string.parent_apps_modes_age_category_remove_confirm);
                }

                // open dialog
                Bundle bundle = new Bundle();
                bundle.putString("arg_message", message);
                bundle.putBoolean("arg_is_fragment", true);
                switch (mode)
                {
                    case AppsModeWhite:
                        bundle.putInt("arg_generic_id", R.style.ParentTheme_Design_AppsModes_White_Dialog);
                        break;
                    case AppsModeBlack:
                        bundle.putInt("arg_generic_id", R.style.ParentTheme_Design_AppsModes_Black_Dialog);
                        break;
                }
                if(isActive())
                {
                    ConfirmDialog dialog = ConfirmDialog.newInstance(this, bundle);
                    dialog.show(getChildFragmentManager(), "ConfirmDialogFragment");
                }

                // Nothing is saved yet; onConfirmed resets selectedApp, which onItemClicked set
                // for this same position. Action ids other than delete are ignored.
                return;
            }

            // Any other application on the list is reset to the default mode at once.
            List<Long> ids = new ArrayList<>(1);
            ids.add(item.id);

            saveApplicationModesDefault(ids, getProfile().id);
        }
    }

    @Override
    public void onConfirmed()
    {
        // send intention to save
        if(selectedApp != null)
        {
            List<Long> ids = new ArrayList<>(1);
            ids.add(selectedApp.id);

            // The reset happens only if selectedApp survived, which is not the case after
            // recreation.
            saveApplicationModesDefault(ids, getProfile().id);
        }

        selectedApp = null;
    }

    @Override
    public void onDeclined()
    {
        selectedApp = null;
    }

    /**
     * Example: the grid holds ids [5, 7] and the dialog returns [7, 9]. 7 goes to the
     * intersection, 5 to dataDeleted, and removing the intersection leaves value = [9] as
     * dataAdded. In the white section 9 is then saved with mode 2 and 5 with mode 0.
     */
    @Override
    public void onSectionResult(List<Long> value, int sectionNumber)
    {
        // list diff
        List<Long> items       = new ArrayList<>();
        List<Long> dataDeleted = new ArrayList<>();
        if(!LibraryHelper.isNullOrEmpty(getProfile().applications))
        {
            for (Application application : getProfile().applications)
            {
                if (ParentHelper.isApplicationActive(application))
                {
                    switch (mode)
                    {
                        case AppsModeWhite:
                            if (application.mode == 2)
                            {
                                items.add(application.id);
                            }
                            break;
                        case AppsModeBlack:
                            if (application.mode == 1)
                            {
                                items.add(application.id);
                            }
                            break;
                    }
                }
            }
        }

        List<Long> dataAdded = new ArrayList<>();
        // With an empty grid nothing is deleted, and every selected id is added.
        if(!LibraryHelper.isNullOrEmpty(items))
        {
            List<Long> intersection = new ArrayList<>();
            for(Long id: items)
            {
                boolean found = false;
                for(Long selected: value)
                {
                    if(id.equals(selected))
                    {
                        intersection.add(selected);
                        found = true;
                        break;
                    }
                }

                if(!found)
                {
                    dataDeleted.add(id);
                }
            }

            // Note that this edits the caller's list in place.
            value.removeAll(intersection);
        }

        dataAdded.addAll(value);

        // custom behaviour
        pendingSaves = 0;
        // pendingSaves is zeroed before both batches, so the count covers only this dialog result.
        // If both lists are empty nothing is posted and no refresh follows.
        switch (mode)
        {
            case AppsModeWhite:
                saveApplicationModes(dataAdded, getProfile().id, 2);
                break;
            case AppsModeBlack:
                saveApplicationModes(dataAdded, getProfile().id, 1);
                break;
        }
        saveApplicationModesDefault(dataDeleted, getProfile().id);
    }

    /**
     * Dismissing or cancelling the dialog changes nothing.
     */
    @Override
    public void onSectionDismissed(int sectionNumber)
    {

    }

    @Override
    public void onSectionCancelled(int sectionNumber)
    {

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// Subscribers
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * handle profile application mode removed
     *
     * @param response server response
     */
    @Subscribe
    public void onProfileApplicationModeRemoved(EmptyResponse response)
    {
        // allow reload
        if(pendingSaves > 0)
        {
            // Any EmptyResponse counts while saves are pending, and the last one triggers the
            // reload.
            pendingSaves--;
            if(pendingSaves == 0)
            {
                onRefresh();
            }
        }
    }

    /**
     * handle profile application mode saved
     *
     * @param applicationMode model
     */
    @Subscribe
    public void onProfileApplicationModeLoaded(ProfileApplicationMode applicationMode)
    {
        // allow reload
        if(pendingSaves > 0)
        {
            // Saved responses count down the same shared counter as removals, so mixed add and
            // reset batches finish together.
            pendingSaves--;
            if(pendingSaves == 0)
            {
                onRefresh();
            }
        }
    }

    @Subscribe
    public void onProfileLoaded(Profile profile)
    {
        // Since ready is set just before the check, loadApps runs for every Profile event received
        // while registered.
        ready     = true;
        this.profile = profile;

        // ready
        if(isBackIntercepted())
        {
            // load or refresh apps
            loadApps();
        }
    }
}
