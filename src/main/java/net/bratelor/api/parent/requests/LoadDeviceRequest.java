package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

/**
 * Carries only the entity id; the constructor passes it through unchecked.
 */
public class LoadDeviceRequest extends BaseEntity {
    public LoadDeviceRequest(long id) {
        super(id);
    }
}
