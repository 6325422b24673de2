package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LoadAccountNotificationRequest extends BaseRequest {
    public LoadAccountNotificationRequest(long id) {
        super(id);
    }
}
