package apidata;

import com.alibaba.fastjson2.JSONObject;

/** One series of the panel's series list, read by key (DataSyncTask). */
public class SeriesJson extends JSONObject {

    public int getInt(String key) {
        return getIntValue(key);
    }

    public float getRating() {
        return getFloatValue("rating_5based");
    }

    public String[] getBackdropArray() {
        // A missing backdrop_path key makes getJSONArray return null, and this call then throws.
        return getJSONArray("backdrop_path").toArray(String.class);
    }
}
