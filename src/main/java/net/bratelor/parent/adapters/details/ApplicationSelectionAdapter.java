/*
 * Backs a list of applications in which the user picks one or many entries, tracking the picks as
 * a list of application ids. bindItem draws each row's name and icon, and it paints the row with
 * the theme selection color when the row's id is in that list. toggleApplication and
 * setSelectedIds change the list. singleSelect decides whether a new pick replaces the old one or
 * is added beside it.
 */
package net.bratelor.parent.adapters.details;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.parent.models.Application;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.ViewUtils;
import net.bratelor.library.utils.transform.RoundedTransformation;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;

/**
 * List view adapter for application details list items
 */
public class ApplicationSelectionAdapter extends GenericDetailsAdapter<Application,Application>
{
    /**
     * Ids of the selected applications. This stays null until something is selected. In
     * multi-select mode it is the same list object passed to setSelectedIds, so later toggles edit
     * the caller's list.
     */
    private List<Long> selectedIds;
    /**
     * Background for selected rows, resolved once at construction from the theme.
     */
    private int selectionColor;
    /**
     * In single mode, toggling and setSelectedIds both clear the list before adding one id.
     */
    private boolean singleSelect;

    /**
     * Constructor
     *
     * @param context            context
     * @param onItemActionListener listener for click events
     */
    public ApplicationSelectionAdapter(Context context, OnItemActionListener onItemActionListener)
    {
        // Defaults to multi-select.
        this(context, onItemActionListener, false);
    }

    /**
     * Constructor
     * @param context context
     * @param onItemActionListener click callback
     * @param singleSelect is single selection allowed
     */
    public ApplicationSelectionAdapter(Context context, OnItemActionListener onItemActionListener, boolean singleSelect)
    {
        // Starts with a null item collection; rows come from whatever items the base class is
        // given later.
        super(context, null, onItemActionListener);
        this.singleSelect = singleSelect;
        selectionColor = resolveSelectionColor(context);
    }

    @Override
    protected View createItemView(ViewGroup parent)
    {
        return (LayoutInflater.from(parent.getContext())).inflate(R.layout.parent_view_dialog_apps_list_item, parent, false);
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
        Application item = getItems().get(position);

        // The name goes through FormatUtils.textOrDefault before display rather than being set
        // directly.
        SpannableString itemName = new SpannableString(FormatUtils.textOrDefault(getContext(), item.name));
        holder.title.setText(itemName);

        //set screenshot
        if(!TextUtils.isEmpty(item.icon))
        {
            // A remote icon is scaled to the details icon size and rounded with the themed radius.
            // Rows without an icon load the placeholder at the same size. Both branches load into
            // the view, so a recycled row always gets a new image.
            Picasso.get()
                    .load(item.icon)
                    .resizeDimen(R.dimen.parent_details_icon_size, R.dimen.parent_details_icon_size)
                    .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_image_round_radius), 0))
                    .into(holder.screenshot);
        }
        else
        {
            Picasso.get()
                    .load(R.drawable.parent_im_placeholder)
                    .resizeDimen(R.dimen.parent_details_icon_size, R.dimen.parent_details_icon_size)
                    .into(holder.screenshot);
        }

        // The background is set in both branches because rows are recycled; otherwise a reused row
        // would keep the highlight of the item it showed before.
        if(!LibraryHelper.isNullOrEmpty(selectedIds) && selectedIds.contains(item.id))
        {
            holder.container.setBackgroundColor(selectionColor);
        }
        else
        {
            holder.container.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
    }


    public List<Long> getSelectedIds()
    {
        return selectedIds;
    }

    /**
     * In single mode only the first id of the argument is kept, added to this adapter's own list;
     * a null or empty argument just clears the selection. In multi mode the argument replaces the
     * list outright, null included.
     */
    public void setSelectedIds(List<Long> selectedIds)
    {
        if(singleSelect)
        {
            if(!LibraryHelper.isNullOrEmpty(this.selectedIds))
            {
                this.selectedIds.clear();
            }
            if(!LibraryHelper.isNullOrEmpty(selectedIds))
            {
                addSelectedId(selectedIds.get(0));
            }
        }
        else
        {
            this.selectedIds = selectedIds;
        }
    }

    /**
     * Creates the list lazily on the first add, so selectedIds may be null before this call.
     */
    private void addSelectedId(Long appId)
    {
        if(selectedIds == null)
        {
            selectedIds = new ArrayList<>();
        }

        selectedIds.add(appId);
    }

    /**
     * Null is ignored. In single mode the tapped app becomes the only selection even if it was
     * already selected, so tapping again never deselects. In multi mode the id is removed if
     * present and appended otherwise: for example, [3, 7] toggled with 7 gives [3], then toggling
     * 5 gives [3, 5].
     */
    public void toggleApplication(Application application)
    {
        if(application != null)
        {
            if(singleSelect)
            {
                if(!LibraryHelper.isNullOrEmpty(selectedIds))
                {
                    selectedIds.clear();
                }
                addSelectedId(application.id);
            }
            else if(!LibraryHelper.isNullOrEmpty(selectedIds) && selectedIds.contains(application.id))
            {
                selectedIds.remove(application.id);
            }
            else
            {
                addSelectedId(application.id);
            }
        }
    }

    public void setSingleSelect(boolean singleSelect)
    {
        this.singleSelect = singleSelect;
    }

    /**
     * Prefers the parentSelectionColor theme attribute and falls back to the theme's colorAccent
     * when that lookup returns -1.
     */
    private int resolveSelectionColor(Context context)
    {
        int color = ViewUtils.resolveThemeColor(context, R.attr.parentSelectionColor);
        // -1 means the theme attribute could not be resolved
        if(color == -1)
        {
            color = ViewUtils.resolveThemeColor(context, R.attr.colorAccent);
        }
        return color;
    }
}
