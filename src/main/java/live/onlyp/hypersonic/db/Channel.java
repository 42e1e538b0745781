/*
 * Holds one live channel as a plain serializable record: its integer keys, display name, logo
 * address, guide key and category, then four program slots (current, next, and two after that) of
 * title, description, start and stop, plus a favorite flag. Sorting compares names only, and
 * toString builds a one-line dump of most fields.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.Date;

import strings.StringDecoder;

/**
 * Serializable requires every non-transient field to be serializable as well; String, Date and
 * primitives all are, so any new field of another type needs the same check.
 */
public class Channel implements Serializable, Comparable<Channel> {

    public static final String EMPTY_VALUE = "";

    /**
     * id, num and streamId are three independent integers, and nothing in this class keeps them in
     * step with one another.
     */
    private int id;
    private int num;
    private String name;
    private int streamId;
    private String logoUrl;
    /**
     * The guide key is text, unlike the integer keys. It starts as null and stays null until set,
     * and toString then prints null.
     */
    private String epgId;
    /**
     * ChannelCategory carries both its own id and a categoryId, so check which of the two a query
     * compares this value against before changing it.
     */
    private int categoryId;
    // Current program information
    private String currentProgramTitle;
    /**
     * The four fields of each slot are set independently, so a slot may be only partly filled; a
     * title does not imply that start and stop times are present.
     */
    private String currentProgramDescription;
    private Date currentProgramStart;
    private Date currentProgramStop;
    // Next program information
    private String nextProgramTitle;
    private String nextProgramDescription;
    private Date nextProgramStart;
    private Date nextProgramStop;
    // Program after that
    private String nextProgram2Title;
    private String nextProgram2Description;
    private Date nextProgram2Start;
    private Date nextProgram2Stop;
    // Program after that
    private String nextProgram3Title;
    private String nextProgram3Description;
    private Date nextProgram3Start;
    private Date nextProgram3Stop;

    /**
     * The favorite state lives only on this object: toString leaves it out and compareTo ignores
     * it.
     */
    private boolean favorite;

