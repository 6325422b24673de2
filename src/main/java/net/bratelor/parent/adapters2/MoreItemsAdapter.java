/*
 * Renders dashboard detail rows under one adapter-wide type chosen through setType, which defaults
 * to the internet type. getView lets ArrayAdapter create or recycle the row first. The current
 * type then picks how the row is filled: caution counters, geo entries, social and chat events,
 * calls and SMS, or a default row with color, name and duration. Inside the social and call
 * branches, each item's own getType picks finer variants. The type must match the layout passed to
 * the constructor, because each branch looks up view ids that only that layout provides.
 */
package net.bratelor.parent.adapters2;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.items.MoreItem;
import net.bratelor.parent.utils.helpers.ResourceMappers;

/**
 * Adapter for dashboard detail items
 */
public class MoreItemsAdapter extends ArrayAdapter<MoreItem> {

    /**
     * Type of the displayed items
     */
    private MoreItem.MoreItemType currentType = MoreItem.MoreItemType.MoreItemInternet;

    /**
     * Construct the adapter
     *
     * @param context            context
     * @param resource           item layout resource
     * @param textViewResourceId text view resource inside the item layout
     */
    public MoreItemsAdapter(Context context, int resource, int textViewResourceId) {
        // ArrayAdapter keeps the layout and text view id. Its getView inflates that layout and
        // writes the item's text into the text view before this class overwrites the other fields.
        super(context, resource, textViewResourceId);
    }

