/*
 * Renders Application records directly as list rows, each with an underlined name, an icon loaded
 * by Picasso and a colored label chosen by the record's mode. The list starts empty because the
 * constructor passes null items, so rows appear only after setItems or addItems in
 * GenericDetailsAdapter. Item clicks and the parent_apps_rules_action popup both report to the
 * given OnItemActionListener through the view holder that the base class builds.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import net.bratelor.api.parent.models.Application;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.transform.RoundedTransformation;
import net.bratelor.parent.R;

public class AppModesAdapter extends GenericDetailsAdapter<Application, Application>
{
    public AppModesAdapter(Context context, OnItemActionListener itemListener) {
        super(context, null, itemListener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.parent_view_details_apps_list_item_alt, parent, false);
    }

    @Override
    protected int getActionId() {
        return R.menu.parent_apps_rules_action;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        final Resources resources = getContext().getResources();
        Application item = getItems().get(position);
        SpannableString content = new SpannableString(FormatUtils.textOrDefault(getContext(), item.name));
        holder.title.setText(FormatUtils.underline(content));
        // An empty or null icon URL falls back to the bundled placeholder, center-cropped, so a
        // reused row does not keep the previous app's image.
        if (!TextUtils.isEmpty(item.icon)) {
            Picasso.get().load(item.icon)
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
        // Modes 2, 1 and 3 each set their own background color and label text in the date view,
        // and any other value clears both and hides the view. The reset branch matters because row
        // views are reused: without it an app with another mode would show the color and label of
        // whichever item the view last held.
        if (item.mode == 2) {
            holder.container.setBackgroundColor(resources.getColor(R.color.parent_green_text_color_light));
            holder.date.setText(R.string.parent_apps_mode_title_white);
            holder.date.setVisibility(View.VISIBLE);
        } else if (item.mode == 1) {
            holder.container.setBackgroundColor(resources.getColor(R.color.parent_chat_text_color_light));
            holder.date.setText(R.string.parent_apps_mode_title_black);
            holder.date.setVisibility(View.VISIBLE);
        } else if (item.mode == 3) {
            holder.container.setBackgroundColor(resources.getColor(R.color.parent_yellow_text_color_light));
            holder.date.setText(R.string.parent_apps_mode_title_in_review);
            holder.date.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackground(null);
            holder.date.setText(null);
            holder.date.setVisibility(View.GONE);
        }
    }
}
