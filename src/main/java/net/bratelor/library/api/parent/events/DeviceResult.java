/*
 * Result event that holds one device, returned as it is by its getter.
 */
package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;
import net.bratelor.library.api.parent.models.Device;

/**
 * Device result
 */
public class DeviceResult extends BaseEvent
{
    /**
     * Not final, and starts as null by Java's defaults.
     */
    private Device device;

    /**
     * @return the device
     */
    public Device getDevice()
    {
        return device;
    }
}
