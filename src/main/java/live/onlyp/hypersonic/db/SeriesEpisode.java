/*
 * Holds one episode of a series: its id, title, cover, episode and season numbers, owning series
 * id, container extension, a watched flag and a selected season, each with a plain getter and
 * setter. It implements Serializable and has no transient fields, so Java serialization writes all
 * of them.
 */
package live.onlyp.hypersonic.db;

import android.support.v4.media.StringConcat;

import java.io.Serializable;

import strings.StringDecoder;

public class SeriesEpisode implements Serializable {

    public static final String EMPTY_VALUE = "";

    String containerExtension;

    String cover;

    int episodeNum;

    /**
     * The episode id is text, unlike the integer seriesId.
     */
    String id;

    int seasonNum;

    int selectedSeason;

    int seriesId;

    String title;

    boolean watched;

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCover() {
        return cover;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getId() {
        return id;
    }

    public int getSeasonNum() {
        return seasonNum;
    }

    public int getSelectedSeason() {
        return selectedSeason;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisodeNum(int episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeasonNum(int seasonNum) {
        this.seasonNum = seasonNum;
    }

    public void setSelectedSeason(int selectedSeason) {
        this.selectedSeason = selectedSeason;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    @Override
    public String toString() {
        // Builds a one-line description from id, title, cover, episodeNum and containerExtension,
        // with a single quote after each of id, title and cover and labels taken from
        // StringDecoder. A null id, title or cover is appended as the text null. The builder,
        // containerExtension and the closing "'}" are then passed to StringConcat.appendToString,
        // whose result is returned.
        return StringConcat.appendToString(new StringBuilder()
                        .append(StringDecoder.decode(new byte[]{}))
                        .append(StringDecoder.decode(new byte[]{}))
                        .append(id).append('\'')
                        .append(StringDecoder.decode(new byte[]{}))
                        .append(title).append('\'')
                        .append(StringDecoder.decode(new byte[]{}))
                        .append(cover).append('\'')
                        .append(StringDecoder.decode(new byte[]{}))
                        .append(episodeNum)
                        .append(StringDecoder.decode(new byte[]{})),
                containerExtension, "'}");
    }

}
