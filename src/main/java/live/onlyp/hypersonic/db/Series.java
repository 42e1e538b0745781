/*
 * Holds one series record as mutable fields exposed through getters and setters, with no checks in
 * any setter, and implements Serializable so instances can go through Java object serialization.
 * Every getter except getClearName returns its field as stored. getClearName builds a derived form
 * of name on each call and leaves the stored name unchanged. Unset fields keep Java defaults: null
 * for the strings and the date, 0 for the numbers.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.Date;

import strings.StringDecoder;

public class Series implements Serializable {

    public static final String EMPTY_NAME = "";

    private int id;

    private String cover;
    private String plot, cast, director, genre, releaseDate, backdrop, trailer;
    private String name;
    private float rating;
    private int num, seriesId, categoryId;

    private Date lastModified;

    public String getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    public int getCategoryId() {
        return categoryId;
    }

    // Applies a fixed chain of pattern replacements to the name.
    public String getClearName() {
        // Each of the twelve replaceAll calls works on the output of the one before, so the order
        // of the pairs matters. The first argument is compiled as a regular expression, and in the
        // second, $ and backslash have special meaning. Pattern and replacement are decoded again
        // on every call, and a null name throws NullPointerException before any replacement runs.
        return name.replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
                .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    }

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * record's value too; setLastModified likewise keeps the caller's instance.
     */
    public Date getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPlot() {
        return plot;
    }

    public float getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastModified(Date date) {
        lastModified = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

}
