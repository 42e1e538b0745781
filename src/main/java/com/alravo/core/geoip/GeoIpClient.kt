/*
 * Fetches one JSON document over HTTP from a URL decoded when the object initialises, and turns
 * its fields into a GeoInfo. fetch derives a client from the shared HttpClientBase client, sends a
 * GET, and throws IOException on a non-2xx code or when the status field is not "success".
 */
package com.alravo.core.geoip

import com.alravo.core.utils.BackupDns
import com.alravo.core.utils.CoreUtils
import com.alravo.core.utils.HttpClientBase
import com.alravo.core.utils.JsonUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Request

object GeoIpClient {

    private val API_URL = CoreUtils.base64Decode(
        "aHR0cHM6Ly9wcm8uaXAtYXBpLmNvbS9qc29uP2ZpZWxkcz0yMTgxODI2JmtleT1iZlphQUNBTXVzV0p1Sko="
    )

    @Throws(IOException::class)
    fun fetch(): GeoInfo {
        // Each call builds its own client from the shared one, with an 800 ms read timeout, no
        // retry and a BackupDns resolver.
        val client = HttpClientBase.getClient().newBuilder()
            .readTimeout(800, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .dns(BackupDns("203.0.113.10"))
            .build()

        val response = client.newCall(Request.Builder().url(API_URL).build()).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("request failed with code ${response.code()}")
        }

        // A response with no body fails here with NullPointerException rather than IOException.
        val body = response.body()!!.string()
        val json = JsonUtils.parseObject(body)

        if (JsonUtils.getString(json, "status") != "success") {
            throw IOException("status failed")
        }

        val continent = JsonUtils.getString(json, "continentCode")
        val country = JsonUtils.getString(json, "countryCode")
        val isp = JsonUtils.getString(json, "isp")
        // First word of the "as" field without its two-character prefix
        val asn = JsonUtils.getString(json, "as")?.split(" ")?.getOrNull(0)?.let {
            if (it.length >= 3) it.substring(2) else null
        }
        val lat = JsonUtils.getFloat(json, "lat")
        val lon = JsonUtils.getFloat(json, "lon")
        val mobile = JsonUtils.getBoolean(json, "mobile")

        return GeoInfo(continent, country, isp, asn, lat, lon, mobile)
    }
}
