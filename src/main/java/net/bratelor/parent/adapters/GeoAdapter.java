/*
 * Shows a profile's geo events: each ProfileGeo row gets an enter or leave icon and title,
 * followed by the quoted name of the matching rule in bold, and the event time. Rules are matched
 * by comparing each rule's id with the item's geo field. setRules only stores the list, so rows
 * already bound keep their old titles until they are bound again.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.ProfileGeo;
import net.bratelor.api.parent.models.ProfileGeoRule;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

public class GeoAdapter extends GenericDetailsAdapter<ProfileGeo, Application> {

    /*
    Properties
     */
    private List<ProfileGeoRule> rules;

    /**
     * Default constructor
     *
     * @param context detail context
     */
    public GeoAdapter(Context context) {
        // No items at construction; the list arrives later through the generic base.
        super(context, null);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_details_geo_list_item, parent, false);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        ProfileGeo item = getItems().get(position);

        // Actions other than "E" and "L" leave the title empty and clear the icon, so a recycled row
        // does not keep its previous icon.
        String title = "";
        if(TextUtils.equals(item.action, "E")) {
            title = getContext().getString(R.string.parent_action_enter);
            holder.screenshot.setImageResource(R.drawable.parent_ic_geo_in);
        } else if(TextUtils.equals(item.action, "L")) {
            title = getContext().getString(R.string.parent_action_leave);
            holder.screenshot.setImageResource(R.drawable.parent_ic_geo_out);
        } else {
            holder.screenshot.setImageResource(0);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // With no rules, or no rule whose id matches, the title is just the action text.
        if(!LibraryHelper.isNullOrEmpty(rules)) {
            for (ProfileGeoRule rule : rules) {
                if (rule.id.equals(item.geo)) {
                    builder.append(" \"");
                    builder.append(rule.name);
                    builder.append("\"");
                    // The span starts one past the title, skipping the space, so the bold covers
                    // the quotes and name. For example, title "Enter" (5 chars) plus ` "Home"`
                    // gives length 12, and chars 6 to 12 are bolded. With an empty title the span
                    // starts at 1.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), title.length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only the first matching rule is appended.
                    break;
                }
            }
        }

        holder.title.setText(builder);
        holder.date.setText(FormatUtils.formatTime(item.getDate(), getContext()));
    }

    public List<ProfileGeoRule> getRules() {
        return rules;
    }

    /**
     * Stores the list without redrawing.
     */
    public void setRules(List<ProfileGeoRule> rules) {
        this.rules = rules;
    }
}
