/*
 * Shows call-limit numbers as list rows. The base GenericDetailsAdapter inflates each row through
 * createItemView and fills it through bindItem, which writes the phone number as the title and its
 * label as the category, and reveals the row's action view on every bind.
 */
package net.bratelor.parent.tabs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.ProfileCallLimitNumber;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;

public class CallLimitAdapter extends GenericDetailsAdapter<ProfileCallLimitNumber, Domain>
{
    //region Constructors

    public CallLimitAdapter(Context context, OnItemActionListener listener)
    {
        // Passes a null item list to the base adapter.
        super(context, null, listener);
    }

    //endregion

    //region Implemented methods

    @Override
    protected View createItemView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_tabs_calls_rules_list_item, parent, false);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void bindItem(ViewHolder holder, int position)
    {
        // Each position must hold a non-null entry, because its fields are read with no check.
        ProfileCallLimitNumber item = getItems().get(position);

        holder.title.setText(item.number);

        // The label goes through FormatUtils.textOrDefault, the same helper the other adapters use
        // for missing text.
        holder.category.setText(FormatUtils.textOrDefault(getContext(), item.label));

        holder.action.setVisibility(View.VISIBLE);
    }

    //endregion
}
