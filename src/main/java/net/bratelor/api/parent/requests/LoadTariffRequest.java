package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

/**
 * Carries only the entity id; the constructor passes it through unchecked.
 */
public class LoadTariffRequest extends BaseEntity {
    public LoadTariffRequest(long id) {
        super(id);
    }
}
