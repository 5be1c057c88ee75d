package com.evrotia.goscreenlock.theme.gridy.getjar.weather.model;

/**
 * A city as the weather service names it: id, name, country (region), state (zone) and time zone
 * (code).
 */
public class CityInfo {
    private String cityId;
    private String cityName;
    private String region;
    private String zone;
    private String code;

    public CityInfo() {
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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
