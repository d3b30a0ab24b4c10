// Stand-in for Cling's UPnP device model: a device with its details (the friendly name).
package org.fourthline.cling.model.meta;

/**
 * Keeps only details, unlike Cling's full device model.
 */
public abstract class Device<DI, D extends Device, S> {
    private final DeviceDetails details;

    protected Device(String friendlyName) {
        details = new DeviceDetails(friendlyName);
    }

    public DeviceDetails getDetails() {
        return details;
    }
}
