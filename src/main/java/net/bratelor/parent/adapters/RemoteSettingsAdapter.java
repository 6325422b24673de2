/*
 * Lists profiles for remote settings: each row shows the avatar, or a gender-based placeholder,
 * clipped to a circle, the name, and an action control that is disabled only for profiles whose os
 * is "iOS". The profiles come from the constructor, and row actions go to the listener through the
 * generic base.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.parent.R;

/**
 * Remote settings devise list
 */

public class RemoteSettingsAdapter extends GenericDetailsAdapter<Profile, Domain> {
    /**
     * Default constructor
     *
     * @param context  detail context
     * @param profiles profiles
     * @param listener item click listener
     */
    public RemoteSettingsAdapter(Context context, List<Profile> profiles, OnItemActionListener listener) {
        // The initial profile list and action listener are passed to the base, which holds the
        // items.
        super(context, profiles, listener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_remote_settings_list_item, parent, false);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        final Profile profile = getItems().get(position);

        // Any non-null avatar is loaded; otherwise "F" gets the girl placeholder and any other
        // gender, null included, gets the boy placeholder.
        if (profile.avatar != null) {
            Picasso.get()
                    .load(profile.avatar)
                    .transform(new CircleTransform())
                    .into(holder.screenshot);
        } else if (TextUtils.equals(profile.gender, "F")) {
            Picasso.get()
                    .load(R.drawable.parent_im_placeholder_girl)
                    .transform(new CircleTransform())
                    .into(holder.screenshot);
        } else {
            Picasso.get()
                    .load(R.drawable.parent_im_placeholder_boy)
                    .transform(new CircleTransform())
                    .into(holder.screenshot);
        }

        holder.title.setText(profile.name);

        // Exact, case-sensitive comparison, so "ios" or a null os leaves the action enabled. Both
        // branches set the state, so recycled rows are reset.
        if (TextUtils.equals(profile.os, "iOS")) {
            holder.action.setEnabled(false);
        } else {
            holder.action.setEnabled(true);
        }
    }
}
