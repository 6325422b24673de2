package net.bratelor.parent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.GenericDomain;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.parent.R;

/**
 * Base list adapter. T1 is the row type and T3 a GenericDomain found by id during binding;
 * categories are also found by id. Subclasses override createItemView, bindItem and optionally
 * getActionId.
 */
public class GenericDetailsAdapter<T1, T3 extends GenericDomain> extends RecyclerView.Adapter
{
    /**
     * May be null; the count treats null as zero rows.
     */
    private List<T1> items;
    private Set<T3> domains;
    private List<Category> categories;
    private final Context context;
    private final OnItemActionListener itemListener;
    private final OnSwitchListener switchListener;

    /**
     * Listeners are attached here once per created holder, not on each bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from buildViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    /**
     * @param context of view holder
     * @param items from data
     */
    public GenericDetailsAdapter(Context context, List<T1> items) {
        this.context = context;
        this.items = items;
        this.categories = new ArrayList<>();
        this.domains = new HashSet<>();
        this.itemListener = null;
        this.switchListener = null;
    }

    /**
     * @param context of view holder
     * @param items from data
     * @param itemListener for item actions handling
     */
    public GenericDetailsAdapter(Context context, List<T1> items, OnItemActionListener itemListener) {
        this.context = context;
        this.items = items;
        this.categories = new ArrayList<>();
        this.domains = new HashSet<>();
        this.itemListener = itemListener;
        this.switchListener = null;
    }

    /**
     * @param context of view holder
     * @param items from data
     * @param itemListener for item actions handling
     * @param switchListener for switch actions handling
     */
    public GenericDetailsAdapter(Context context, List<T1> items, OnItemActionListener itemListener, OnSwitchListener switchListener) {
        this.context = context;
        this.items = items;
        this.categories = new ArrayList<>();
        this.domains = new HashSet<>();
        this.itemListener = itemListener;
        this.switchListener = switchListener;
    }

