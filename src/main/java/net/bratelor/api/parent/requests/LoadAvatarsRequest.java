package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

/**
 * Adds no fields. An instance holds only what BaseEntity's no-argument constructor sets.
 */
public class LoadAvatarsRequest extends BaseEntity {
}
