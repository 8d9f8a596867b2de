package com.zendelia.ruletgaja.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the device's geocoding service: every Geocoder finds the address set here, or none.
 */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {

    public static Address address;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return address == null ? Collections.emptyList() : Collections.singletonList(address);
    }
}
