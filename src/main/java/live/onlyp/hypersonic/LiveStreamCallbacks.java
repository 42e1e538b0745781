package live.onlyp.hypersonic;

import com.alravo.core.segment.HlsSegmentIdGenerator;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callbacks of the live streams (R8 merged them as j0.h_2); kind 25 is the error listener of the live player's promo
 * request, kind 26 names HLS segments for the P2P engine.
 */
public final class LiveStreamCallbacks implements HlsSegmentIdGenerator, Response.ErrorListener {
    /**
     * Neither method reads kind; each interface method serves its own kind.
     */
    public final int kind;

    public LiveStreamCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final String onSegmentId(String streamId, long sn, String segmentUrl, String range) {
        // The segment's address without its query (the access token) names it, so every viewer of a channel
        // shares it; a byte range keeps the parts of one file apart
        int query = segmentUrl.indexOf('?');
        // "a/seg12.ts?t=x" with range "0-99" gives "a/seg12.ts|0-99". The streamId and sn
        // arguments play no part in the id.
        String id = query < 0 ? segmentUrl : segmentUrl.substring(0, query);
        return range == null ? id : id + "|" + range;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // 25, the live player's promo request: a failed one leaves the promo and the message as they are until
        // the next request
    }
}
