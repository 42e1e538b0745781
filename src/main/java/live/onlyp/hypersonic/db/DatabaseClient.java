package live.onlyp.hypersonic.db;

import android.content.Context;

import androidx.room.g_2;
import androidx.room.h_2;

import j3.a_2;

import java.util.ArrayList;

import k3.b_2;

import strings.StringDecoder;

public class DatabaseClient {
    public static final String ENCODED_TOKEN = "JwvA*8ItA*xJB0jESaz";

    private Context mCtx;

    //our app database object
    private AppDatabase appDatabase;

    private static DatabaseClient mInstance;

    /**
     * The callback is added to the builder before the database is built, so it is in place if the
     * database gets created on first open.
     */
    private DatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        g_2 builder = new g_2(mCtx);
        h_2 recreateCallback = new h_2() {
            @Override
            public void onCreate(a_2 db) {
                byte[] bytes = {86, 29, -61, -99, -65, 44, 12, 85, 35, 42, 21, -6, 31, 51, -72, 56, -15, 65, 121, -48, -108, -31, 1, -21, 16, 41, -123, -40, -72, 110, -86, 49};
                String query = StringDecoder.decode(bytes);
                ((b_2) db).b(query);
            }
        };
        // register the callback in the builder's callback list
        if (builder.d == null) {
            // The builder's callback list may not exist yet, so it is created on first use.
            builder.d = new ArrayList<>();
        }
        builder.d.add(recreateCallback);
        builder.g = true;
        appDatabase = (AppDatabase) builder.a();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two database instances; the Context
     * given on the first call is the one kept for the lifetime of the process.
     */
    public static synchronized DatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
