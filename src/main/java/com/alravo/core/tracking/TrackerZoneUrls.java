package com.alravo.core.tracking;

import com.alravo.core.utils.CoreUtils;

public final class TrackerZoneUrls {

    public static final String EUROPE_URL = CoreUtils.base64Decode("");
    public static final String HONG_KONG_URL = CoreUtils.base64Decode("");
    public static final String USA_URL = CoreUtils.base64Decode("");
    public static final String CHINA_URL = CoreUtils.base64Decode("");

}
