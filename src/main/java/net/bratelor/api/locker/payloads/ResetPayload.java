/*
 * Declares no fields; its single member is an empty public constructor.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;

public class ResetPayload extends BaseEntity {

    public ResetPayload() {
    }
}
