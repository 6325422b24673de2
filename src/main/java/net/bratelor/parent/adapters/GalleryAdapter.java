/*
 * Shows gallery media as thumbnails, marking videos with the action button and a duration once the
 * thumbnail has loaded. The constructor passes no list, so rows come from setItems or addItems.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.sql.Time;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.ProfileGallery;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

public class GalleryAdapter extends GenericDetailsAdapter<ProfileGallery, Domain>
{

    public GalleryAdapter(Context context, OnItemActionListener itemListener) {
        super(context, null, itemListener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.parent_view_details_gallery_list_item, parent, false);
    }

    @Override
    public void bindItem(final ViewHolder holder, int position) {
        final ProfileGallery gallery = getItems().get(position);
        // hide action button and duration by default
        holder.action.setVisibility(View.INVISIBLE);
        holder.time.setVisibility(View.INVISIBLE);
        // fill data
        if (!TextUtils.isEmpty(gallery.thumbnail)) {
            Picasso.get()
                    .load(gallery.thumbnail)
                    .placeholder(R.drawable.parent_im_placeholder)
                    .tag("GalleryDetailsFragment")
                    .into(holder.screenshot, new com.squareup.picasso.Callback() {
                        // Runs only when this thumbnail load succeeds, so on failure, or for
                        // non-video media, the action and duration stay hidden. The first meta
                        // entry's duration is scaled by 1000, so 75 becomes a Time of 75000
                        // milliseconds, which formatSqlTime then formats.
                        @Override
                        public void onSuccess() {
                            if (gallery.mediaType == ProfileGallery.MediaType.VIDEO) {
                                holder.action.setVisibility(View.VISIBLE);
                                if (!LibraryHelper.isNullOrEmpty(gallery.meta)) {
                                    Time time = new Time(gallery.meta.get(0).duration * 1000);
                                    holder.time.setText(FormatUtils.formatSqlTime(time));
                                    holder.time.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            CrashLogger.logError("ImageViewSliderAdapter", "Picasso error", e);
                        }
                    });
        } else {
            // Without a thumbnail URL, the placeholder is loaded under the same tag, so Picasso
            // can pause or cancel it together with the other gallery requests.
            Picasso.get()
                    .load(R.drawable.parent_im_placeholder)
                    .tag("GalleryDetailsFragment")
                    .into(holder.screenshot);
        }
    }
}
