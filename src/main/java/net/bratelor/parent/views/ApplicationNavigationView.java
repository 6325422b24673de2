package net.bratelor.parent.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.RequestStatus;
import net.bratelor.api.parent.models.Tariff;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters2.NavigationAdapter;
import net.bratelor.parent.scenes.MiscScreenLauncher;
import net.bratelor.parent.scenes.misc.MiscActivity;
import net.bratelor.parent.scenes.misc.fragments.SubscriptionFragment;

/**
 * ListView related navigation
 */
public class ApplicationNavigationView extends BaseNavigationView {


    /* Views */
    /**
     * The tariff info view
     */
    private View tariffLayout;

    /**
     * The action button
     */
    private Button tariffButton;

    /**
     * The tariff name view
     */
    private TextView tariffNameView;

    /**
     * The navigation items adapter
     */
    private NavigationAdapter adapter;

    /**
     * The tariff date view
     */
    private TextView tariffDateView;



    /* State */

    /**
     * Current selected item
     */
    private int selectedPosition = 0;

    /**
     * Pending restore
     */
    private boolean pendingRestore;

    /**
     * The account
     */
    private Account account;

    /**
     * The tariff
     */
    private Tariff tariff;

    /**
     * Constructor
     * @param context The application context
     * @param attrs Attrs
     */
    public ApplicationNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void attachListener(final NavigationListener listener, final int selectedPosition, final Bundle savedInstanceState) {
        // The base class stores the listener; it must run first because selectPosition below may
        // notify it.
        super.attachListener(listener, selectedPosition, savedInstanceState);

        this.selectedPosition = selectedPosition;

        // tariff views
        tariffLayout = findViewById(R.id.navigation_tariff_layout);
        // The button is looked up inside the tariff layout, so tariffLayout must be found first.
        tariffButton = tariffLayout.findViewById(R.id.navigation_tariff_inactive_button);
        tariffButton.setOnClickListener(this::onTariffClicked);
        tariffNameView = findViewById(R.id.navigation_tariff_name);
        tariffDateView = findViewById(R.id.navigation_tariff_date);

        // main views
        listView = findViewById(R.id.navigation_list);
        findViewById(R.id.brand_layout);
        listView.setOnItemClickListener(this::onItemClicked);

        // The adapter has to exist before the restore below, because updateTariffViews sets
        // checked items on it.
        adapter = new NavigationAdapter(getContext(),
                R.layout.parent_view_navigation_list_item,
                R.id.navigation_title,
                getResources().getStringArray(R.array.application_navigation));
        listView.setAdapter(adapter);

        if (savedInstanceState != null) {

            // Makes the selectPosition call at the end only check the item, without notifying the
            // listener.
            pendingRestore = true;

            // Keys must match those written by saveState; either value may come back null, which
            // hides the tariff section.
            this.account = (Account) savedInstanceState.getSerializable("arg_account");
            this.tariff = (Tariff) savedInstanceState.getSerializable("arg_tariff");

            updateTariffViews();
        }

        selectPosition(this.selectedPosition);
    }



    /********
     * Private
     ********/

    /**
     * Tariff clicked handler
     *
     * @param view The view
     */
    private void onTariffClicked(final View view) {
        // Without a loaded account the button does nothing.
        if(account != null)
            MiscScreenLauncher.openSubscription(LibraryHelper.findActivity(getContext()), account, SubscriptionFragment.ContentType.Menu);
    }

    /**
     * Item selected handler
     *
     * @param parent   The parent
     * @param view     The current view
     * @param position The current position
     * @param id       The current item id
     */
    private void onItemClicked(final AdapterView<?> parent, final View view, final int position, final long id) {
        view.setSelected(true);

        selectPosition(position);
    }

    /**
     * Select a position and notify the listener
     */
    public void selectPosition(final int position)
    {
        // Read before setItemChecked overwrites selectedPosition, so branches that open another
        // screen can restore the previous highlight.
        final int oldPosition = this.selectedPosition;

        setItemChecked(position);

        // The first selection after a restore is consumed here: the item is checked, no listener
        // call is made and the flag is cleared.
        if(pendingRestore) {
            pendingRestore = false;
        }
        else if(adapter.isExitItem(position)) {
            if(listener != null)
                listener.onExitItemSelected(position);

            // keep the previous position checked
            setItemChecked(oldPosition);

        }
        else if(adapter.isAboutItem(position)) {
            if(listener != null)
                listener.onAboutItemSelected(position);
        }
        else if(adapter.isSupportItem(position)) {
            if(listener != null)
                listener.onSupportItemSelected(position);

            // keep the previous position checked
            setItemChecked(oldPosition);
        }
        else if(adapter.isSettingsItem(position)) {
            if(listener != null)
                listener.onSettingsItemSelected(position);

            // keep the previous position checked
            setItemChecked(oldPosition);
        }
        else if(adapter.isRemotePinItem(position)) {
            if(listener != null)
                listener.onRemotePinItemSelected(position);

            // keep the previous position checked
            setItemChecked(oldPosition);
        }
        else if(adapter.isNotificationsItem(position)) {
            if(listener != null)
                listener.onNotificationsItemSelected(position);

            // keep the previous position checked
            setItemChecked(oldPosition);
        }
        else if(adapter.isGmodeItem(position)) {

            if(listener != null)
                listener.onGmodeItemSelected(position);

            // keep the previous position checked
            setItemChecked(oldPosition);
        }
        else if(adapter.isAppsItem(position)) {

            if(listener != null)
                listener.onAppsItemSelected(position);

            // keep the previous position checked
            setItemChecked(oldPosition);
        }
        else if(listener != null)
            listener.onDefaultItemSelected(position);
    }

