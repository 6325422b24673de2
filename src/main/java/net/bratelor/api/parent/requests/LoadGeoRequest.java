package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

/**
 * The no-argument form equals an id of 0, so an omitted id and an explicit 0 look the same.
 */
public class LoadGeoRequest extends BaseEntity {
    public LoadGeoRequest() {
        super(0L);
    }

    public LoadGeoRequest(long id) {
        super(id);
    }
}
