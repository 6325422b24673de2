package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;
import net.bratelor.library.api.parent.models.CategoryOverride;

/**
 * Category override request
 */
public class CategoryOverrideRequest extends BaseEvent
{
    private final CategoryOverride categoryOverride;

    /**
     * Creates a new category override request
     *
     * @param categoryOverride
     */
    public CategoryOverrideRequest(CategoryOverride categoryOverride)
    {
        // No id is passed to BaseEvent here; the override is stored by reference and may be null.
        this.categoryOverride = categoryOverride;
    }

    /**
     * @return the categoryOverride
     */
    public CategoryOverride getCategoryOverride()
    {
        return categoryOverride;
    }
}
