/*
 * Groups the episodes of one season under its number; seasons sort, compare equal and hash by that
 * number alone.
 */
package live.onlyp.hypersonic.db;

import java.io.Serializable;
import java.util.List;

import strings.StringDecoder;

public class SeriesSeason implements Comparable<SeriesSeason>, Serializable {

    public static final String EMPTY_VALUE = "";

    List<SeriesEpisode> episodes;

    int number;

    @Override
    public int compareTo(SeriesSeason season) {
        return number - season.getNumber();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SeriesSeason)) {
            return false;
        }
        SeriesSeason that = (SeriesSeason) o;
        // Two seasons are equal when their numbers match, whatever episodes they hold.
        return super.equals(o) || this.getNumber() == that.getNumber();
    }

    @Override
    public int hashCode() {
        // The hash is the number itself, which agrees with equals, so a HashSet keeps one season
        // per number.
        return number;
    }

    public List<SeriesEpisode> getEpisodes() {
        return episodes;
    }

    public int getNumber() {
        return number;
    }

    public void setEpisodes(List<SeriesEpisode> episodes) {
        this.episodes = episodes;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return
                StringDecoder.decode(new byte[]{}) +
                        StringDecoder.decode(new byte[]{}) +
                        number +
                        StringDecoder.decode(new byte[]{}) +
                        episodes +
                        "";
    }
}