    /**
     * Load the item image
     * @param view target view
     * @param url url to load
     */
    private void loadImage(ImageView view, String url) {
        // A null or empty URL falls back to the placeholder, centered inside the view. A remote
        // image is only fitted to the view's bounds.
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url)
                    .fit()
                    .into(view);
        } else {
            Picasso.get().load(R.drawable.parent_im_placeholder)
                    .fit()
                    .centerInside()
                    .into(view);
        }
    }

    /**
     * Gets a view that displays the data at the specified position in the data set.
     * You can either create a View manually or inflate it from an XML layout file.
     * When the View is inflated, the parent View (GridView, ListView...) will apply layout
     * parameters defined in the cell's layout file
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row may be a recycled convertView, so any field a branch does not set keeps whatever
        // the previous item left there.
        View view = super.getView(position, convertView, parent);

        MoreItem item = getItem(position);
        // This switches on the adapter-wide type, not on the item's own type, so every row in the
        // list is read the same way.
        if (getType() == MoreItem.MoreItemType.MoreItemCaution) {

            TextView caution = view.findViewById(R.id.caution_count);
            // The count is converted to a String, because setText(int) would treat the number as a
            // resource id.
            caution.setText(String.valueOf(item.getCount()));
            // One variable is reused to reach the three caution text views in turn.
            caution = view.findViewById(R.id.caution_title);
            caution.setText(item.getName());
            caution = view.findViewById(R.id.caution_description);
            caution.setText(item.getDescription());
        } else if (getType() == MoreItem.MoreItemType.MoreItemGeo) {
            ImageView screenshot = view.findViewById(R.id.dashboard_more_screenshot);
            // TextUtils.equals is null-safe. An action other than "E" or "L", or a null action,
            // leaves the image as it was.
            if (TextUtils.equals(item.getAction(), "E")) {
                screenshot.setImageResource(R.drawable.parent_ic_geo_in);
            } else if (TextUtils.equals(item.getAction(), "L")) {
                screenshot.setImageResource(R.drawable.parent_ic_geo_out);
            }

            TextView description = view.findViewById(R.id.dashboard_more_description);
            description.setText(item.getDescription());

            TextView date = view.findViewById(R.id.dashboard_more_date);
            // In geo rows the item's name goes into the date view.
            date.setText(item.getName());
        } else if (getType() == MoreItem.MoreItemType.MoreItemSocial || getType() == MoreItem.MoreItemType.MoreItemChat) {
            // load the icon
            ImageView icon = view.findViewById(R.id.dashboard_more_screenshot);
            // The icon comes from the item's color value through ResourceMappers.getChatIcon.
            icon.setImageResource(ResourceMappers.getChatIcon(getContext(), item.getColor()));

            ImageButton action = view.findViewById(R.id.dashboard_more_action);
            // Only social media items show the action button, and the image URL for it is taken
            // from the item's name.
            if (item.getType() == MoreItem.MoreItemType.MoreItemSocialMedia) {
                action.setVisibility(View.VISIBLE);
                loadImage(action, item.getName());
            } else {
                action.setVisibility(View.GONE);
            }

            TextView description = view.findViewById(R.id.dashboard_more_description);
            // Item types not matched below keep the description text that ArrayAdapter wrote.
            if (item.getType() == MoreItem.MoreItemType.MoreItemChat) {
                description.setText(item.getDescription());
            } else if (item.getType() == MoreItem.MoreItemType.MoreItemSocialGroup) {
                // The action code is mapped to a string resource, whose text is inserted into the
                // group format string.
                String title = getContext().getString(ResourceMappers.getActionTitleRes(item.getAction()));
                description.setText(String.format(getContext().getString(R.string.parent_details_group), FormatUtils.textOrDefault(getContext(), title)));
            } else if (item.getType() == MoreItem.MoreItemType.MoreItemSocialPost) {
                String newRaw = String.format(getContext().getString(R.string.parent_details_post),FormatUtils.textOrDefault(getContext(), getContext().getString(R.string.parent_details_new)));
                // Html.fromHtml renders any markup that the post format string carries.
                description.setText(Html.fromHtml(newRaw));
            } else if (item.getType() == MoreItem.MoreItemType.MoreItemSocialMedia) {
                description.setText(Html.fromHtml((item.getDescription()).toString()));
            }
            TextView date = view.findViewById(R.id.dashboard_more_date);
            // Social and chat rows show the full date and time, while call rows below show only
            // the time.
            date.setText(FormatUtils.formatDateTime(item.getDate(), getContext()));
        } else if (getType() == MoreItem.MoreItemType.MoreItemCalls) {

            ImageView icon = view.findViewById(R.id.dashboard_more_screenshot);
            TextView description = view.findViewById(R.id.dashboard_more_category);


            // Trace: a call with action "I" and duration 0 gets the missed icon, "I" with 42 keeps
            // this incoming icon, and "O" gets outgoing. SMS rows with other actions also keep
            // this icon.
            int res = R.drawable.parent_ic_call_incoming;
            if (item.getType() == MoreItem.MoreItemType.MoreItemCallsCall) {
                // Unlike the geo branch, equals is called on getAction here, so calls and SMS
                // items need a non-null action.
                if (item.getAction().equals("I") && item.getDuration() == 0f) {
                    // missed call
                    res = R.drawable.parent_ic_call_incoming_missed;
                } else if (item.getAction().equals("O")) {
                    res = R.drawable.parent_ic_call_outgoing;
                }
                // compose the description
                SpannableStringBuilder spb = new SpannableStringBuilder();
                spb.append(getContext().getString(R.string.parent_details_call));
                spb.append(" ");
                // The cast binds before the multiplication, so fractions are dropped first: a
                // duration of 12.7 becomes 12 and then 12000 ms.
                spb.append( DurationFormatter.formatDuration(getContext(), (long) item.getDuration() * 1000, 7));
                description.setText(spb);

            } else {
                if (item.getAction().equals("I")) {
                    res = R.drawable.parent_ic_sms_incoming;
                } else if (item.getAction().equals("O")) {
                    res = R.drawable.parent_ic_sms_outgoing;
                }
                // SMS rows show the SMS label and the item's name joined by the colon formatter.
                description.setText(String.format(getContext().getString(R.string.parent_formatter_string_colon_string), getContext().getString(R.string.parent_details_sms), item.getName()));
            }


            icon.setImageResource(res);

            TextView name = view.findViewById(R.id.dashboard_more_description);
            // The suffix appears only for counts above 1, so a count of 3 gives "description (3)"
            // and a count of 1 adds nothing.
            String count = item.getCount() > 1? " (" + String.valueOf(item.getCount()) + ")" : "";
            SpannableString sb = new SpannableString(item.getDescription() + count);
            if (item.isBlocked()) {
                // The span covers the whole text, so blocked entries show both the description and
                // the count suffix in the caution color.
                sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.parent_bg_dashboard_caution)), 0, sb.length(), 0);
            }
            name.setText(sb);

            TextView date = view.findViewById(R.id.dashboard_more_date);
            // Call rows show only the time of the event.
            date.setText(FormatUtils.formatTime(item.getDate(), getContext()));

        } else {
            // color
            ImageView color = view.findViewById(R.id.dashboard_more_color);
            color.setColorFilter(item.getColor());

            // name
            TextView name = view.findViewById(R.id.dashboard_more_title);
            name.setText(item.getName());

            // duration
            TextView duration = view.findViewById(R.id.dashboard_more_duration);
            if (getType() == MoreItem.MoreItemType.MoreItemInternet) {
                // Internet rows show the raw float with an empty unit rather than a formatted
                // time.
                duration.setText(FormatUtils.formatFloatWithUnit(item.getDuration(), ""));
            } else {
                // Here the multiplication happens before the cast, so 12.7 becomes 12700 ms and
                // the fraction is kept.
                duration.setText(DurationFormatter.formatDuration(getContext(), (long) (item.getDuration() * 1000), 6));
            }

            // Both branches set a color, so a recycled row never keeps the caution color from a
            // blocked item.
            if (item.isBlocked()) {
                name.setTextColor(getContext().getResources().getColor(R.color.parent_bg_dashboard_caution));
                duration.setTextColor(getContext().getResources().getColor(R.color.parent_bg_dashboard_caution));
            } else {
                name.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color_dark));
                duration.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color_dark));
            }
        }


        return view;
    }

    /**
     * Get current type
     * @return type
     */
    public MoreItem.MoreItemType getType() {
        return currentType;
    }

    /**
     * Set current type
     */
    public void setType(MoreItem.MoreItemType type) {
        // This does not call notifyDataSetChanged; rows already on screen keep the old rendering
        // until the caller refreshes the list.
        currentType = type;
    }
}
