/*
 * Exposes a Device through a getter; nothing here assigns the field, so it defaults to null.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;
import net.bratelor.api.parent.models.Device;

public class DeviceHolder extends BaseRequest {
    private Device device;

    public Device getDevice() {
        return this.device;
    }
}
