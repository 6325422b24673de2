/*
 * Shows visited places in a RecyclerView: row 0 is a header with the place count, and each later
 * row renders one ProfileGeoTrackLocation from the shared places view model. The item count, view
 * type, inflation and binding all follow the same scheme, where adapter position p maps to list
 * index p - 1. A null location list is treated as empty, which leaves just the header.
 */
package net.bratelor.parent.scenes.timeline.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import net.bratelor.api.parent.models.ProfileGeoTrackLocation;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.transform.RoundedTransformation;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.timeline.viewmodels.TimelinePlacesViewModel;

/**
 * List adapter with a header and the visited places
 */
public class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final TimelinePlacesViewModel viewModel;

    public PlacesAdapter(Context context, ViewModelStoreOwner storeOwner) {
        this.context = context;
        // Obtained through the store owner, so every list read here comes from whatever that
        // owner's TimelinePlacesViewModel currently holds; the adapter keeps no list field of its
        // own.
        this.viewModel = new ViewModelProvider(storeOwner).get(TimelinePlacesViewModel.class);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is a place row.
        if(position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case 0:
                return new HeaderViewHolder(createItemView(parent, viewType));

            // Unknown view types fall through to the place row.
            default:
            case 1:
                return new PlaceViewHolder(createItemView(parent, viewType));
        }
    }

    protected View createItemView(ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {

            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_timeline_places_list_header, parent, false);
                break;

            default:
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_timeline_places_list_item, parent, false);
                break;
        }

        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Resources come from the context given to the constructor, not from the parent view.
        Context context = getContext();
        Resources resources = context.getResources();
        int type = holder.getItemViewType();

        switch (type) {

            case 0:

                HeaderViewHolder header = (HeaderViewHolder) holder;

                // The header row is excluded, so with three locations the item count is 4 and the
                // header reports 3 places.
                int placeCount = getItemCount() - 1;
                String places = resources.getQuantityString(R.plurals.counter_places, placeCount, placeCount);

                String headerText = String.format(resources.getString(R.string.parent_timeline_places_header), places);

                // The count digits are handed to FormatUtils.boldPrefix as the prefix of the
                // formatted header text.
                SpannableString boldHeaderText = FormatUtils.boldPrefix(headerText, String.valueOf(placeCount));

                header.title.setText(boldHeaderText);

                break;

            case 1:

                PlaceViewHolder placeHolder = (PlaceViewHolder) holder;

                // Position 1 reads list index 0; see getLocation.
                ProfileGeoTrackLocation location = getLocation(position);

                // Every place row gets the same placeholder drawable, fitted, rounded with the
                // radius from parent_details_image_round_radius and center cropped.
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder)
                        .fit()
                        .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_image_round_radius), 0))
                        .centerCrop()
                        .into(placeHolder.icon);

                // Name, address and type text go through textOrDefault rather than being set
                // directly, so absent values get the helper's fallback.
                placeHolder.title.setText(FormatUtils.textOrDefault(getContext(), location.locationName));
                placeHolder.location.setText(FormatUtils.textOrDefault(getContext(), location.address));
                placeHolder.category.setText(FormatUtils.textOrDefault(getContext(), location.typeName));

                String date = FormatUtils.formatDateWithPattern(location.lastVisited, "MMM d, yyyy");
                placeHolder.date.setText(FormatUtils.textOrDefault(getContext(), date));

                // The visit counter both picks the plural form and is the number formatted into
                // it.
                String misc = resources.getQuantityString(R.plurals.counter_visits, location.counter, location.counter);
                placeHolder.misc.setText(FormatUtils.textOrDefault(getContext(), misc));

                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with no list the header is still shown on its own.
        return viewModel.getLocations() != null
                ? viewModel.getLocations().size() + 1
                : 1;
    }

    /**
     * Get location item at specified position
     */
    private ProfileGeoTrackLocation getLocation(int position) {
        // Shifts by one for the header; only reached for positions of 1 or more, since position 0
        // is always bound as the header type.
        return viewModel.getLocations().get(position - 1);
    }


    protected Context getContext() {
        return context;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.detail_title);
        }
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView location;
        public TextView category;
        public TextView date;
        public TextView misc;

        public PlaceViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.detail_icon);
            this.title = view.findViewById(R.id.detail_title);
            this.location = view.findViewById(R.id.detail_location);
            this.category = view.findViewById(R.id.detail_category);
            this.date = view.findViewById(R.id.detail_date);
            this.misc = view.findViewById(R.id.detail_misc);
        }
    }
}
