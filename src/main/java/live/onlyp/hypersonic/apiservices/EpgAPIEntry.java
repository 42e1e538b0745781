/*
 * Maps one XML programme-guide entry through Simple XML annotations: channel, start, stop and the
 * two timestamp attributes, plus title and desc child elements. Every mapping is optional, so any
 * missing value stays null. Callers read the raw strings or ask for start and stop as Dates, and
 * toString builds a labelled dump from both forms. @Keep stops the shrinker from removing the
 * class that the XML binder reaches by reflection.
 */
package live.onlyp.hypersonic.apiservices;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import strings.StringDecoder;

@Root
@Keep
public class EpgAPIEntry {
    public static final String EMPTY_TEXT = "";

    @Attribute(required = false)
    private String start;

    @Attribute(required = false)
    private String stop;

    @Element(name = "title", required = false)
    private String title;

    @Element(name = "desc", required = false)
    private String description;

    @Attribute(required = false)
    private String start_timestamp;

    @Attribute(required = false)
    private String stop_timestamp;

    @Attribute(name = "channel", required = false)
    private String channelId;

    /**
     * A separate formatter is built with each entry, and its pattern is decoded at construction;
     * both Date getters parse with it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}));

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public String getStart() {
        return start;
    }

    /**
     * Any parse failure, including a null or malformed start, yields the current time instead of
     * an exception. Callers therefore cannot tell a bad value from a programme that starts now.
     */
    public Date getStartAsDate() {
        try {
            return sdf.parse(start);
        } catch (Exception e) {
            return new Date();
        }
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public String getStop() {
        return stop;
    }

    /**
     * Uses the same fallback as getStartAsDate, so a stop value that fails to parse becomes the
     * moment of the call.
     */
    public Date getStopAsDate() {
        try {
            return sdf.parse(stop);
        } catch (Exception e) {
            return new Date();
        }
    }

    public String getStop_timestamp() {
        return stop_timestamp;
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

    public void setStart(String start) {
        this.start = start;
    }

    public void setStart_timestamp(String start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public void setStop_timestamp(String stop_timestamp) {
        this.stop_timestamp = stop_timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Calls both Date getters, so an unparsable start or stop shows the time of the call. Null
     * fields are written as the text null by StringBuilder.append.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.append(this.start);
        sb.append('\'');
        sb.append(StringDecoder.decode(new byte[]{}));
        Date startAsDate = getStartAsDate();
        sb.append(startAsDate.toString());
        sb.append('\'');
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.append(this.stop);
        sb.append('\'');
        sb.append(StringDecoder.decode(new byte[]{}));
        Date stopAsDate = getStopAsDate();
        sb.append(stopAsDate.toString());
        sb.append('\'');
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.append(this.channelId);
        sb.append('\'');
        sb.append(StringDecoder.decode(new byte[]{}));
        sb.append(this.title);
        sb.append('\'');
        sb.append(StringDecoder.decode(new byte[]{}));
        return sb.append(this.description).toString();
    }
}
