/*
 * Shows per-profile application usage rows. Each ProfileApplication carries an application ID, a
 * date, a duration and a blocked or paused state, while the app's name, icon, mode and category
 * IDs come from a separate Application looked up in the adapter's domain set. Callers therefore
 * supply both the items and, through setDomains and setCategories, the lookup data; either setter
 * re-binds the rows when items are present. Until the matching domain arrives, a row shows default
 * text and the placeholder image, but the usage date, duration and status background still render.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.ProfileApplication;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.RoundedTransformation;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public class ApplicationsAdapter extends GenericDetailsAdapter<ProfileApplication, Application>
{

    public ApplicationsAdapter(Context context, OnItemActionListener itemListener) {
        super(context, null, itemListener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.parent_view_details_apps_list_item, parent, false);
    }

    @Override
    protected int getActionId() {
        return R.menu.parent_apps_rules_action;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        ProfileApplication application = getItems().get(position);
        // fill data
        Application object = findDomain(application.application);
        if (object != null) {
            SpannableString content = new SpannableString(FormatUtils.textOrDefault(getContext(), object.name));
            holder.title.setText(FormatUtils.underline(content));
            if (!TextUtils.isEmpty(object.icon)) {
                Picasso.get().load(object.icon)
                        .fit()
                        .transform(new RoundedTransformation(
                                getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_image_round_radius),
                                0))
                        .into(holder.screenshot);
            } else {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder)
                        .fit()
                        .centerCrop()
                        .into(holder.screenshot);
            }
            // Only the first category ID of the app is used. With no categories, or no loaded
            // category matching that ID, categoryGroup stays null and textOrDefault puts its
            // default text in the category view.
            String categoryGroup = null;
            if (!LibraryHelper.isNullOrEmpty(object.categories)) {
                Category category = findCategory(object.categories.get(0));
                if (category != null) {
                    categoryGroup = ResourceMappers.getCategoryGroupTitle(getContext(), category.group);
                }
            }
            holder.category.setText(FormatUtils.textOrDefault(getContext(), categoryGroup));
            // The title color follows the mode, with 1, 2 and 3 each getting a distinct color.
            // Every other value resets it to the default dark text color, so a reused row does not
            // keep the color of the row it showed earlier.
            if (object.mode == 1) {
                holder.title.setTextColor(getContext().getResources().getColor(R.color.parent_bg_dashboard_caution));
            } else if (object.mode == 2) {
                holder.title.setTextColor(getContext().getResources().getColor(R.color.parent_bg_dashboard_green));
            } else if (object.mode == 3) {
                holder.title.setTextColor(getContext().getResources().getColor(R.color.parent_yellow_text_color));
            } else {
                holder.title.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color_dark));
            }
        } else {
            // With no matching domain, every field is reset to its default, including the title
            // color, for the same view-reuse reason.
            SpannableString content = new SpannableString(FormatUtils.textOrDefault(getContext(), null));
            holder.title.setText(FormatUtils.underline(content));
            Picasso.get()
                    .load(R.drawable.parent_im_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.screenshot);
            holder.category.setText(FormatUtils.textOrDefault(getContext(), null));
            holder.title.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color_dark));
        }
        holder.date.setText(FormatUtils.formatDateTime(application.date, getContext()));
        // duration is multiplied by 1000 to match the millisecond unit that CaptureSessionsAdapter
        // passes from a Date difference, so a stored 90 is formatted from 90000.
        CharSequence duration = DurationFormatter.formatDuration(
                getContext(), application.duration * 1000, 7);
        holder.time.setText(duration);
        // set background and padding
        if (application.isBlocked()) {
            holder.container.setBackgroundResource(R.drawable.parent_bg_details_list_item_blocked);
            holder.container.setPaddingRelative(
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_outer_left_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_space_between_content_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_outer_horizontal_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_space_between_content_margin));
        } else if (application.isPaused()) {
            holder.container.setBackgroundResource(R.drawable.parent_bg_details_list_item_approved);
            holder.container.setPaddingRelative(
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_outer_left_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_space_between_content_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_outer_horizontal_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_space_between_content_margin));
        } else {
            holder.container.setBackground(null);
        }
    }
}
