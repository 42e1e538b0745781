package live.onlyp.hypersonic;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part for the hidden servers that the app asks through OkHttp. Their base address is a StaticLoader
 * value, empty here, so the app builds an address with no scheme (e.g. "recommended/"), which OkHttp refuses before
 * any request is made; on a device the real value makes it the server's URL. Here such an address stands for the
 * hidden server: the request is built under a host name that never resolves (.invalid), and when the app sends it,
 * it waits for the answer that a try or a test hands over (answer), through the app's own callback. Every other
 * request is left as it is. Its two shadows are registered in robolectric.properties.
 */
public final class HiddenServer {
    private static final String HOST = "hidden.invalid";
    private static final List<Object[]> waiting = new ArrayList<>();

    /** Answers the last request that waits for a hidden server with this JSON (HTTP 200), through its callback. */
    public static void answer(String json) throws IOException {
        Object[] request = waiting.remove(waiting.size() - 1);
        Call call = (Call) request[0];
        Response response = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(200)
                .message("OK").body(ResponseBody.create(MediaType.get("application/json"), json)).build();
        ((Callback) request[1]).onResponse(call, response);
    }

    /** An address with no scheme is the hidden server's. */
    @Implements(value = Request.Builder.class, isInAndroidSdk = false)
    public static class RequestBuilderShadow {
        @RealObject
        private Request.Builder builder;

        @Implementation
        public Request.Builder url(String url) {
            if (!url.contains(":")) {
                return builder.url(HttpUrl.get("http://" + HOST + "/" + url));
            }
            return reflector(RequestBuilder.class, builder).url(url);
        }
    }

    /** A request sent to the hidden server waits for its answer. */
    @Implements(className = "okhttp3.RealCall", isInAndroidSdk = false)
    public static class CallShadow {
        @RealObject
        private Call call;

        @Implementation
        public void enqueue(Callback callback) {
            if (call.request().url().host().equals(HOST)) {
                waiting.add(new Object[]{call, callback});
                return;
            }
            reflector(RealCall.class, call).enqueue(callback);
        }
    }

    @ForType(Request.Builder.class)
    interface RequestBuilder {
        @Direct
        Request.Builder url(String url);
    }

    @ForType(className = "okhttp3.RealCall")
    interface RealCall {
        @Direct
        void enqueue(Callback callback);
    }
}
