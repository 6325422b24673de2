package net.bratelor.library.local.model;

import net.bratelor.library.api.base.model.BaseItem;

/**
 * Item carrying only an on/off state.
 */
public class ToggleItem extends BaseItem
{
	private final boolean enabled;

	/**
	 * Constructor
	 */
	public ToggleItem()
	{
		// Default state is enabled.
		this(true);
	}

	/**
	 * Constructor
	 *
	 * @param enabled state
	 */
	public ToggleItem(boolean enabled)
	{
		// Every toggle item gets id -1, so they cannot be told apart by id.
		super(-1L);
		this.enabled = enabled;
	}

	/**
	 * Gets the enabled state.
	 *
	 * @return value
	 */
	public boolean isEnabled()
	{
		return this.enabled;
	}
}
