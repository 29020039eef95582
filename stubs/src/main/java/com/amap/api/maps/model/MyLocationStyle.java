/* Stand-in for AMap's map SDK: how the own position is followed. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    private long interval = 1000;
    private int type;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }
    public MyLocationStyle myLocationType(int type) { this.type = type; return this; }
    public long getInterval() { return interval; }
    public int getMyLocationType() { return type; }
}
