/*
 * Wraps the TMDBService Retrofit interface in blocking calls that never throw. The constructor
 * builds a Gson-backed Retrofit client from a decoded base URL, and each getter runs its call with
 * execute() on the calling thread and returns the body. Any exception inside a getter leaves the
 * freshly constructed, empty response object as the result.
 */
package live.onlyp.hypersonic.apiservices;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import strings.StringDecoder;

public class TMDBAPI {
    public static final String EMPTY_TMDB = "";
    Retrofit retrofit;
    TMDBService tmdbService;

    public TMDBAPI() {
        String MOVIE_SERIES_API_URL = StringDecoder.decode(new byte[]{});
        // If the base URL is rejected, Retrofit's builder throws IllegalArgumentException, which
        // is caught here. tmdbService then stays null, so every getter fails with a
        // NullPointerException inside its own try and returns the empty default.
        try {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MOVIE_SERIES_API_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            tmdbService = retrofit.create(TMDBService.class);
        } catch (IllegalArgumentException ignored) {}
    }
    public TMDBImagesResponseAPI getMovieImages(int movieTmdbId, String developerLanguageCode) {
        TMDBImagesResponseAPI response = new TMDBImagesResponseAPI();
        try {
            Call<TMDBImagesResponseAPI> call = tmdbService.getMovieImages(String.valueOf(movieTmdbId), developerLanguageCode);
            // execute() blocks, so on Android's main thread it throws a network-on-main-thread
            // exception and the empty object is returned. body() is null for a non-2xx reply, so
            // callers can receive null.
            response = call.execute().body();
        } catch (Exception ignored) {}
        return response;
    }
    public TMDBResponseAPI getMovieInfo(String movieTitle) {
        TMDBResponseAPI response = new TMDBResponseAPI();
        try {
            Call<TMDBResponseAPI> call = tmdbService.getMovieInfo(movieTitle);
            response = call.execute().body();
        } catch (Exception ignored) {}
        return response;
    }
    public TMDBVideosResponseAPI getMovieTrailer(int movieTmdbId) {
        TMDBVideosResponseAPI response = new TMDBVideosResponseAPI();
        try {
            Call<TMDBVideosResponseAPI> call = tmdbService.getMovieTrailer(String.valueOf(movieTmdbId));
            response = call.execute().body();
        } catch (Exception ignored) {}
        return response;
    }
    public TMDBResponseAPI getSeriesInfo(String seriesName) {
        TMDBResponseAPI responseBody = new TMDBResponseAPI();
        try {
            Call<TMDBResponseAPI> call = tmdbService.getSeriesInfo(seriesName);
            responseBody = call.execute().body();
        } catch (Exception ignored) {}
        return responseBody;
    }
    public TMDBVideosResponseAPI getSeriesTrailer(int seriesTmdbId) {
        TMDBVideosResponseAPI response = new TMDBVideosResponseAPI();
        try {
            Call<TMDBVideosResponseAPI> call = tmdbService.getSeriesTrailer(String.valueOf(seriesTmdbId));
            response = call.execute().body();
        } catch (Exception ignored) {}
        return response;
    }
}
