/*
 * Holds one city's identity and naming fields, filled from the weather service's JSON or set
 * directly, and formats them for display.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city as the weather service names it: id, name, country, state, time zone, and the hot city it
 * belongs to in the city list that ships with the app (parent).
 */
public class CityInfo {
    private String cityId;
    private String cityName;
    private String country;
    private String state;
    private String timeZone;
    private String parent;

    /**
     * Leaves every field null until the setters run.
     */
    public CityInfo() {
    }

    public CityInfo(String cityId, String cityName, String country, String state, String timeZone, String parent) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.country = country;
        this.state = state;
        this.timeZone = timeZone;
        this.parent = parent;
    }

    /** A city as the weather service sends it. */
    public CityInfo(JSONObject city) throws JSONException {
        // getString throws JSONException when "id" or "name" is missing, while country, state and
        // zone fall back to null. A city built from JSON always has a null parent.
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * There is no setter for parent; it is set only through the six-argument constructor.
     */
    public String getParent() {
        return parent;
    }

    /** "name, state, country", leaving out what is missing. */
    public String getDisplayName() {
        // cityName must be set, because StringBuilder throws NullPointerException on a null
        // string. Empty parts are skipped as well: name "Lyon", state "" and country "FR" give
        // "Lyon, FR".
        StringBuilder name = new StringBuilder(cityName);
        if (state != null && state.length() > 0) {
            name.append(", ").append(state);
        }
        if (country != null && country.length() > 0) {
            name.append(", ").append(country);
        }
        return name.toString();
    }

}
