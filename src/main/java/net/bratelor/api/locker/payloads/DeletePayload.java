/*
 * No fields beyond BaseEntity; only an explicit public no-argument constructor.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;

public class DeletePayload extends BaseEntity {

    public DeletePayload() {
    }
}
