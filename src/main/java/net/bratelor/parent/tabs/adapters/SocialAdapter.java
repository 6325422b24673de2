/*
 * Lists social activity entries as rows. Every item shows its domain's chat icon and a date, and
 * bindItem builds the title from the concrete subtype: a chat conversation, a group action, a new
 * post, or a photo or video action. Only media entries reveal the action view, whose button gets
 * the media screenshot through loadImage.
 */
package net.bratelor.parent.tabs.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.GenericProfileSocial;
import net.bratelor.api.parent.models.ProfileSocialChat;
import net.bratelor.api.parent.models.ProfileSocialGroup;
import net.bratelor.api.parent.models.ProfileSocialMedia;
import net.bratelor.api.parent.models.ProfileSocialPost;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public class SocialAdapter<T extends GenericProfileSocial> extends GenericDetailsAdapter<T, Domain>
{
    //region Constructors

    public SocialAdapter(Context context, List<T> items, OnItemActionListener listener)
    {
        super(context, items, listener);
    }

    //endregion

    //region Implemented methods

    @Override
    protected View createItemView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_tabs_chat_list_item, parent, false);
    }

    /**
     * Loads the URL into the holder's action button, fitted to its size. A null or empty URL loads
     * the placeholder drawable, center-cropped, instead.
     */
    private void loadImage(ViewHolder holder, String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            Picasso.get().load(url).fit().into(holder.getActionButton());
        }
        else
        {
            Picasso.get().load(R.drawable.parent_im_placeholder).fit().centerCrop().into(holder.getActionButton());
        }
    }

    @Override
    public void bindItem(ViewHolder holder, int position)
    {
        GenericProfileSocial item = getItems().get(position);

        String title;

        // The chat icon is chosen by the item's domain for every subtype.
        holder.screenshot.setImageResource(ResourceMappers.getChatIcon(getContext(), item.domain));

        // media
        if (item instanceof ProfileSocialMedia)
        {
            // The action view is hidden for all other subtypes, so a recycled row does not keep a
            // stale screenshot button.
            holder.action.setVisibility(View.VISIBLE);

            loadImage(holder, ((ProfileSocialMedia)item).screenshot);
        }
        else
        {
            holder.action.setVisibility(View.GONE);
        }

        // only messages
        if (item instanceof ProfileSocialChat)
        {
            // Chats use the conversation text as it is.
            title = ((ProfileSocialChat) item).conversation;

            holder.title.setText(title);
        }
        // only groups
        else if (item instanceof ProfileSocialGroup)
        {
            // The group action is mapped to a string resource, which is then inserted into the
            // group format string.
            final int textId = ResourceMappers.getActionTitleRes(((ProfileSocialGroup)item).action);

            String groupAction = getContext().getString(textId);
            title = String.format(getContext().getString(R.string.parent_details_group), FormatUtils.textOrDefault(getContext(), groupAction));

            holder.title.setText(title);
        }
        // only posts
        else if (item instanceof ProfileSocialPost)
        {
            // Posts use the fixed "new" label. The formatted result goes through Html.fromHtml so
            // that markup in the post format string renders, which the group title does not get.
            final int textId = R.string.parent_details_new;

            String groupAction = getContext().getString(textId);

            title = String.format(getContext().getString(R.string.parent_details_post), FormatUtils.textOrDefault(getContext(), groupAction));

            holder.title.setText(Html.fromHtml(title));
        }
        // only media
        else if (item instanceof ProfileSocialMedia)
        {
            final int textId = ResourceMappers.getActionTitleRes(((ProfileSocialMedia)item).action);
            final int format = R.string.parent_details_media_photo;

            String groupAction = getContext().getString(textId);

            // isVideo chooses between the video and photo format strings, and both receive the
            // same action label.
            title = String.format(((ProfileSocialMedia) item).isVideo ? getContext().getString(R.string.parent_details_media_video) : getContext().getString(format), FormatUtils.textOrDefault(getContext(), groupAction));

            holder.title.setText(Html.fromHtml(title));
        }

        // The date is formatted by FormatUtils for every subtype.
        holder.date.setText(FormatUtils.formatDateTime(item.date, getContext()));
    }

    //endregion
}
