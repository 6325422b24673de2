/*
 * Backs a list of content categories. Each row shows the category group's title and icon, plus a
 * check mark when the category id is in selectedIds. toggleCategory flips one id in or out of that
 * list, and setSelectedIds installs a caller's list that later toggles edit in place.
 */
package net.bratelor.parent.adapters.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Domain;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * List view adapter for content categories
 */
public class CategorySelectionAdapter extends GenericDetailsAdapter<Category,Domain>
{
    /**
     * Holds category ids, not positions. It is null until it is set or first toggled.
     */
    private List<Long> selectedIds;

    /**
     * Constructor
     *
     * @param context            context
     * @param onItemActionListener listener for click events
     */
    public CategorySelectionAdapter(Context context, OnItemActionListener onItemActionListener)
    {
        super(context, null, onItemActionListener);
    }

    @Override
    protected View createItemView(ViewGroup parent)
    {
        return (LayoutInflater.from(parent.getContext())).inflate(R.layout.parent_view_details_rules_category_list_item, parent, false);
    }

    /**
     * Bind the item specified by position to the item view representation via view holder
     *
     * @param holder   holds the view representation of the item
     * @param position position of the item in the collection, which should be bound
     */
    @Override
    public void bindItem(ViewHolder holder, int position)
    {
        Category item = getItems().get(position);

        holder.title.setText(ResourceMappers.getCategoryGroupTitleRes(getContext(), item.group));
        holder.screenshot.setImageResource(ResourceMappers.getCategoryGroupIcon(getContext(), item.group));
        // The drawable is cleared in the unselected branch because rows are recycled and would
        // otherwise keep a stale check mark.
        if(!LibraryHelper.isNullOrEmpty(selectedIds) && selectedIds.contains(item.id))
        {
            holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_on);
        }
        else
        {
            holder.getActionButton().setImageDrawable(null);
        }
    }


    public List<Long> getSelectedIds()
    {
        return selectedIds;
    }

    public void setSelectedIds(List<Long> selectedIds)
    {
        this.selectedIds = selectedIds;
    }

    /**
     * An empty list is replaced as well as a null one, so after that the list given to
     * setSelectedIds no longer sees additions. Duplicates are not checked here; toggleCategory
     * avoids them by removing ids that are already present.
     */
    public void addSelectedId(Long categoryId)
    {
        if(LibraryHelper.isNullOrEmpty(selectedIds))
        {
            selectedIds = new ArrayList<>();
        }

        selectedIds.add(categoryId);
    }

    /**
     * Removes the id when present and adds it otherwise. For example, [2] toggled with 2 gives an
     * empty list, and toggling 4 next gives a fresh list [4].
     */
    public void toggleCategory(Category category)
    {
        if(category != null)
        {
            if(!LibraryHelper.isNullOrEmpty(selectedIds) && selectedIds.contains(category.id))
            {
                selectedIds.remove(category.id);
            }
            else
            {
                addSelectedId(category.id);
            }
        }
    }
}
