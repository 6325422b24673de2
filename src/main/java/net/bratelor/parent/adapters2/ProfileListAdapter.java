package net.bratelor.parent.adapters2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.parent.models.DashboardSummary;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Adapter for profile list entries
 */
public class ProfileListAdapter extends ArrayAdapter<Profile> {

    /**
     * Profiles summaries
     */
    private List<DashboardSummary> summaries;

    /**
     * Construct the adapter
     *
     * @param context            context
     * @param resource           item layout resource
     * @param textViewResourceId text view resource inside the item layout
     */
    public ProfileListAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    /**
     * Gets a view that displays the data at the specified position in the data set.
     * You can either create a View manually or inflate it from an XML layout file.
     * When the View is inflated, the parent View (GridView, ListView...) will apply layout
     * parameters defined in the cell's layout file
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get view from the layout
        View view = super.getView(position, convertView, parent);

        // find profile for the view
        Profile profile = getItem(position);

        // set avatar
        ImageView avatar = view.findViewById(R.id.profile_avatar);
        if (profile.avatar != null) {
            Picasso.get().load(profile.avatar)
                    .transform(new CircleTransform())
                    .into(avatar);
        } else if (TextUtils.equals(profile.gender, "F")) {
            Picasso.get().load(R.drawable.parent_im_placeholder_girl)
                    .transform(new CircleTransform())
                    .into(avatar);
        } else {
            Picasso.get().load(R.drawable.parent_im_placeholder_boy)
                    .transform(new CircleTransform())
                    .into(avatar);
        }

        TextView title = view.findViewById(R.id.profile_title);
        title.setText(profile.name);

        // Find the profiles offline/online state and set background for list item
        LinearLayout list = view.findViewById(R.id.profiles_list_item);

        if (profile.state == 1) {
            title.setTextColor(getContext().getResources().getColor(android.R.color.white));
            list.setBackgroundResource(R.drawable.parent_bg_navigation_list_item_red);
        } else if (profile.state == 2) {
            title.setTextColor(getContext().getResources().getColor(android.R.color.white));
            list.setBackgroundResource(R.drawable.parent_bg_navigation_list_item_green);
        } else {
            title.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color_dark));
            list.setBackgroundResource(R.drawable.parent_bg_navigation_list_item);
        }

        int notifications = ParentHelper.getSummaryValue(summaries, profile.id);
        TextView count = view.findViewById(R.id.tv_profile_notifications);
        if (notifications > 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(String.format("%d", notifications));
        } else {
            count.setVisibility(View.GONE);
            count.setText("");
        }

        return view;
    }

    /**
     * Finds the profiles position in the adapter by its id
     *
     * @param profile the profile id
     * @return the profiles position in the adapter or -1 in case it is not found
     */
    private int findPosition(Long profile) {
        if (summaries != null && profile != null) {
            for (int i = 0; i < summaries.size(); i++) {
                if (summaries.get(i).profile.equals(profile)) return i;
            }
        }
        return -1;
    }

    /**
     * Sets list item summaries to display notification pins
     *
     * @param summaries new summaries
     */
    public void setSummaries(List<DashboardSummary> summaries) {
        this.summaries = summaries;
        notifyDataSetChanged();
    }

    /**
     * Gets the current dashboard summaries
     * @return summaries
     */
    public List<DashboardSummary> getSummaries() {
        return summaries;
    }

    /**
     * Adds a dashboard summary to the summaries array
     *
     * @param summary dashboard summary to add
     */
    public void addSummary(DashboardSummary summary) {
        if (summaries == null) {
            summaries = new ArrayList<>();
        }
        this.summaries.add(summary);
        notifyDataSetChanged();
    }

    /**
     * Removes a dashboard summary from the summaries array
     *
     * @param profile the id of the dashboard summaries profile
     */
    public void removeSummary(Long profile) {
        if (!LibraryHelper.isNullOrEmpty(summaries)) {
            if (profile != null) {
                final int position = findPosition(profile);
                if (position != -1) {
                    summaries.remove(position);
                }
                notifyDataSetChanged();
            }
        }
    }

}
