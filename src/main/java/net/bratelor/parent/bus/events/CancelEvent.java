package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;

/**
 * Cancel action
 */

public class CancelEvent extends BaseEntity
{
}
