/*
 * Holds a TMDB images reply as Gson binds it: lists of backdrop and logo entries plus an id,
 * exposed through plain getters and setters. Both lists stay null until they are filled.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

public class TMDBImagesResponseAPI {
    public static final String EMPTY_IMAGES = "";
    private List<TMDBBackdropEntry> backdrops;

    private String id;

    private List<TMDBLogoEntry> logos;

    public List<TMDBBackdropEntry> getBackdrops() {
        return backdrops;
    }

    public String getId() {
        return id;
    }

    public List<TMDBLogoEntry> getLogos() {
        return logos;
    }

    public void setBackdrops(List<TMDBBackdropEntry> backdrops) {
        this.backdrops = backdrops;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogos(List<TMDBLogoEntry> logos) {
        this.logos = logos;
    }
}
