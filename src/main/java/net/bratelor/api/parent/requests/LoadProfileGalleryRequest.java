package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LoadProfileGalleryRequest extends BaseRequest {
    public LoadProfileGalleryRequest(long id) {
        super(id);
    }
}
