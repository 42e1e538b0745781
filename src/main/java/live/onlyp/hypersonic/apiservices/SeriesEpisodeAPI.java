package live.onlyp.hypersonic.apiservices;

/** One episode of a get_series_info answer (an element of its "episodes" lists). */
public class SeriesEpisodeAPI {
    private String id;
    private int episode_num;
    private int season;
    private String title;
    private String container_extension;
    /**
     * Only movie_image is read from the nested info object.
     */
    private Info info;

    public String getId() {
        return id;
    }

    public int getEpisode_num() {
        return episode_num;
    }

    public int getSeason() {
        return season;
    }

    public String getTitle() {
        return title;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    /**
     * Null when the episode has no info object or the object has no image.
     */
    public String getCover() {
        return info == null ? null : info.movie_image;
    }

    private static class Info {
        private String movie_image;
    }
}
