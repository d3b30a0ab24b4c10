// Stand-in for Cling's UPnP device details: only the friendly name.
package org.fourthline.cling.model.meta;

/**
 * Holds only the friendly name, unlike Cling's details.
 */
public class DeviceDetails {
    private final String friendlyName;

    DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
