/*
 * Request holding just the id handed to the BaseEntity constructor.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

public class IdRequestF extends BaseEntity {
    public IdRequestF(long id) {
        super(id);
    }
}
