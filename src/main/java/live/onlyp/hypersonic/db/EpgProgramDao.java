/*
 * Declares the storage operations for programme entries and leaves the queries to subclasses. Only
 * updateAll is built here, from nukeTable followed by insertMultiple.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class EpgProgramDao {

    public static final String EMPTY_VALUE = "";

    public abstract void insert(EpgProgram epgProgram);

    public abstract void insertMultiple(List<EpgProgram> epgPrograms);

    public abstract void update(EpgProgram epgProgram);

    public abstract List<EpgProgram> getAll();

    public abstract EpgProgram getCurrent(String channelId, long time);

    public abstract EpgProgram getNext(String channelId, long time);
    public abstract EpgProgram getNext2(String channelId, long time);
    public abstract EpgProgram getNext3(String channelId, long time);

    public abstract void nukeTable();

    /**
     * Replaces the whole table: it deletes every row first and then inserts the list, so rows
     * missing from the list are gone afterwards. Nothing here wraps the two calls together;
     * EpgProgramDao_Impl overrides this to run both in one transaction.
     */
    public void updateAll(List<EpgProgram> epgPrograms) {
        this.nukeTable();
        this.insertMultiple(epgPrograms);
    }
}
