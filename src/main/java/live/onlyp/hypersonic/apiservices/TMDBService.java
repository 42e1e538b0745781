/*
 * Describes the TMDB endpoints that TMDBAPI uses with Retrofit. Each method is a GET relative to
 * the base URL, with {id} filled from the id argument and @Query values appended to the fixed
 * query string.
 */
package live.onlyp.hypersonic.apiservices;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

@Keep
public interface TMDBService {
    /**
     * This is the only endpoint that takes the language per call; the others fix it in the path
     * string.
     */
    @GET("3/movie/{id}/images?api_key=YOUR_TMDB_API_KEY")
    Call<TMDBImagesResponseAPI> getMovieImages(@Path("id") String id, @Query("language") String language);

    @GET("3/search/movie?api_key=YOUR_TMDB_API_KEY&language=pt-BR&page=1&include_adult=false")
    Call<TMDBResponseAPI> getMovieInfo(@Query("query") String query);

    @GET("3/movie/{id}/videos?api_key=YOUR_TMDB_API_KEY&language=pt-BR")
    Call<TMDBVideosResponseAPI> getMovieTrailer(@Path("id") String id);

    @GET("3/search/tv?api_key=YOUR_TMDB_API_KEY&language=pt-BR&page=1&include_adult=false")
    Call<TMDBResponseAPI> getSeriesInfo(@Query("query") String query);

    @GET("")
    Call<TMDBVideosResponseAPI> getSeriesTrailer(@Path("id") String id);
}
