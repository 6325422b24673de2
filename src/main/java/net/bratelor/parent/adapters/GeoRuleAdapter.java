/*
 * Lists geo rules as editable rows: the rule name as title, a glyph chosen from the rule type by
 * ResourceMappers, a fixed edit label in the date slot, and a visible action button whose events
 * go to the listener given to the constructor. It reuses the geo event row layout.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.ProfileGeoRule;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public class GeoRuleAdapter extends GenericDetailsAdapter<ProfileGeoRule, Application> {

    public GeoRuleAdapter(Context context, OnItemActionListener listener) {
        // No items at construction; rules are supplied later through the generic base.
        super(context, null, listener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_details_geo_list_item, parent, false);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        ProfileGeoRule item = getItems().get(position);

        holder.title.setText(item.name);
        holder.screenshot.setImageDrawable(ResourceMappers.getGeoGlyphDrawable(getContext(), item.type));
        holder.date.setText(getContext().getString(R.string.parent_geo_edit_action));
        // Set visible on each bind, whatever state a recycled holder carried.
        holder.action.setVisibility(View.VISIBLE);
    }
}