    @Override
    public int compareTo(Channel channel) {
        return this.getName().compareTo(channel.getName());
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCurrentProgramDescription() {
        return currentProgramDescription;
    }

    public Date getCurrentProgramStart() {
        // Returns the stored Date itself, not a copy, so calling setTime on the result changes
        // this channel's start time; every Date getter here behaves the same way.
        return currentProgramStart;
    }

    public Date getCurrentProgramStop() {
        return currentProgramStop;
    }

    public String getCurrentProgramTitle() {
        return currentProgramTitle;
    }

    public String getEpgId() {
        return epgId;
    }

    public int getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getNextProgram2Description() {
        return nextProgram2Description;
    }

    public Date getNextProgram2Start() {
        return nextProgram2Start;
    }

    public Date getNextProgram2Stop() {
        return nextProgram2Stop;
    }

    public String getNextProgram2Title() {
        return nextProgram2Title;
    }

    public String getNextProgram3Description() {
        return nextProgram3Description;
    }

    public Date getNextProgram3Start() {
        return nextProgram3Start;
    }

    public Date getNextProgram3Stop() {
        return nextProgram3Stop;
    }

    public String getNextProgram3Title() {
        return nextProgram3Title;
    }

    public String getNextProgramDescription() {
        return nextProgramDescription;
    }

    public Date getNextProgramStart() {
        return nextProgramStart;
    }

    public Date getNextProgramStop() {
        return nextProgramStop;
    }

    public String getNextProgramTitle() {
        return nextProgramTitle;
    }

    public int getNum() {
        return num;
    }

    public int getStreamId() {
        return streamId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrentProgramDescription(String currentProgramDescription) {
        this.currentProgramDescription = currentProgramDescription;
    }

    public void setCurrentProgramStart(Date currentProgramStart) {
        // Keeps the caller's Date reference, so later changes to that Date object show up here;
        // all Date setters work this way.
        this.currentProgramStart = currentProgramStart;
    }

    public void setCurrentProgramStop(Date currentProgramStop) {
        this.currentProgramStop = currentProgramStop;
    }

    public void setCurrentProgramTitle(String currentProgramTitle) {
        this.currentProgramTitle = currentProgramTitle;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextProgram2Description(String nextProgram2Description) {
        this.nextProgram2Description = nextProgram2Description;
    }

    public void setNextProgram2Start(Date nextProgram2Start) {
        this.nextProgram2Start = nextProgram2Start;
    }

    public void setNextProgram2Stop(Date nextProgram2Stop) {
        this.nextProgram2Stop = nextProgram2Stop;
    }

    public void setNextProgram2Title(String nextProgram2Title) {
        this.nextProgram2Title = nextProgram2Title;
    }

    public void setNextProgram3Description(String nextProgram3Description) {
        this.nextProgram3Description = nextProgram3Description;
    }

    public void setNextProgram3Start(Date nextProgram3Start) {
        this.nextProgram3Start = nextProgram3Start;
    }

    public void setNextProgram3Stop(Date nextProgram3Stop) {
        this.nextProgram3Stop = nextProgram3Stop;
    }

    public void setNextProgram3Title(String nextProgram3Title) {
        this.nextProgram3Title = nextProgram3Title;
    }

    public void setNextProgramDescription(String nextProgramDescription) {
        this.nextProgramDescription = nextProgramDescription;
    }

    public void setNextProgramStart(Date nextProgramStart) {
        this.nextProgramStart = nextProgramStart;
    }

    public void setNextProgramStop(Date nextProgramStop) {
        this.nextProgramStop = nextProgramStop;
    }

    public void setNextProgramTitle(String nextProgramTitle) {
        this.nextProgramTitle = nextProgramTitle;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    @Override
    public String toString() {
        // Places the result of a StringDecoder.decode call before each field and wraps text fields
        // in single quotes. It ends with the third upcoming stop time and a closing brace;
        // favorite is left out, and null fields print as null.
        return StringDecoder.decode(new byte[]{})
                + StringDecoder.decode(new byte[]{}) + this.id
                + StringDecoder.decode(new byte[]{}) + this.num
                + StringDecoder.decode(new byte[]{}) + this.name + "'"
                + StringDecoder.decode(new byte[]{}) + this.streamId
                + StringDecoder.decode(new byte[]{}) + this.logoUrl
                + "'" + StringDecoder.decode(new byte[]{})
                + this.epgId + "'"
                + StringDecoder.decode(new byte[]{})
                + this.categoryId + StringDecoder.decode(new byte[]{})
                + this.currentProgramTitle + "'" + StringDecoder.decode(new byte[]{})
                + this.currentProgramDescription + "'" + StringDecoder.decode(new byte[]{})
                + this.currentProgramStart + StringDecoder.decode(new byte[]{})
                + this.currentProgramStop + StringDecoder.decode(new byte[]{})
                + this.nextProgramTitle + "'" + StringDecoder.decode(new byte[]{})
                + this.nextProgramDescription + "'" + StringDecoder.decode(new byte[]{})
                + this.nextProgramStart + StringDecoder.decode(new byte[]{}) + this.nextProgramStop
                + StringDecoder.decode(new byte[]{}) + this.nextProgram2Title + "'"
                + StringDecoder.decode(new byte[]{}) + this.nextProgram2Description + "'"
                + StringDecoder.decode(new byte[]{}) + this.nextProgram2Start
                + StringDecoder.decode(new byte[]{}) + this.nextProgram2Stop
                + StringDecoder.decode(new byte[]{}) + this.nextProgram3Title + "'"
                + StringDecoder.decode(new byte[]{}) + this.nextProgram3Description + "'"
                + StringDecoder.decode(new byte[]{}) + this.nextProgram3Start
                + StringDecoder.decode(new byte[]{}) + this.nextProgram3Stop + "}";
    }
}
