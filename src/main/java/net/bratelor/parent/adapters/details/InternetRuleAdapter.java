/*
 * Lists content categories for one internet rule. Each category is shown by name with no image,
 * and each row has an action menu from parent_internet_rules_action. The action icon reflects
 * whether the category id appears in the rule's category list.
 */
package net.bratelor.parent.adapters.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.ProfileInternetRule;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;

public class InternetRuleAdapter extends GenericDetailsAdapter<Category, Domain>
{
    /**
     * Set after construction; while it is null, every row shows the on icon.
     */
    private ProfileInternetRule rule;

    public InternetRuleAdapter(Context context, OnItemActionListener onItemActionListener)
    {
        super(context, null, onItemActionListener);
    }

    @Override
    protected View createItemView(ViewGroup parent)
    {
        return (LayoutInflater.from(parent.getContext())).inflate(R.layout.parent_view_details_rules_category_list_item, parent, false);
    }

    @Override
    protected int getActionId()
    {
        return R.menu.parent_internet_rules_action;
    }

    @Override
    public void bindItem(ViewHolder holder, int position)
    {
        Category item = getItems().get(position);

        holder.title.setText(item.name);
        holder.screenshot.setVisibility(View.GONE);

        // The icon is reset to on before the check so recycled rows don't keep off. Ids listed in
        // rule.categories switch to off.
        holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_on);
        if(rule != null && rule.categories.contains(item.id))
        {
            holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_off);
        }
    }

    public ProfileInternetRule getRule()
    {
        return rule;
    }

    public void setRule(ProfileInternetRule rule)
    {
        this.rule = rule;
    }
}
