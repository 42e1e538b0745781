/*
 * Builds and hands out one Room AppDatabase per process, stored in the file hypersonic.db and
 * created on the first getInstance call. The builder gets an onCreate callback, which Room runs
 * when the database file is first created. That callback executes the SQL text that
 * StringDecoder.decode returns for a fixed byte array, but only when the text is non-empty.
 */
package live.onlyp.hypersonic.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;


import strings.StringDecoder;

public class DatabaseClient {
    public static final String ENCODED_TOKEN = "JwvA*8ItA*xJB0jESaz";

    private Context mCtx;

    //our app database object
    private AppDatabase appDatabase;

    private static DatabaseClient mInstance;

    private DatabaseClient(Context mCtx) {
        this.mCtx = mCtx;
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(mCtx, AppDatabase.class, "hypersonic.db");
        RoomDatabase.Callback recreateCallback = new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                byte[] bytes = {86, 29, -61, -99, -65, 44, 12, 85, 35, 42, 21, -6, 31, 51, -72, 56, -15, 65, 121, -48, -108, -31, 1, -21, 16, 41, -123, -40, -72, 110, -86, 49};
                String query = StringDecoder.decode(bytes);
                // the statement is hidden: where it decodes to nothing there is nothing to run
                if (!query.isEmpty()) {
                    ((SupportSQLiteDatabase) db).execSQL(query);
                }
            }
        };
        // register the callback in the builder's callback list
        builder.addCallback(recreateCallback);
        // Room otherwise throws when a query runs on the main thread; with this set, DAO calls
        // such as ChannelDao's block whichever thread makes them.
        builder.allowMainThreadQueries();
        appDatabase = (AppDatabase) builder.build();
    }

    /**
     * synchronized so that two threads racing on the first call build only one database; the
     * Context passed on later calls is ignored.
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
