/*
 * Carries a location record (unit, coordinates, distance, auth id) and signs it once, at
 * construction. The constructor assigns all five fields, then turns the toString() output into a
 * key-sorted map and passes it to TokenUtils.getToken, storing the result in the inherited sign
 * field. Signing happens only there, so sign reflects the constructor's arguments; the setters
 * change fields without recomputing it.
 */
package com.almera.tools.http.requestbean;

import com.alibaba.fastjson.JSON;
import com.almera.tools.TokenUtils;

import java.util.SortedMap;

public class SaveAppdbLocationInfo extends CommonPramBean {
    /**
     * unitId : 123
     * thisLong : uuw==
     * thisLat : hhg==
     * distance : 12
     * authId : fwhh==
     * sign : DFCGW==
     */

    String unitId;
    String thisLong;
    String thisLat;
    String distance;
    String authId;

    public SaveAppdbLocationInfo(String unitId, String thisLong, String thisLat, String distance, String authId) {
        this.unitId = unitId;
        this.thisLong = thisLong;
        this.thisLat = thisLat;
        this.distance = distance;
        this.authId = authId;
        // The fields are assigned before this line so they are present when toString() runs; the
        // SortedMap gives getToken its keys in sorted order.
        SortedMap jsonObject=JSON.parseObject(toString(),SortedMap.class);
        sign=TokenUtils.getToken(jsonObject);
    }

    public String getAuthId() {
        return authId;
    }

    public String getDistance() {
        return distance;
    }

    public String getThisLat() {
        return thisLat;
    }

    public String getThisLong() {
        return thisLong;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setThisLat(String thisLat) {
        this.thisLat = thisLat;
    }

    public void setThisLong(String thisLong) {
        this.thisLong = thisLong;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
