/*
 * Lists capture sessions. Each row shows the thumbnail of the session's first event, the
 * application name, the session length and its start time. The constructor passes no list, so rows
 * appear only after setItems or addItems.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.ProfileCaptureEvent;
import net.bratelor.api.parent.models.ProfileCaptureSession;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;

public class CaptureSessionsAdapter extends GenericDetailsAdapter<ProfileCaptureSession, Domain>
{

    public CaptureSessionsAdapter(Context context,  OnItemActionListener itemListener) {
        super(context, null,  itemListener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.parent_view_details_capture_list_item, parent, false);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        ProfileCaptureSession session = getItems().get(position);
        ProfileCaptureEvent event = null;
        // A missing or empty firstEvents list, or a first event without a thumbnail, falls back to
        // the placeholder image.
        if (!LibraryHelper.isNullOrEmpty(session.firstEvents)) {
            event = session.firstEvents.get(0);
        }
        // fill data
        if (event != null && !TextUtils.isEmpty(event.thumbnail)) {
            // The tag lets Picasso pause, resume or cancel these thumbnail requests as a group
            // under that name.
            Picasso.get()
                    .load(event.thumbnail)
                    .fit()
                    .centerCrop()
                    .tag("CaptureDetailsFragment")
                    .into(holder.screenshot);
        } else {
            Picasso.get()
                    .load(R.drawable.parent_im_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.screenshot);
        }
        holder.title.setText(session.applicationObject.name);
        // get duration
        long diff = session.lastDate.getTime() - session.date.getTime();
        holder.time.setText(DurationFormatter.formatDuration(getContext(), diff, 7));
        // set time
        holder.date.setText(FormatUtils.formatTime(session.date, getContext()));
        holder.action.setVisibility(View.GONE);
        holder.category.setVisibility(View.GONE);
        holder.time.setVisibility(View.VISIBLE);
        // set color
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.parent_bg_dashboard_capture);
        } else {
            holder.itemView.setBackgroundResource(R.color.parent_bg_dashboard_capture_dark);
        }
    }
}
