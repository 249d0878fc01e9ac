/*
 * Builds one Retrofit instance on the first getInstance call and hands out JSONApi proxies from
 * it. The Gson date format decides how Post's date fields are parsed.
 */
package ps.bitcoinmininglite2.app;

import android.content.Context;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide Retrofit client of the backend; dates travel as "yyyy-MM-dd HH:mm:ss".
 */
public class NetworkService {
    /**
     * Retrofit requires a base URL that ends in "/", so relative paths such as "add.php" resolve
     * beneath it.
     */
    private static final String BASE_URL = "https://app-server.example/";
    private static NetworkService instance;
    private final Retrofit retrofit;

    private NetworkService() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .build();
    }

    public static NetworkService getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkService();
        }
        return instance;
    }

    public JSONApi getJSONApi() {
        // Each call creates a new proxy.
        return retrofit.create(JSONApi.class);
    }
}
