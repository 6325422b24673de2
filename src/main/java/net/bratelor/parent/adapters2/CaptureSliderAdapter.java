/*
 * Binds profile capture events to slider thumbnail rows. createItemView inflates each row from a
 * fixed layout. bindItem loads the event's thumbnail through Picasso, fitted and center-cropped
 * into the holder's screenshot view. The listener is handed to GenericDetailsAdapter, which
 * supplies item storage through getItems and the ViewHolder.
 */
package net.bratelor.parent.adapters2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.ProfileCaptureEvent;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;

/**
 * Adapter for capture slider thumbnails
 */
public class CaptureSliderAdapter extends GenericDetailsAdapter<ProfileCaptureEvent, Domain> {

    /**
     * Construct the adapter
     *
     * @param context  context
     * @param listener row listener
     */
    public CaptureSliderAdapter(Context context, OnItemActionListener listener) {
        super(context, null, listener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        // Inflates against the parent only to get layout params; attachToRoot is false, so the
        // caller adds the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_details_capture_slider_list_item, parent, false);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        ProfileCaptureEvent item = getItems().get(position);

        // load the screenshot
        if (!TextUtils.isEmpty(item.thumbnail)) {
            // The tag lets screen code pause or cancel these Picasso requests as a group by that
            // string.
            Picasso.get().load(item.thumbnail)
                    .fit()
                    .centerCrop()
                    .tag("CaptureSliderFragment")
                    .into(holder.screenshot);
        } else {
            // A null or empty thumbnail gets the placeholder drawable with the same fit and crop,
            // so every row keeps the same look; this request is untagged.
            Picasso.get().load(R.drawable.parent_im_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.screenshot);
        }
    }
}
