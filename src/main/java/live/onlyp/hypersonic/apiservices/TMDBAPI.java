package live.onlyp.hypersonic.apiservices;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import y7.StringDecoder;

public class TMDBAPI {
    public static final String EMPTY_TMDB = "";
    Retrofit retrofit;
    TMDBService tmdbService;

    public TMDBAPI() {
        String MOVIE_SERIES_API_URL = StringDecoder.decode(new byte[]{});
        retrofit = new Retrofit.Builder()
                .baseUrl(MOVIE_SERIES_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        tmdbService = retrofit.create(TMDBService.class);
    }
    public TMDBImagesResponseAPI getMovieImages(int movieTmdbId, String developerLanguageCode) {
        Call<TMDBImagesResponseAPI> call = tmdbService.getMovieImages(String.valueOf(movieTmdbId), developerLanguageCode);
        TMDBImagesResponseAPI response = new TMDBImagesResponseAPI();
        try {
            response = call.execute().body();
        } catch (Exception ignored) {}
        return response;
    }
    public TMDBResponseAPI getMovieInfo(String movieTitle) {
        Call<TMDBResponseAPI> call = tmdbService.getMovieInfo(movieTitle);
        TMDBResponseAPI response = new TMDBResponseAPI();
        try {
            response = call.execute().body();
        } catch (Exception ignored) {}
        return response;
    }
    public TMDBVideosResponseAPI getMovieTrailer(int movieTmdbId) {
        Call<TMDBVideosResponseAPI> call = tmdbService.getMovieTrailer(String.valueOf(movieTmdbId));
        TMDBVideosResponseAPI response = new TMDBVideosResponseAPI();
        try {
            response = call.execute().body();
        } catch (Exception ignored) {}
        return response;
    }
    public TMDBResponseAPI getSeriesInfo(String seriesName) {
        Call<TMDBResponseAPI> call = tmdbService.getSeriesInfo(seriesName);
        TMDBResponseAPI responseBody = new TMDBResponseAPI();
        try {
            responseBody = call.execute().body();
        } catch (Exception ignored) {}
        return responseBody;
    }
    public TMDBVideosResponseAPI getSeriesTrailer(int seriesTmdbId) {
        Call<TMDBVideosResponseAPI> call = tmdbService.getSeriesTrailer(String.valueOf(seriesTmdbId));
        TMDBVideosResponseAPI response = new TMDBVideosResponseAPI();
        try {
            response = call.execute().body();
        } catch (Exception ignored) {}
        return response;
    }
}
