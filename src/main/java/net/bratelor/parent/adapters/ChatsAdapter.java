/*
 * Renders chat messages as bubbles whose color, text style, alignment and partner label depend on
 * the message direction. It is built with the two-argument constructor, so it has no item listener
 * and the base view holder ignores row clicks.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.ProfileSocialChat;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.parent.R;

public class ChatsAdapter extends GenericDetailsAdapter<ProfileSocialChat, Domain>
{
    private String filter;

    public ChatsAdapter(Context context, List<ProfileSocialChat> items) {
        super(context, items);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.parent_view_details_chat_list_item, parent, false);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        // Each branch below sets the background, the text style, the partner visibility and the
        // gravity. A reused row view therefore keeps nothing from the message it showed before.
        final ProfileSocialChat chat = getItems().get(position);
        // set time
        holder.time.setText(FormatUtils.formatTime(chat.date, getContext()));
        // set message text
        holder.title.setText(chat.text);
        // outgoing message
        if (TextUtils.equals(chat.direction, "O")) {
            // green message box from right
            ((View)holder.title.getParent()).setBackgroundResource(R.drawable.parent_bg_chat_green);
            // update message text style
            holder.title.setTextAppearance(getContext(), R.style.ParentTheme_Design_TextView_Chat_White_Medium);
            // hide number
            holder.category.setVisibility(View.GONE);
            // Alignment changes only when the container is a LinearLayout. With any other
            // container type, the bubble keeps its layout position.
            if (holder.container instanceof LinearLayout) {
                // show in right
                ((LinearLayout)holder.container).setGravity(Gravity.RIGHT);
            }
        } else {
            // Any direction other than "O" or "I", null included because TextUtils.equals accepts
            // nulls, draws a red bubble with white text. It is still aligned left with the partner
            // shown.
            if (TextUtils.equals(chat.direction, "I")) {
                // white message box from left
                ((View)holder.title.getParent()).setBackgroundResource(R.drawable.parent_bg_chat_white);
                // update message text style
                holder.title.setTextAppearance(getContext(), R.style.ParentTheme_Design_TextView_Chat_Medium);
            } else {
                // red message box from left
                ((View)holder.title.getParent()).setBackgroundResource(R.drawable.parent_bg_chat_red);
                // update message text style
                holder.title.setTextAppearance(getContext(), R.style.ParentTheme_Design_TextView_Chat_White_Medium);
            }
            // show number
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(chat.partner);
            if (holder.container instanceof LinearLayout) {
                // show in left
                ((LinearLayout)holder.container).setGravity(Gravity.LEFT);
            }
        }
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
