/*
 * Lists profiles with a switch for their monitoring mode. Each row shows the avatar, or a
 * placeholder chosen by gender, clipped to a circle, along with the name, a colored status line
 * and a toggle that mirrors profile.monitoringMode. When the mode is on, the status names the
 * YouTube account found in the socials list for that profile, or falls back to a generic "on"
 * text. setSocials and setProfiles feed the data; refresh redraws every row, which setSocials
 * alone does not do.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.Social;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.parent.R;

/**
 * Remote mode devises list
 */

public class GmodeAdapter extends GenericDetailsAdapter<Profile, Domain> {

    /*
    Properties
     */
    private List<Social> socials;

    /**
     * Default constructor
     *
     * @param context  detail context
     * @param profiles profiles
     * @param listener item click listener
     * @param activeListener switch active listener
     */
    public GmodeAdapter(Context context, List<Profile> profiles, OnItemActionListener listener, OnSwitchListener activeListener) {
        super(context, profiles, listener, activeListener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_details_gmode_list_item, parent, false);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        Resources res = getContext().getResources();

        final Profile profile = getItems().get(position);

        String status = null;

        // Any non-null avatar is loaded; otherwise gender "F" gets the girl placeholder and any
        // other value, null included, gets the boy placeholder.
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

        // Both branches set text and color, so a recycled row never keeps the other state's color.
        if (profile.monitoringMode) {
            String defaultAccountStatus = res.getString(R.string.parent_gmode_on);
            String accountName = findYoutubeAccount(socials, profile);
            if (!TextUtils.isEmpty(accountName)) {
                // The account name is inserted into the parent_gmode_on_account format string; an
                // empty or missing name falls back to the plain "on" text.
                status = String.format(res.getString(R.string.parent_gmode_on_account), accountName);
            } else {
                status = defaultAccountStatus;
            }
            holder.category.setText(status);
            holder.category.setTextColor(getContext().getResources().getColor(R.color.parent_bg_dashboard_green_dark));
        } else {
            holder.category.setText(R.string.parent_gmode_off);
            holder.category.setTextColor(getContext().getResources().getColor(R.color.parent_bg_dashboard_caution_dark));
        }

        // The toggle is set on every bind so a recycled holder matches the current profile.
        holder.toggle.setChecked(profile.monitoringMode);
    }

    /**
     * Find associated youtube account
     *
     * @param socials socials account list
     * @param profile target profile
     * @return youtube name or null
     */
    private String findYoutubeAccount(List<Social> socials, Profile profile) {
        if (!LibraryHelper.isNullOrEmpty(socials)) {
            for (Social social : socials) {
                // A match needs both the profile id and the YT social type. The first match wins,
                // and its externalId is what gets shown.
                if (social.profile.equals(profile.id) && social.socialType == Social.SocialType.YT) {
                    return social.externalId;
                }
            }
        }
        return null;
    }

    /**
     * Set socials list
     *
     * @param socialList social list
     */
    public void setSocials(List<Social> socialList) {
        // Only stores the list; rows show new account names after refresh or a rebind.
        this.socials = socialList;
    }

    /**
     * Set profiles list
     *
     * @param profiles profiles, one row each
     */
    public void setProfiles(List<Profile> profiles) {
        // Rows come from the generic base's item list.
        setItems(profiles);
    }

    /**
     * Redraw every row, e.g. after a profile's gmode flag changed
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
