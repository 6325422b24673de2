/*
 * Binds notification rows directly from a cursor with the columns app_id, type, message and
 * last_update, and resolves app_id against the Application list held by the base adapter. Each row
 * shows the current profile's avatar, the message rendered as HTML, and a time that is relative
 * for today and absolute otherwise. Rows whose type is APP_OVERRIDE or APP_MODE also show the app
 * icon and name and stay clickable; all other rows hide those views and turn clickability off.
 * Nothing is bound while the profile is null, so setProfile must come before rows are drawn, and
 * it does not redraw by itself.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.Date;

import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.callbacks.OnItemClickListener;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.library.utils.transform.RoundedTransformation;
import net.bratelor.parent.R;
import net.bratelor.parent.items.RuleTypeParser;

/**
 * General notifications adapter
 */
public class NotificationAdapter extends BaseDomainAdapter<Application> {

    /*
    Properties
     */
    private Profile profile;

    /**
     * Default constructor
     *
     * @param context  detail context
     * @param cursor   source cursor
     * @param listener item click listener
     */
    public NotificationAdapter(Context context, Cursor cursor, OnItemClickListener listener) {
        // Rows come from the cursor; the application lookup list is set separately through
        // setDomains.
        super(context, cursor, listener);
    }

    @Override
    protected View inflateItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.parent_view_details_notifications_list_item, parent, false);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Cursor item) {
        // With no profile set, the holder is left showing whatever it last displayed.
        Profile profile = getProfile();
        if(profile != null) {
            // These column names must be present in the cursor's projection.
            long appId = item.getLong(item.getColumnIndex("app_id"));
            String type = item.getString(item.getColumnIndex("type"));
            String strMessage = item.getString(item.getColumnIndex("message"));
            long lastUpdate = item.getLong(item.getColumnIndex("last_update"));

            String strApp = null;

            // The long is boxed for findDomain; an id with no loaded application gives null and
            // falls back to default text and a placeholder icon.
            Application app = findDomain(appId);

            // profile picture
            if (profile.avatar != null) {
                Picasso.get()
                        .load(profile.avatar)
                        .transform(new CircleTransform())
                        .into(holder.screenshotView);
            } else if (TextUtils.equals(profile.gender, "F")) {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder_girl)
                        .transform(new CircleTransform())
                        .into(holder.screenshotView);
            } else {
                Picasso.get()
                        .load(R.drawable.parent_im_placeholder_boy)
                        .transform(new CircleTransform())
                        .into(holder.screenshotView);
            }

            if (null != app) {
                // The name is computed for every row but shown only for the app-related types.
                strApp = FormatUtils.textOrDefault(getContext(), app.name);
            } else {
                strApp = FormatUtils.textOrDefault(getContext(), null);
            }

            // The message is parsed as HTML, so any tags in it are styled rather than shown as
            // text.
            holder.titleView.setText(Html.fromHtml(strMessage));

            Date date = new Date(lastUpdate);
            if (DurationFormatter.isToday(date)) {
                // Duration is in milliseconds since the event. For example, 30 s ago gives 30000,
                // which is at most 60000, so level is 3; 5 min ago gives 300000, so level stays 6.
                // A future timestamp gives a negative duration and also level 3.
                long duration = new Date().getTime() - date.getTime();
                int level = 6;
                if (duration <= (1000 * 60)) {
                    level = 3;
                }
                CharSequence strDate = DurationFormatter.formatDuration(getContext(), duration, level);
                holder.dateView.setText(String.format(getContext().getString(R.string.parent_notifications_date), strDate));
            } else {
                holder.dateView.setText(FormatUtils.formatDateTime(date, getContext()));
            }

            if (TextUtils.equals(type, RuleTypeParser.RuleType.APP_OVERRIDE.name()) || TextUtils.equals(type, RuleTypeParser.RuleType.APP_MODE.name())) {
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.categoryView.setVisibility(View.VISIBLE);
                // Visibility and clickability are set in both branches, so recycled rows switch
                // cleanly between types.
                holder.itemView.setClickable(true);

                if (null != app && !TextUtils.isEmpty(app.icon)) {
                    Picasso.get().load(app.icon).fit()
                            .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_image_round_radius), 0))
                            .into(holder.actionButton);
                } else {
                    // Without a known app icon, a center-cropped placeholder fills the button.
                    Picasso.get().load(R.drawable.parent_im_placeholder).fit().centerCrop().into(holder.actionButton);
                }
                holder.categoryView.setText(strApp);

            } else {
                holder.actionButton.setVisibility(View.GONE);
                holder.categoryView.setVisibility(View.GONE);
                // With clickability off, taps on these rows do not reach the listener bound in
                // BaseDomainAdapter.
                holder.itemView.setClickable(false);
            }
        }
    }

    private Profile getProfile() {
        return this.profile;
    }

    /**
     * Set current profile
     *
     * @param profile current profile
     */
    public void setProfile(Profile profile) {
        // Stores the profile without redrawing; rows pick it up when next bound.
        this.profile = profile;
    }
}
