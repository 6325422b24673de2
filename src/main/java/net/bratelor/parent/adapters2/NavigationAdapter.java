package net.bratelor.parent.adapters2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

/**
 * Adapter for navigation menu entries
 */
public class NavigationAdapter extends ArrayAdapter {

    /**
     * Menu item check states
     */
    private List<Boolean> checkedStates;

    @Override
    public void add(Object object) {
        addItem((String) object);
    }

    @Override
    public void remove(Object object) {
        removeItem((String) object);
    }

    /**
     * Construct the adapter
     *
     * @param context            context
     * @param resource           item layout resource
     * @param textViewResourceId text view resource inside the item layout
     * @param objects            menu item titles
     */
    public NavigationAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);

        if (objects != null) {
            // set all checked by default
            checkedStates = new ArrayList<Boolean>(Arrays.asList(new Boolean[objects.length]));
            Collections.fill(checkedStates, true);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get view from the layout
        View view = super.getView(position, convertView, parent);

        TextView title = view.findViewById(R.id.navigation_title);
        if (isExitItem(position)) {
            ImageView icon = view.findViewById(R.id.navigation_icon);
            icon.setImageResource(R.drawable.parent_ic_menu_exit);
            icon.setVisibility(View.VISIBLE);
        }
        title.setText((CharSequence) getItem(position));
        if (isEnabled(position)) {
            title.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color_dark));
        } else {
            title.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color));
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        if (!LibraryHelper.isNullOrEmpty(checkedStates)) {
            return checkedStates.get(position);
        }

        return super.isEnabled(position);

    }

    /**
     * Add item to the list
     *
     * @param item the item
     */
    public void addItem(String item) {
        if (LibraryHelper.isNullOrEmpty(checkedStates)) {
            checkedStates = new ArrayList<>(1);
        }
        checkedStates.add(true);
        super.add(item);
    }

    @Override
    public void addAll(Collection items) {
        if (LibraryHelper.isNullOrEmpty(checkedStates)) {
            checkedStates = new ArrayList<>(items.size());
        }
        ArrayList<Boolean> tmp = new ArrayList<>(Collections.nCopies(items.size(), true));
        checkedStates.addAll(tmp);
        super.addAll(items);
    }

    /**
     * Remove item from the adapter
     *
     * @param item the item
     */
    public void removeItem(String item) {
        if (!LibraryHelper.isNullOrEmpty(checkedStates)) {
            int position = this.getPosition(item);
            checkedStates.remove(position);
        }
        super.remove(item);
    }

    @Override
    public void clear() {
        if (!LibraryHelper.isNullOrEmpty(checkedStates)) {
            checkedStates.clear();
        }
        super.clear();
    }

    /**
     * Applies checked state to the item at the specified position
     *
     * @param position the position
     * @param checked  true if item enabled, false otherwise
     */
    public void setChecked(int position, boolean checked) {
        if (!LibraryHelper.isNullOrEmpty(checkedStates)) {
            checkedStates.set(position, checked);
            notifyDataSetChanged();
        }
    }

    /**
     * Applies checked state to the item
     *
     * @param item    the item
     * @param checked true if item enabled, false otherwise
     */
    public void setCheckedItem(String item, boolean checked) {
        int position = this.getPosition(item);
        this.setChecked(position, checked);
    }

    /**
     * Is the specified item the Apps item
     *
     * @param position item location
     * @return true if item is the apps item, false otherwise
     */
    public boolean isAppsItem(int position) {
        String item = (String) getItem(position);
        String title = getContext().getString(R.string.parent_navigation_item_apps_list);
        if (item.equals(title)) {
            return true;
        }

        return false;
    }


    /**
     * Is the specified item the gmode item
     *
     * @param position item location
     * @return true if item is the gmode item, false otherwise
     */
    public boolean isGmodeItem(int position) {
        String item = (String) getItem(position);
        String title = getContext().getString(R.string.parent_navigation_item_gmode);
        if (item.equals(title)) {
            return true;
        }

        return false;
    }

    /**
     * Is the specified item the notifications item
     *
     * @param position item location
     * @return true if item is the notifications item, false otherwise
     */
    public boolean isNotificationsItem(int position) {
        String item = (String) getItem(position);
        String title = getContext().getString(R.string.parent_navigation_item_notifications);
        if (item.equals(title)) {
            return true;
        }

        return false;
    }

    /**
     * Is the specified item the settings item
     *
     * @param position item location
     * @return true if item is the settings item, false otherwise
     */
    public boolean isSettingsItem(int position) {
        String item = (String) getItem(position);
        String title = getContext().getString(R.string.parent_navigation_item_settings);
        if (item.equals(title)) {
            return true;
        }

        return false;
    }

    /**
     * Is the specified item the remote pin item
     *
     * @param position item location
     * @return true if item is the remote pin item, false otherwise
     */
    public boolean isRemotePinItem(int position) {
        String item = (String) getItem(position);
        String title = getContext().getString(R.string.parent_navigation_item_remote_pin);
        if (item.equals(title)) {
            return true;
        }

        return false;
    }

    /**
     * Is the specified item the Support item
     *
     * @param position item location
     * @return true if item is the support item, false otherwise
     */
    public boolean isSupportItem(int position) {
        String item = (String) getItem(position);
        String title = getContext().getString(R.string.parent_navigation_item_support);
        if (item.equals(title)) {
            return true;
        }

        return false;
    }

    /**
     * Is the specified item the about item
     *
     * @param position item location
     * @return true if item is about, false otherwise
     */
    public boolean isAboutItem(int position) {
        String item = (String) getItem(position);
        String aboutTitle = getContext().getString(R.string.parent_navigation_item_about);
        if (item.equals(aboutTitle)) {
            return true;
        }

        return false;
    }

    /**
     * Is the specified item the exit item
     *
     * @param position item location
     * @return true if item is exit, false otherwise
     */
    public boolean isExitItem(int position) {
        String item = (String) getItem(position);
        String exitTitle = getContext().getString(R.string.parent_navigation_item_exit);
        if (item.equals(exitTitle)) {
            return true;
        }

        return false;
    }
}
