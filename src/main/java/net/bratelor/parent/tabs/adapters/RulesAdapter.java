/*
 * Renders parent rules as list rows for two rule kinds. ProfileSchedule entries show a time window
 * and the features they restrict, while every other GenericRule is treated as a ProfileTimeLimit,
 * showing an icon, the limited categories or apps, and a duration. bindItem resolves category and
 * application ids through the base adapter's findCategory and findDomain. Ids that cannot be
 * resolved are left out of the text, except a lone unresolved application, which falls back to the
 * generic apps title. The title, colors, weekdays and toggle are bound last for both kinds.
 */
package net.bratelor.parent.tabs.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.StringJoiner;

import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.Category;
import net.bratelor.api.parent.models.GenericRule;
import net.bratelor.api.parent.models.ProfileSchedule;
import net.bratelor.api.parent.models.ProfileTimeLimit;
import net.bratelor.library.utils.helpers.DurationFormatter;
import net.bratelor.library.utils.helpers.FormatUtils;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.adapters.GenericDetailsAdapter;
import net.bratelor.parent.utils.helpers.ResourceMappers;

public class RulesAdapter<T extends GenericRule> extends GenericDetailsAdapter<T, Application>
{
    //region Fields
    private String platform;
    //endregion

    //region Constructors

    public RulesAdapter(Context context, List<T> items, OnItemActionListener listener, OnSwitchListener switchListener)
    {
        // Unlike the other adapters here, this one also hands a switch listener to the base,
        // matching the toggle bound at the end of bindItem.
        super(context, items, listener, switchListener);

    }

    //endregion

    //region Accessors

    public void setPlatform(String platform)
    {
        // Read only inside bindItem, where the value "iOS" gives time limits with no applications
        // the generic apps title and icon.
        this.platform = platform;
    }

    //endregion

    //region Implemented methods

