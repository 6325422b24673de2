/*
 * Request that always passes 0 as its id to BaseEntity.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

public class ZeroIdRequest extends BaseEntity {
    public ZeroIdRequest() {
        super(0L);
    }
}
