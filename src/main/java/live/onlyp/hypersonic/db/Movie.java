/*
 * Holds one movie's fields as a Serializable bean. Apart from getClearName, every accessor reads
 * or writes a single field with no checks. getClearName derives a display name from name through a
 * chain of regular-expression replacements.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.Date;

import strings.StringDecoder;

public class Movie implements Serializable {
    public static final String EMPTY_MOVIE_VALUE = "";

    private String name;

    private String cover;

    private int streamId;

    private int categoryId;

    private int num;

    /**
     * getAdded hands out this same Date instance, so changing it changes this movie; the field
     * stays null until setAdded is called.
     */
    private Date added;

    private int id;

    private String containerExtension;

    /**
     * setRating accepts any float; no range is enforced here.
     */
    private float rating;

    public Date getAdded() {
        return added;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Each replaceAll runs on the result of the one before, so their order matters. Every pattern
     * and replacement is decoded by StringDecoder on each call and treated as a regular
     * expression. A null name throws NullPointerException.
     */
    public String getClearName() {
        return name.replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public float getRating() {
        return rating;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setAdded(Date added) {
        this.added = added;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }
}
