/*
 * Keeps one process-wide AppDatabase. The synchronized getInstance creates it on the first call
 * and returns the same instance on every later call. The constructor makes a builder from the
 * given Context and registers a callback whose onCreate runs one SQL statement through execSQL. It
 * then sets builder.g, calls builder.a() and casts the result to AppDatabase.
 */
package live.onlyp.hypersonic.db;

import android.content.Context;

import androidx.room.g_2;
import androidx.room.h_2;

import sqlite.SupportDatabase;

import java.util.ArrayList;

import framework.FrameworkDatabase;
import strings.StringDecoder;

public class FastTempDatabaseClient {
    public static final String EMPTY_VALUE = "";
    private static FastTempDatabaseClient mInstance;

    private Context mCtx;
    private AppDatabase appDatabase;

    private FastTempDatabaseClient(Context mCtx) {
        this.mCtx = mCtx;

        g_2 builder = new g_2(mCtx);
        // runs a statement once the database has been created
        h_2 callback = new h_2() {
            @Override
            public void onCreate(SupportDatabase db) {
                ((FrameworkDatabase) db).execSQL(StringDecoder.decode(new byte[]{}));
            }
        };
        // The builder's callback list may be null at this point, so it is created before the
        // callback is added.
        if (builder.d == null) {
            builder.d = new ArrayList<>();
        }
        builder.d.add(callback);
        builder.g = true;
        appDatabase = (AppDatabase) builder.a();
    }

    /**
     * Being synchronized stops two concurrent first calls from each building a database. Once the
     * instance exists, the Context passed on later calls is ignored.
     */
    public static synchronized FastTempDatabaseClient getInstance(Context mCtx) {
        if (mInstance == null) {
            mInstance = new FastTempDatabaseClient(mCtx);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
