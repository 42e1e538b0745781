/*
 * Holds one programme entry: a numeric id, the channel it belongs to, a title, a description and
 * start and stop times, with plain getters and setters. It implements Serializable, and every
 * field is a type that can be serialized. EpgProgramDao_Impl fills these fields from rows of
 * epg_programs and binds them back when writing.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.Date;

import strings.StringDecoder;

public class EpgProgram implements Serializable {

    public static final String EMPTY_VALUE = "";

    /**
     * Row key. On insert, the query's nullif(?, 0) binds an id of 0 as NULL, so entities never
     * given an id do not all claim key 0.
     */
    private int id;

    private String channelId;
    private String title;
    private String description;

    /**
     * Both times are stored as long columns through Converters.dateToTimestamp, and a null result
     * from the converter is written as SQL NULL.
     */
    private Date start;
    private Date stop;

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public Date getStart() {
        return start;
    }

    public Date getStop() {
        return stop;
    }

    public String getTitle() {
        return title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Joins decoded fragments with every field in declaration order. Dates print through
        // Date.toString, and null fields print as "null".
        return StringDecoder.decode(new byte[]{}) + "" + StringDecoder.decode(new byte[]{}) + id + "" + StringDecoder.decode(new byte[]{}) + channelId + "" + StringDecoder.decode(new byte[]{}) + title + "" + StringDecoder.decode(new byte[]{}) + description + "" + StringDecoder.decode(new byte[]{}) + start + "" + StringDecoder.decode(new byte[]{}) + stop + "";
    }
}
