package live.onlyp.hypersonic.apiservices;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The panel's XMLTV programme guide. */
public interface XtreamXMLService {
        /**
         * The username and password travel as query parameters of the GET.
         */
        @GET("xmltv.php")
        Call<EpgAPI> getEpg(@Query("username") String username,
                            @Query("password") String password);
}