    @Override
    protected View createItemView(ViewGroup parent)
    {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_view_tabs_rules_list_item, parent, false);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void bindItem(ViewHolder holder, int position)
    {
        // Items must be either ProfileSchedule or ProfileTimeLimit, since the non-schedule branch
        // casts without checking.
        GenericRule item = getItems().get(position);

        Resources resources = getContext().getResources();

        // Collects the comma-separated description for the category line; for a schedule it may
        // read "<calls title>, <group title>, <app name>".
        StringJoiner joiner = new StringJoiner(", ");

        // Holders are recycled, so any Picasso load still pending from an earlier binding is
        // cancelled before it can overwrite this row's image. The time view is made visible again
        // because a schedule without a begin time hides it.
        Picasso.get().cancelRequest(holder.screenshot);
        holder.time.setVisibility(View.VISIBLE);

        if (item instanceof ProfileSchedule)
        {
            ProfileSchedule schedule = (ProfileSchedule) item;

            holder.screenshot.setVisibility(View.GONE);

            // Entries are added in a fixed order: disabled calls first, then category group
            // titles, then app names or the block-all title.
            if (schedule.isCallDisabled)
            {
                joiner.add(ResourceMappers.getRuleTitle(getContext(), resources.getInteger(R.integer.rule_id_calls)));
            }

            if (!LibraryHelper.isNullOrEmpty(schedule.categories))
            {
                for (Long category : schedule.categories)
                {
                    // Ids that findCategory cannot resolve are skipped, so the text may list fewer
                    // entries than there are ids.
                    Category data = findCategory(category);

                    if (data != null)
                    {
                        String text = ResourceMappers.getCategoryGroupTitle(getContext(), data.group);

                        joiner.add(text);
                    }
                }
            }

            if (!LibraryHelper.isNullOrEmpty(schedule.applications))
            {
                for(Long application : schedule.applications)
                {
                    Application data = findDomain(application);

                    if (data != null)
                    {
                        joiner.add(data.name);
                    }
                }
            }
            else if (schedule.isBlockAll)
            {
                // The block-all title is used only when the schedule lists no applications;
                // explicit apps take precedence.
                joiner.add(ResourceMappers.getRuleTitle(getContext(), resources.getInteger(R.integer.rule_id_apps)));
            }

            // When something was collected, it is wrapped in the functionality format string;
            // otherwise the helper is called with null.
            if (joiner.length() > 0)
            {
                final int textId = R.string.parent_rules_functionality_formatter;

                holder.category.setText(String.format(getContext().getString(textId), FormatUtils.textOrDefault(getContext(), joiner.toString())));
            }
            else
            {
                holder.category.setText(FormatUtils.textOrDefault(getContext(), null));
            }

            if (schedule.hasBeginTime())
            {
                // Begin and end follow the device's 12 or 24 hour setting and fill the two
                // placeholders of the time format string.
                boolean is24h = android.text.format.DateFormat.is24HourFormat(getContext());
                // data
                final String begin = FormatUtils.formatTimeWith24h(schedule.getBeginTime(), is24h);
                final String end = FormatUtils.formatTimeWith24h(schedule.getEndTime(), is24h);
                final int textId = R.string.parent_rules_time_formatter;

                holder.time.setText(String.format(getContext().getString(textId), begin, end));
            }
            else
            {
                holder.time.setVisibility(View.GONE);
            }
        }
        else
        {
            ProfileTimeLimit limit = (ProfileTimeLimit)item;

            holder.screenshot.setVisibility(View.VISIBLE);
            holder.screenshot.setEnabled(limit.isEnabled);
            // The icon is reset to the generic -1 rule icon and then overwritten as categories and
            // applications are checked, so the last matching branch decides the picture.
            holder.screenshot.setImageResource(ResourceMappers.getRuleIconAlt(getContext(), -1));

            if (!LibraryHelper.isNullOrEmpty(limit.categories))
            {
                // Several categories show the categories rule icon and every resolvable group
                // title. A single category picks its own rule icon through getRuleIdForCategoryId,
                // using the base adapter's category list.
                if (limit.categories.size() > 1)
                {
                    holder.screenshot.setImageResource(ResourceMappers.getRuleIconAlt(getContext(), resources.getInteger(R.integer.rule_id_categories)));
                    for (Long category : limit.categories)
                    {
                        Category data = findCategory(category);

                        if (data != null)
                        {
                            String text = ResourceMappers.getCategoryGroupTitle(getContext(), data.group);

                            joiner.add(text);
                        }
                    }
                }
                else
                {
                    long ruleId = ResourceMappers.getRuleIdForCategoryId(getContext(), limit.categories.get(0), getCategories());
                    holder.screenshot.setImageResource(ResourceMappers.getRuleIconAlt(getContext(), ruleId));
                    Category data = findCategory(limit.categories.get(0));

                    if (data != null)
                    {
                        String text = ResourceMappers.getCategoryGroupTitle(getContext(), data.group);

                        joiner.add(text);
                    }
                }
            }

            if (!LibraryHelper.isNullOrEmpty(limit.applications))
            {
                // Application data overrides any category icon. Several apps use the apps rule
                // icon, and a single app loads its own icon when it has a URL. For example, one
                // category and two apps end with the apps icon and the text "<group>, <app A>,
                // <app B>".
                if (limit.applications.size() > 1)
                {
                    holder.screenshot.setImageResource(ResourceMappers.getRuleIconAlt(getContext(), resources.getInteger(R.integer.rule_id_apps)));
                    for(Long application : limit.applications)
                    {
                        Application data = findDomain(application);

                        if (data != null)
                        {
                            joiner.add(data.name);
                        }
                    }
                }
                else
                {
                    Application data = findDomain(limit.applications.get(0));

                    if (data != null)
                    {
                        // Without an icon URL, the image stays as the category step or the -1
                        // default left it.
                        if (!TextUtils.isEmpty(data.icon))
                        {
                            Picasso.get().load(data.icon).into(holder.screenshot);
                        }

                        joiner.add(data.name);
                    }
                    else
                    {
                        joiner.add(ResourceMappers.getRuleTitle(getContext(), resources.getInteger(R.integer.rule_id_apps)));
                        holder.screenshot.setImageResource(ResourceMappers.getRuleIconAlt(getContext(), resources.getInteger(R.integer.rule_id_apps)));
                    }
                }

            }
            else if (TextUtils.equals(platform, "iOS"))
            {
                // With no applications on iOS, the rule is described as covering apps in general.
                joiner.add(ResourceMappers.getRuleTitle(getContext(), resources.getInteger(R.integer.rule_id_apps)));
                holder.screenshot.setImageResource(ResourceMappers.getRuleIconAlt(getContext(), resources.getInteger(R.integer.rule_id_apps)));
            }

            if (joiner.length() > 0)
            {
                holder.category.setText(FormatUtils.textOrDefault(getContext(), joiner.toString()));
            }
            else
            {
                holder.category.setText(FormatUtils.textOrDefault(getContext(), null));
            }

            // time limit is stored in seconds
            CharSequence formatted = DurationFormatter.formatDuration(getContext(), limit.timeLimit * 1000, 6);

            // timeLimit is multiplied by 1000 to give DurationFormatter milliseconds, so 5400
            // becomes 5,400,000. The result fills the time-limit format string.
            holder.time.setText(String.format(getContext().getString(R.string.parent_rules_time_limit_formatter), formatted));
        }

        holder.title.setText(item.name);

        // Enabled rules use the dark primary text color for the title and category, and disabled
        // rules use the regular one.
        if (item.isEnabled)
        {
            holder.title.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color_dark));
            holder.category.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color_dark));
        }
        else
        {
            holder.title.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color));
            holder.category.setTextColor(getContext().getResources().getColor(R.color.parent_primary_text_color));
        }

        holder.date.setVisibility(View.VISIBLE);

        // Weekdays are listed Monday to Sunday in that fixed order, for example "<Monday>,
        // <Friday>" when only those two flags are set. With no flags set, the helper is called
        // with null.
        StringJoiner joiner1 = new StringJoiner(", ");

        if (item.isMonday)
        {
            joiner1.add(getContext().getString(R.string.parent_monday));
        }

        if (item.isTuesday)
        {
            joiner1.add(getContext().getString(R.string.parent_tuesday));
        }

        if (item.isWednesday)
        {
            joiner1.add(getContext().getString(R.string.parent_wednesday));
        }

        if (item.isThursday)
        {
            joiner1.add(getContext().getString(R.string.parent_thursday));
        }

        if (item.isFriday)
        {
            joiner1.add(getContext().getString(R.string.parent_friday));
        }

        if (item.isSaturday)
        {
            joiner1.add(getContext().getString(R.string.parent_saturday));
        }

        if (item.isSunday)
        {
            joiner1.add(getContext().getString(R.string.parent_sunday));
        }

        if (joiner1.length() > 0)
        {
            holder.date.setText(FormatUtils.textOrDefault(getContext(), joiner1.toString()));
        }
        else
        {
            holder.date.setText(FormatUtils.textOrDefault(getContext(), null));
        }

        // The toggle is set from isEnabled on every bind, so a recycled row never keeps another
        // rule's state.
        holder.toggle.setChecked(item.isEnabled);
    }

    //endregion
}