    /**
     * Check a position without notifying the listener
     *
     * @param position Position to check
     */
    public void setCheckedPosition(final int position) {
        setItemChecked(position);
    }


    /**
     * Return position from name
     * @param name Item name
     * @return The item position
     */
    public int findPosition(String name) {
        return adapter.getPosition(name);
    }

    /**
     * Apply checked state
     *
     * @param position Position to select
     */
    private void setItemChecked(final int position) {

        // selectedPosition is updated even when the list view is not yet set.
        selectedPosition = position;

        if (listView != null)
            listView.setItemChecked(selectedPosition, true);
    }

    /**
     * Update tariff section
     */
    private void updateTariffViews() {

        // The section stays hidden until both the account and the tariff are known.
        if(account == null || tariff == null) {
            tariffLayout.setVisibility(GONE);
            return;
        }

        // Both navigation items get the same checked state, taken from whether the account is
        // fully enabled.
        if(account.isFullyEnabled()) {
            adapter.setCheckedItem(getContext().getString(R.string.parent_navigation_item_apps_list),true);
            adapter.setCheckedItem(getContext().getString(R.string.parent_navigation_item_gmode),true);
        } else {
            adapter.setCheckedItem(getContext().getString(R.string.parent_navigation_item_apps_list),false);
            adapter.setCheckedItem(getContext().getString(R.string.parent_navigation_item_gmode),false);
        }

        // set tariff statuses
        String name = String.format(getContext().getString(R.string.parent_navigation_item_tariff_name), tariff.name);
        // The formatted string is rendered as HTML, so markup in the resource format applies.
        tariffNameView.setText(Html.fromHtml(name));

        if(tariff.isTypeOne()) {
            final String until = String.format(getContext().getString(R.string.parent_navigation_item_tariff_until), FormatUtils.formatDate(account.tariffEndDate));
            tariffDateView.setText(Html.fromHtml(until));
        } else {
            tariffDateView.setText("");
        }
        // The upgrade button is shown only for tariffs matching isTypeOneOrTwo; all others hide
        // it.
        if(tariff.isTypeOneOrTwo()) {
            tariffButton.setText(R.string.parent_dashboard_action_profile_upgrade);

            tariffButton.setVisibility(VISIBLE);
        } else {
            tariffButton.setVisibility(GONE);
        }
        tariffLayout.setVisibility(VISIBLE);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering on attach and unregistering on detach keeps bus events from reaching a
        // detached view.
        EventBus.getInstance().register(this);
    }

    /**
     * Writes the keys read back in attachListener when a saved state is passed.
     */
    public void saveState(final Bundle state) {
        state.putSerializable("arg_account", account);
        state.putSerializable("arg_tariff", tariff);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Brand loaded handler
     * @param status Status response
     */
    @Subscribe
    public void onBrandLoaded(RequestStatus status) {

        // A missing or empty URL is passed on as an empty string rather than null.
        String url = !TextUtils.isEmpty(status.url) ? status.url : "";

        Activity activity = LibraryHelper.findActivity(getContext());
        // Without an enclosing activity the event is ignored.
        if(activity != null) {
            Intent intent = new Intent(activity, MiscActivity.class);
            intent.putExtra("arg_section_number", MiscActivity.Section.WebView);
            intent.putExtra("arg_url", url);
            ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
        }
    }

    /**
     * Account loaded handler
     * @param account Account
     */
    @Subscribe
    public void onAccountLoaded(Account account) {
        // The tariff section is redrawn when the account arrives as well as when a tariff does.
        this.account = account;
        updateTariffViews();
    }

    /**
     * Tariff loaded handler
     * @param tariff Tariff
     */
    @Subscribe
    public void onTariffLoaded(Tariff tariff) {
        this.tariff = tariff;
        updateTariffViews();
    }

}
