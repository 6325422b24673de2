/*
 * Result event that holds one category override and exposes it through a getter.
 */
package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;
import net.bratelor.library.api.parent.models.CategoryOverride;

/**
 * Category Override result
 */
public class CategoryOverrideResult extends BaseEvent
{
    /**
     * Not final, so Java starts it as null.
     */
    private CategoryOverride categoryOverride;

    /**
     * @return the categoryOverride
     */
    public CategoryOverride getCategoryOverride()
    {
        return categoryOverride;
    }
}
