/*
 * Lists a profile's phone calls and text messages together, where each item is a
 * GenericProfileCall that is either a ProfileCall or a message. The concrete type and the
 * direction code choose the icon, the first text line and the action button, while the title,
 * number and time come from fields both share. The view holder built by GenericDetailsAdapter
 * wires the action button to the parent_calls_rules_action popup menu. A choice from that menu
 * reaches the OnItemActionListener as onItemAction(position, menu item ID).
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.GenericProfileCall;
import net.bratelor.api.parent.models.ProfileCall;
import net.bratelor.api.parent.models.ProfileCallLimit;
import net.bratelor.api.parent.models.ProfileSms;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.parent.R;

public class CallsAdapter<T extends GenericProfileCall> extends GenericDetailsAdapter<T, Domain>
{
    public CallsAdapter(Context context, List<T> items, OnItemActionListener itemListener) {
        super(context, items, itemListener);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.parent_view_details_calls_list_item, parent, false);
    }

    @Override
    protected int getActionId() {
        return R.menu.parent_calls_rules_action;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        // get item
        GenericProfileCall call = getItems().get(position);
        // Row clicks are turned off here, so touching the row does not reach onItemClicked and
        // only the action button responds.
        holder.itemView.setClickable(false);
        // set phone call data
        int iconResource = R.drawable.parent_ic_call_incoming;
        if (call instanceof ProfileCall) {
            // An incoming call with zero duration gets the missed-call icon. Direction codes other
            // than "I" and "O" keep the incoming icon set above.
            if (call.direction.equals("I") && ((ProfileCall)call).duration == 0) {
                iconResource = R.drawable.parent_ic_call_incoming_missed;
            } else if (call.direction.equals("O")) {
                iconResource = R.drawable.parent_ic_call_outgoing;
            }
            SpannableStringBuilder content = new SpannableStringBuilder();
            content.append(getContext().getString(R.string.parent_details_call));
            content.append(" ");
            content.append(DurationFormatter.formatDuration(
                    getContext(), ((ProfileCall) call).duration * 1000, 7));
            holder.date.setText(content);
            // rules are supported only for phone calls
            holder.action.setVisibility(View.VISIBLE);
            // set button state
            if (call.listType == ProfileCallLimit.ListType.WHITE_LIST) {
                holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_on);
            } else if (call.listType == ProfileCallLimit.ListType.BLACK_LIST) {
                holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_off);
            } else {
                holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_time_selected);
            }
        } else { // set message data
            if (call.direction.equals("I")) {
                iconResource = R.drawable.parent_ic_sms_incoming;
            } else if (call.direction.equals("O")) {
                iconResource = R.drawable.parent_ic_sms_outgoing;
            }
            holder.date.setText(
                    String.format(
                            this.getContext().getString(R.string.parent_formatter_string_colon_string),
                            getContext().getString(R.string.parent_details_sms),
                            ((ProfileSms)call).messageText)
            );
            // hide action button by default
            holder.action.setVisibility(View.GONE);
            // Only messages with a media value show the paperclip button. Its listener is
            // replaced, so a click reports onItemAction(position, -1) directly instead of opening
            // the popup.
            if (call instanceof ProfileSms && !TextUtils.isEmpty(((ProfileSms)call).media)) {
                holder.action.setVisibility(View.VISIBLE);
                holder.getActionButton().setImageResource(R.drawable.parent_ic_paperclip);
                holder.setActionListener(getItemListener(), getContext(), -1);
            }
        }
        holder.screenshot.setImageResource(iconResource);
        // set number
        holder.category.setText(call.msisdn);
        // append count if present
        String number = (call.count != 0) ? (" (" + call.count + ")") : "";
        SpannableString content;
        // Without a saved name, the number itself becomes the title, colored with the caution
        // color across its whole length.
        if (call.name == null || call.name.isEmpty()) {
            content = new SpannableString(call.msisdn + number);
            content.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.parent_bg_dashboard_caution)), 0, content.length(), 0);
        } else {
            content = new SpannableString(call.name + number);
        }
        holder.title.setText(content);
        // set time
        holder.time.setText(FormatUtils.formatTime(call.date, getContext()));
    }
}
