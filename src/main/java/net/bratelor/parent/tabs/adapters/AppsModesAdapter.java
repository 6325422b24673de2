/*
 * Binds each Application in a list to a row showing its name and a rounded icon, on top of
 * GenericDetailsAdapter, which supplies the ViewHolder, item list and action listener. The base
 * adapter calls createItemView to inflate a row, getActionId for the row's menu resource, and
 * bindItem to fill a recycled holder at a position.
 */
package net.bratelor.parent.tabs.adapters;

import android.content.Context;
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
import net.bratelor.parent.adapters.GenericDetailsAdapter;

public class AppsModesAdapter extends GenericDetailsAdapter<Application, Application>
{
    public AppsModesAdapter(Context context, OnItemActionListener listener)
    {
        // Starts with a null item list, and Application serves as both the item and the domain
        // type.
        super(context, null, listener);
    }

    @Override
    protected View createItemView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_tabs_apps_modes_list_item, parent, false);
    }

    @Override
    protected int getActionId()
    {
        return R.menu.parent_apps_modes_action;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void bindItem(ViewHolder holder, int position)
    {
        Application domain = getItems().get(position);

        if (domain != null)
        {
            SpannableString text = new SpannableString(FormatUtils.textOrDefault(getContext(), domain.name));

            holder.title.setText(text);

            // An icon URL is loaded fitted and rounded by the parent_details_image_round_radius
            // dimension. A null or empty URL loads the bundled placeholder, center-cropped,
            // instead.
            if (!TextUtils.isEmpty(domain.icon))
            {
                Picasso.get().load(domain.icon).fit().transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_image_round_radius), 0)).into(holder.screenshot);
            }
            else
            {
                Picasso.get().load(R.drawable.parent_im_placeholder).fit().centerCrop().into(holder.screenshot);
            }
        }
    }
}