    /**
     * Create view holder for the view
     *
     * @param parent of the view
     * @param viewType view type
     * @return ViewHolder
     */
    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView(parent);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // add listeners
        viewHolder.setItemClickListener(itemListener);
        // An action id of -1 sends taps straight to onItemAction with -1. Any other value is
        // inflated as a popup menu resource.
        viewHolder.setActionListener(itemListener, getContext(), getActionId());
        viewHolder.setSwitchListener(switchListener);
        return viewHolder;
    }

    /**
     * Inflate view
     *
     * @param parent of the new view
     * @return View
     */
    protected View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.parent_view_details_generic_list_item, parent, false);
    }

    /**
     * @return OnItemActionListener
     */
    public OnItemActionListener getItemListener() {
        return itemListener;
    }

    /**
     * @return int count of items
     */
    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * @return items
     */
    public List<T1> getItems() {
        return items;
    }

    /**
     * @param items to set
     */
    public void setItems(List<T1> items) {
        // Keeps the caller's list itself, not a copy, so clear() and the add and remove methods
        // change that list too. A null list skips notifyDataSetChanged().
        this.items = items;
        if(items != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param items to add
     */
    public void addItems(List<T1> items) {
        // The list is created lazily. A null argument leaves it unchanged (possibly now empty) and
        // skips notifyDataSetChanged().
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * @param item to extend
     */
    public void addItem(T1 item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (item != null) {
            this.items.add(item);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Check for empty items
     *
     * @return boolean
     */
    public boolean isEmpty() {
        return (this.getItemCount() == 0);
    }

    /**
     * Remove and return item from position
     *
     * @param position of the item to remove
     * @return Item removed or null
     */
    public T1 removeItemAt(int position) {
        // Only the upper bound is checked, so a negative position throws
        // IndexOutOfBoundsException. Unlike the add methods, neither removal calls notifyDataSetChanged().
        if (this.items != null && this.items.size() > position) {
            return this.items.remove(position);
        }
        return null;
    }

    /**
     * Remove item
     *
     * @param item to remove
     * @return true if item was removed
     */
    public boolean removeItem(Object item) {
        if (this.items != null) {
            // Uses equals and removes only the first match.
            return this.items.remove(item);
        }
        return false;
    }

    /**
     * Clear items, categories and domains
     */
    public void clear() {
        // Clears the lists in place, so a list passed to setItems is emptied for its owner as
        // well.
        if (this.categories != null) this.categories.clear();
        if (this.domains != null) this.domains.clear();
        if (this.items !=null) this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * @return categories
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Search and find matching category by ID
     *
     * @param id of category
     * @return found category or null
     */
    public Category findCategory(Long id) {
        // check if categories are present
        if (this.categories != null && id != null) {
            // iterate through list
            for (Category category : this.categories) {
                // check by identifier
                if (category.id.equals(id)) {
                    // return found object
                    return category;
                }
            }
        }
        // Linear scan returning the first match. Every stored category needs a non-null id, and a
        // null id returns null.
        return null;
    }

    /**
     * @param categories to set
     */
    public void setCategories(Collection<Category> categories) {
        if (categories != null) {
            // Copies the collection, so later changes by the caller are not seen. Null becomes an
            // empty list.
            this.categories = new ArrayList<>(categories);
        } else {
            this.categories = new ArrayList<>();
        }
        if(this.items != null) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Search and find matching domain by ID
     *
     * @param id of domain
     * @return found domain or null
     */
    public T3 findDomain(Long id) {
        // check if domains are present
        if (this.domains != null && id != null) {
            // iterate through set
            for (T3 domain : this.domains) {
                // check by identifier
                if (domain.id.equals(id)) {
                    // return found object
                    return domain;
                }
            }
        }
        // Domains sit in a HashSet, so if two share an id, which one is returned is unspecified.
        return null;
    }

    /**
     * @param domains to set
     */
    public void setDomains(Collection<T3> domains) {
        if (domains != null) {
            // The copy into a HashSet collapses entries that T3's equals treats as equal.
            this.domains = new HashSet<>(domains);
        } else {
            this.domains = new HashSet<>();
        }
        if(this.items != null) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * @return Context
     */
    protected Context getContext() {
        return context;
    }

    /**
     * Does nothing by default; every subclass overrides it to fill the row.
     */
    public void bindItem(ViewHolder holder, int position) {}

    /**
     * @return resource for popup menu
     */
    protected int getActionId() {
        // The -1 sentinel selects direct action callbacks instead of a popup menu.
        return -1;
    }

    /**
     * View holder for self view
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewGroup container;
        public TextView title;
        public ImageView screenshot;
        public TextView category;
        public TextView date;
        public TextView time;
        public View action;
        public Switch toggle;

        /**
         * findViewById returns null for ids a layout lacks. Only action and toggle are
         * null-checked later, so each layout must contain every other view its adapter binds.
         */
        public ViewHolder(View inflated) {
            super(inflated);

            // get view references
            container = (ViewGroup)inflated.findViewById(R.id.details_list_item);
            title = (TextView)inflated.findViewById(R.id.detail_title);
            screenshot = (ImageView) inflated.findViewById(R.id.detail_screenshot);
            category = (TextView) inflated.findViewById(R.id.detail_category);
            date = (TextView) inflated.findViewById(R.id.detail_date);
            time = (TextView)inflated.findViewById(R.id.detail_time);
            action = (View)inflated.findViewById(R.id.detail_action);
            toggle = (Switch) inflated.findViewById(R.id.detail_switch);
        }

        /**
         * Set click listener for the item view
         *
         * @param listener
         */
        public void setItemClickListener(final OnItemActionListener listener) {
            if (itemView != null) {
                itemView.setOnClickListener(view -> handleItemClick(listener, view));
            }
        }

        private void handleItemClick(OnItemActionListener listener, View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClicked(getAdapterPosition());
            }
        }

        /**
         * @return actions button
         */
        public ImageButton getActionButton() {
            // Returns null when the action view is not an ImageButton. CallsAdapter uses the
            // result without a check, so its layout needs an ImageButton there.
            if (action instanceof ImageButton) {
                return (ImageButton) action;
            }
            return null;
        }

        /**
         * Set click listener for inside view
         *
         * @param listener
         * @param resId
         */
        public void setActionListener(final OnItemActionListener listener, Context context, int resId) {
            if (action != null) {
                if (resId == -1) {
                    action.setOnClickListener(view -> handleActionClick(listener, resId, view));
                } else {
                    action.setOnClickListener(view -> showPopupMenu(context, resId, listener, view));
                }
            }
        }

        private void handleActionClick(OnItemActionListener listener, int resId, View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemAction(getAdapterPosition(), resId);
            }
        }

        /**
         * PopupMenu offers no public way to show icons, so its private "mPopup" helper is read by
         * reflection. If that field is missing or changes type, the error is logged and the menu
         * opens without icons.
         */
        private void showPopupMenu(Context context, int resId, OnItemActionListener listener, View view) {
            // show icons in popup
            PopupMenu popup = new PopupMenu(context, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(resId, popup.getMenu());
            try {
                Field field = popup.getClass().getDeclaredField("mPopup");
                field.setAccessible(true);
                MenuPopupHelper menuPopupHelper = (MenuPopupHelper) field.get(popup);
                menuPopupHelper.setForceShowIcon(true);
            } catch (Exception e) {
                CrashLogger.logError("GenericDetailsAdapter", "Failed show icons for popup menu", e);
            }
            popup.setOnMenuItemClickListener(item -> handleMenuItem(listener, item));
            popup.show();
        }

        /**
         * Returning true marks the menu click as handled; false is returned only when no callback
         * was made.
         */
        private boolean handleMenuItem(OnItemActionListener listener, MenuItem item) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemAction(getAdapterPosition(), item.getItemId());
                return true;
            }
            return false;
        }

        /**
         * Set click listener for the switch
         *
         * @param listener
         */
        public void setSwitchListener(final OnSwitchListener listener) {
            if (toggle != null) {
                // A click listener is used rather than a checked-change listener, so setChecked
                // calls during binding never fire it. By the time the click arrives the switch has
                // already toggled, so isChecked gives the new state.
                toggle.setOnClickListener(view -> handleSwitchChanged(listener, view));
            }
        }

        private void handleSwitchChanged(OnSwitchListener listener, View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                boolean checked = ((Switch)view).isChecked();
                listener.onCheckChanged(getAdapterPosition(), checked);
            }
        }
    }

    /**
     * Listener for item clicks and inner item actions
     */
    public interface OnItemActionListener {
        /**
         * Item click handler method
         *
         * @param position
         */
        void onItemClicked(int position);

        /**
         * Item inner action handler method
         *
         * @param position
         * @param action
         */
        void onItemAction(int position, int action);
    }

    /**
     * Listener for switch toggles
     */
    public interface OnSwitchListener {

        /**
         * Switch on/off handler method
         *
         * @param index
         * @param active
         */
        void onCheckChanged(int index, boolean active);
    }
}
