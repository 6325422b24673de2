/*
 * Lists a profile's visited URLs or searches with their domain data and marks each as blocked or
 * permitted. For each row it resolves the Domain by domainId through findDomain, then picks the
 * title, an image (item thumbnail, then domain screenshot, then placeholder), the category from
 * the domain's first category, and a background from the item's blocked or permitted state.
 * ProfileUrl rows show the page title and an action button unless the domain url contains an entry
 * of AppSettings.INTERNET_ACTION_DISABLED; ProfileSearch rows show the search text and hide the
 * action. The action icon follows the item's blocked state unless a url rule from setRule matches
 * the domain.
 */
package net.bratelor.parent.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;

import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.GenericProfileUrl;
import net.bratelor.api.parent.models.ProfileInternetRule;
import net.bratelor.api.parent.models.ProfileInternetUrlRule;
import net.bratelor.api.parent.models.ProfileSearch;
import net.bratelor.api.parent.models.ProfileUrl;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.RoundedTransformation;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;

/**
 * Internet rules adapter
 */
public class InternetRuleAdapter<T extends GenericProfileUrl> extends GenericDetailsAdapter<T, Domain> {
    /**
     * Null until setRule is called; while null, only the item's own blocked flag decides the
     * action icon.
     */
    private ProfileInternetRule rule;

    /**
     * Default constructor
     *
     * @param context current context
     */
    public InternetRuleAdapter(Context context, OnItemActionListener listener) {
        // No items at construction; they arrive later through the generic base.
        super(context, null, listener);
    }

    @Override
    protected int getActionId() {
        // Replaces the base menu resource with the internet rules actions menu.
        return R.menu.parent_internet_rules_action;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        final GenericProfileUrl item = getItems().get(position);
        // Null when the domain id is unknown; each later use of domain checks for null first.
        Domain domain = findDomain(item.domainId);

        boolean isProfileUrl = item instanceof ProfileUrl;
        // A ProfileSearch without a known domain gets the default title.
        if(isProfileUrl) {
            // A ProfileUrl always shows its own url, whether or not the domain is known.
            ProfileUrl profileUrl = (ProfileUrl) item;
            // set the name or url
            SpannableString url = new SpannableString(FormatUtils.textOrDefault(getContext(), profileUrl.url));
            holder.title.setText(FormatUtils.underline(url));
        } else {
            // set the name or url
            SpannableString url = new SpannableString(FormatUtils.textOrDefault(getContext(), domain != null ? domain.name : null));
            holder.title.setText(FormatUtils.underline(url));
        }

        // load the screenshot
        if (!TextUtils.isEmpty(item.thumbnail)) {
            // Both remote images get rounded corners with the same radius dimension; only the
            // placeholder is center-cropped instead.
            Picasso.get()
                    .load(item.thumbnail)
                    .fit()
                    .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_image_round_radius), 0))
                    .into(holder.screenshot);
        } else if (domain != null && !TextUtils.isEmpty(domain.screenshot)) {
            // load domain screenshot
            Picasso.get()
                    .load(domain.screenshot)
                    .fit()
                    .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_image_round_radius), 0))
                    .into(holder.screenshot);
        } else {
            // load the placeholder
            Picasso.get()
                    .load(R.drawable.parent_im_placeholder)
                    .fit()
                    .centerCrop()
                    .into(holder.screenshot);
        }

        // set the category
        if(domain != null && !LibraryHelper.isNullOrEmpty(domain.categories)) {
            // Only the first category of the domain is used; if findCategory finds nothing, the
            // default text is shown.
            Category category = findCategory(domain.categories.get(0));
            String categoryName = category != null ? category.name : null;
            holder.category.setText(FormatUtils.textOrDefault(getContext(), categoryName));
        } else {
            holder.category.setText(FormatUtils.textOrDefault(getContext(), null));
        }

        // set the last update date
        holder.date.setText(FormatUtils.formatDateTime(item.date, getContext()));

        // Blocked wins over permitted. Items that are neither have no background.
        if(item.isBlocked()) {
            // Padding is set after the background because setting a background drawable can
            // replace the view's padding with the drawable's own.
            holder.container.setBackgroundResource(R.drawable.parent_bg_details_list_item_blocked);
            holder.container.setPadding(
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_outer_left_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_space_between_content_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_outer_horizontal_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_space_between_content_margin)
            );
        } else if(item.isPermitted()) {
            holder.container.setBackgroundResource(R.drawable.parent_bg_details_list_item_approved);
            holder.container.setPadding(
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_outer_left_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_space_between_content_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_outer_horizontal_margin),
                    getContext().getResources().getDimensionPixelSize(R.dimen.parent_details_space_between_content_margin)
            );
        } else {
            // The background is cleared for a neutral row; its padding is left as the holder last
            // had it.
            holder.container.setBackground(null);
        }

        // Rows that are neither ProfileUrl nor ProfileSearch leave the time text and action
        // visibility unchanged.
        if(isProfileUrl) {
            ProfileUrl profileUrl = (ProfileUrl) item;
            // the title
            holder.time.setText(profileUrl.title);

            // action button
            boolean isActionDisabled = false;
            // Substring match on domain.url. For example, the entry "shop" hides the action for
            // both "shop.example.org" and "workshop.example.org". Without a known domain, the
            // action stays visible.
            if(domain != null && !LibraryHelper.isNullOrEmptyArray(AppSettings.INTERNET_ACTION_DISABLED)) {
                for (String action : AppSettings.INTERNET_ACTION_DISABLED) {
                    if (domain.url.contains(action)) {
                        // INVISIBLE keeps the button's space, so the row layout does not shift.
                        holder.action.setVisibility(View.INVISIBLE);
                        isActionDisabled = true;
                        break;
                    }
                }
            }
            // Visibility is reset explicitly because a recycled holder may have been hidden for an
            // earlier row.
            if(!isActionDisabled) {
                holder.action.setVisibility(View.VISIBLE);
            }
        } else if (item instanceof ProfileSearch) {
            // the title
            holder.time.setText(String.format(getContext().getString(R.string.parent_details_search), ((ProfileSearch) item).searchText));
            // actions are disabled
            holder.action.setVisibility(View.INVISIBLE);
        }

        // action button
        // set default permission
        holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_on);
        // if has forced rules
        if(item.isBlocked()) {
            // A blocked item switches the default "on" icon to "off" before any rule is consulted.
            holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_off);
        }
        //define the rule according to the rule
        if(domain != null && this.rule != null && !LibraryHelper.isNullOrEmpty(this.rule.urls)) {
            // Matching uses exact url text, and the first matching rule overrides the item's own
            // state either way. For example, a blocked item whose matching rule is not blocked
            // shows the "on" icon.
            for (ProfileInternetUrlRule urlRule : this.rule.urls) {
                if (TextUtils.equals(urlRule.url, domain.url)) {
                    if (urlRule.isBlocked()) {
                        holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_off);
                    } else {
                        holder.getActionButton().setImageResource(R.drawable.parent_checkbox_rules_on);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Set current rule
     * @param rule current rule
     */
    public void setRule(ProfileInternetRule rule) {
        // Stores the rule without redrawing; rows pick it up when next bound.
        this.rule = rule;
    }
}
