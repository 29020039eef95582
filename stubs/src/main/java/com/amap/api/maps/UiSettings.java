/* Stand-in for AMap's map SDK. */
package com.amap.api.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled;

    /**
     * Only stores the flag; unlike AMap, no locate button appears or hides.
     */
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
}
