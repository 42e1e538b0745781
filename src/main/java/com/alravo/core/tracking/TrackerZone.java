package com.alravo.core.tracking;

public enum TrackerZone {
    Europe(TrackerZoneUrls.EUROPE_URL),
    HongKong(TrackerZoneUrls.HONG_KONG_URL),
    USA(TrackerZoneUrls.USA_URL),
    China(TrackerZoneUrls.CHINA_URL);

    private final String value;

    TrackerZone(String value) {
        this.value = value;
    }

    public final String address() {
        return this.value;
    }

    public final String getValue() {
        return this.value;
    }
}
