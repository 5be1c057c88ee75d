package com.evrotia.goscreenlock.theme.gridy.getjar.weather.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city as the weather service names it: id, name, country (region), state (zone), time zone
 * (code), and the hot city it belongs to in the city list that ships with the app (parent).
 */
public class CityInfo {
    private String cityId;
    private String cityName;
    private String region;
    private String zone;
    private String code;
    private String parent;

    public CityInfo() {
    }

    public CityInfo(String cityId, String cityName, String region, String zone, String code, String parent) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.region = region;
        this.zone = zone;
        this.code = code;
        this.parent = parent;
    }

    /** A city as the weather service sends it. */
    public CityInfo(JSONObject city) throws JSONException {
        this(city.getString("id"), city.getString("name"), city.optString("country", null), city.optString("state", null),
                city.optString("zone", null), null);
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }


    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /** The country. */
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /** The state. */
    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /** The time zone. */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParent() {
        return parent;
    }

    /** "name, state, country", leaving out what is missing. */
    public String getDisplayName() {
        StringBuilder name = new StringBuilder(cityName);
        if (zone != null && zone.length() > 0) {
            name.append(", ").append(zone);
        }
        if (region != null && region.length() > 0) {
            name.append(", ").append(region);
        }
        return name.toString();
    }

}
