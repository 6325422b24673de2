/*
 * Shows rows from a cursor and keeps a separate in-memory list of domain objects that subclasses
 * look up by id while binding each row. Row creation goes through createDetailsViewHolder: the
 * layout comes from the overridable inflateItemView, it is wrapped in a ViewHolder, and the one
 * click listener given to the constructor is attached to every holder. The row count comes from
 * the cursor superclass and not from the domain list, so the two can differ in size. setDomains
 * replaces the lookup list and redraws only when rows exist.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.parent.models.GenericDomain;
import net.bratelor.library.adapters.CursorRecyclerAdapter;
import net.bratelor.library.callbacks.OnItemClickListener;
import net.bratelor.parent.R;

/**
 * Base adapter from generic details view
 */

public abstract class BaseDomainAdapter<T1 extends GenericDomain> extends CursorRecyclerAdapter<BaseDomainAdapter.ViewHolder> {
    /*
    Properties
     */
    private final Context context;
    /**
     * Lookup data for binding, not the row source; it is replaced wholesale by setDomains and may
     * be null after setDomains(null), which findDomain tolerates.
     */
    private List<T1> domains;
    private final OnItemClickListener clickListener;

    /**
     * Default constructor
     *
     * @param context  current context
     * @param cursor   source cursor
     * @param listener item click listener
     */
    public BaseDomainAdapter(Context context, Cursor cursor, OnItemClickListener listener) {
        super(cursor);
        this.context = context;

        // Starts empty so that findDomain and getDomains work before any setDomains call.
        this.domains = new ArrayList<>();
        this.clickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailsViewHolder(parent, viewType);
    }

    /**
     * Subclasses change only the layout by overriding inflateItemView; holder creation and click
     * binding stay the same for each row.
     */
    public ViewHolder createDetailsViewHolder(ViewGroup parent, int viewType) {
        View baseView = inflateItemView(parent);
        ViewHolder holder = new ViewHolder(baseView);
        holder.bindClickListener(this.clickListener);
        return holder;
    }

    protected View inflateItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_details_generic_list_item, parent, false);
    }

    /**
     * Indicates there is no detail data
     *
     * @return true or false
     */
    public boolean isEmpty() {
        // Uses the superclass item count, so an adapter that has domains but no cursor rows still
        // reports empty.
        return getItemCount() == 0;
    }

    /**
     * Get domains list
     *
     * @return domains
     */
    public List<T1> getDomains() {
        // Returns the held list itself, so changes made by the caller show up in later findDomain
        // lookups.
        return this.domains;
    }

    /**
     * Get domain by id
     *
     * @param id domain identifier
     * @return domain
     */
    public T1 findDomain(Long id) {
        // A null id or a null list returns null without scanning.
        if (this.domains != null && id != null) {
            for (T1 domain : this.domains) {
                // Linear scan that returns the first domain whose id equals the given one, so with
                // duplicate ids the earlier entry wins.
                if (domain.id.equals(id)) {
                    return domain;
                }
            }
        }
        return null;
    }

    /**
     * Update domains
     *
     * @param domainList Applications, Categories, etc.
     */
    public void setDomains(List<T1> domainList) {
        // The list is kept by reference. With zero rows there is no visible row whose bound domain
        // could change, so no redraw is requested.
        this.domains = domainList;
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Get context
     *
     * @return context object
     */
    protected Context getContext() {
        return this.context;
    }

    /**
     * View holder for base details item
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup detailsContainer;
        public TextView titleView;
        public ImageView screenshotView;
        public TextView categoryView;
        public TextView dateView;
        public TextView timeView;
        public ImageButton actionButton;

        /**
         * Default constructor
         */
        public ViewHolder(View itemView) {
            super(itemView);

            this.detailsContainer = itemView.findViewById(R.id.details_list_item);
            this.titleView = itemView.findViewById(R.id.detail_title);
            this.screenshotView = itemView.findViewById(R.id.detail_screenshot);
            this.categoryView = itemView.findViewById(R.id.detail_category);
            this.dateView = itemView.findViewById(R.id.detail_date);
            this.timeView = itemView.findViewById(R.id.detail_time);
            this.actionButton = itemView.findViewById(R.id.detail_action);
        }

        /**
         * Bind the item click event to the view holder
         *
         * @param listener the on item click listener
         * */
        public void bindClickListener(OnItemClickListener listener) {
            if (null != itemView) {
                // The lambda reads the position at click time rather than bind time, so the
                // reported position stays right after rows are inserted or removed.
                itemView.setOnClickListener(view -> onItemClicked(listener, view));
            }
        }

        private void onItemClicked(OnItemClickListener listener, View view) {
            // NO_POSITION is reported while the holder's item is removed or not yet laid out; such
            // clicks are dropped, as are all clicks when no listener was given.
            if (null != listener && ViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, ViewHolder.this.getAdapterPosition());
            }
        }
    }
}
