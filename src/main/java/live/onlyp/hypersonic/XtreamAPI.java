/*
 * Fetches channel, movie, series and EPG data from one server with one set of credentials. The
 * constructor builds a single OkHttpClient that resolves hostnames over DNS-over-HTTPS from the
 * given DnsSetting and shares it between two Retrofit instances, one decoding JSON with Gson and
 * one decoding XML with SimpleXML, each with a RetryCallAdapterFactory built with 4. The getters
 * run their calls synchronously on the calling thread and read the current username and password
 * on each call, so the setters take effect from the next request.
 */
package live.onlyp.hypersonic;

import android.util.Log;

import androidx.annotation.Keep;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import apidata.SeriesJson;

import com.alibaba.fastjson2.JSON;

import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.DnsSetting;
import live.onlyp.hypersonic.apiservices.EpgAPI;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.RetryCallAdapterFactory;
import live.onlyp.hypersonic.apiservices.SeriesResponseAPI;
import live.onlyp.hypersonic.apiservices.XtreamService;
import live.onlyp.hypersonic.apiservices.XtreamXMLService;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.dnsoverhttps.DnsOverHttps;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import strings.StringDecoder;

@Keep
public class XtreamAPI {
    Retrofit retrofitJson;
    Retrofit retrofitXml;

    XtreamService xtreamServiceJson;
    XtreamXMLService xtreamServiceXml;

    /**
     * Fixed at construction and used by both Retrofit instances; Retrofit rejects a base URL whose
     * path does not end in a slash.
     */
    private final String baseURL;

    private String username;
    private String password;

    OkHttpClient httpClient;

    public XtreamAPI(String baseURL, String username, String password, DnsSetting dnsSetting){
        this.baseURL = baseURL;
        this.username = username;
        this.password = password;

        // Plain client that carries the DNS-over-HTTPS lookups; bootstrapDnsHosts supplies the
        // addresses used to reach the query server itself.
        OkHttpClient defaultClient = new OkHttpClient.Builder().build();
        DnsOverHttps dns;

        // HttpUrl.parse returns null for a malformed query address, which requireNonNull turns
        // into a NullPointerException; an unresolvable primary or secondary address is rethrown
        // unchecked, so construction fails in either case.
        try {
            dns = new DnsOverHttps.Builder().client(defaultClient)
                    .url(Objects.requireNonNull(HttpUrl.parse(dnsSetting.getDnsQueryAddr())))
                    .bootstrapDnsHosts(InetAddress.getByName(dnsSetting.getDnsPrimary()),
                            InetAddress.getByName(dnsSetting.getDnsSecondary()))
                    .build();

        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }

        httpClient = new OkHttpClient.Builder().dns(dns)
                .callTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        retrofitJson = new Retrofit.Builder()
                .baseUrl(this.baseURL)
                .client(httpClient)
                .addCallAdapterFactory(new RetryCallAdapterFactory(4))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        xtreamServiceJson = retrofitJson.create(XtreamService.class);

        retrofitXml = new Retrofit.Builder()
                .baseUrl(this.baseURL)
                .client(httpClient)
                .addCallAdapterFactory(new RetryCallAdapterFactory(4))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        xtreamServiceXml = retrofitXml.create(XtreamXMLService.class);

    }

    public String getBaseURL() {
        return baseURL;
    }

    public List<ChannelAPI> getChannels(){
        Call<List<ChannelAPI>> call = xtreamServiceJson.getChannels(username, password);
        List<ChannelAPI> channels = new ArrayList<>();
        try {
            // body() is null when the server answers with a non-success status, so callers can get
            // null here, while a thrown failure returns the empty list instead.
            channels = call.execute().body();
        } catch (Exception ignored){}

        return channels;
    }

    public EpgAPI getEpg(){
        Call<EpgAPI> call = xtreamServiceXml.getEpg(username, password);
        EpgAPI xml = new EpgAPI();
        try {
            // Unlike the list getters, a null body is forced into the catch, so this method falls
            // back to an empty EpgAPI instead of returning null.
            xml = Objects.requireNonNull(call.execute().body());
        } catch (Exception e){
            Log.d(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), e);
        }

        return xml;
    }

    public List<MovieAPI> getMovies(){
        Call<List<MovieAPI>> call = xtreamServiceJson.getMovies(username, password);
        List<MovieAPI> movies = new ArrayList<>();
        try {
            movies = call.execute().body();
        } catch (Exception ignored){}

        return movies;
    }

    public String getPassword() {
        return password;
    }

    public List<SeriesJson> getSeries() {
        // Bypasses Retrofit and its retry wrapper, building the URL by plain concatenation of the
        // base URL, decoded fragments and the raw credentials, then parsing the body with
        // fastjson2.
        Request call = new Request.Builder().url(
                baseURL
                        + StringDecoder.decode(new byte[]{})
                        + username + StringDecoder.decode(new byte[]{})
                        + password)
                .build();
        // try-with-resources closes the response; an IOException is rethrown unchecked, so unlike
        // the other getters a network failure reaches the caller.
        try (Response res = httpClient.newCall(call).execute()) {
            List<SeriesJson> series = JSON.parseArray(res.body().string(), SeriesJson.class);

            return series;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public SeriesResponseAPI getSeriesInfo(int id) {
        Call<SeriesResponseAPI> call = xtreamServiceJson.getSeriesInfo(username, password, String.valueOf(id));
        SeriesResponseAPI series = new SeriesResponseAPI();
        try {
            // Same null-body and empty-fallback behaviour as getChannels; the id is sent as its
            // decimal string.
            series = call.execute().body();
        } catch (Exception ignored){}

        return series;
    }

    public static final String EMPTY = "";

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public void setPassword(String password) {
        this.password = password;
    }
}
