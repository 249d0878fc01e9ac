/*
 * Declares the form POSTs and the one GET that Retrofit turns into calls against NetworkService's
 * base URL. Each method returns a Call to execute or enqueue, and every call except getReferals
 * reads its reply as a Post.
 */
package ps.bitcoinmininglite2.app;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's user calls. Users are kept by the first 8 digits of their account id (ID).
 */
public interface JSONApi {

    @FormUrlEncoded
    @POST("add.php")
    Call<Post> add(@Field("REF_CODE") String refCode, @Field("ID") int id, @Field("VALUE") long value, @Field("NAME") String name);

    @GET("get_user.php")
    Call<UserModel> getReferals(@Query("ID") String id);

    @FormUrlEncoded
    @POST("update10.php")
    Call<Post> update10(@Field("ID") String id);

    @FormUrlEncoded
    @POST("update_value.php")
    Call<Post> updateValue(@Field("ID") int id, @Field("VALUE") long value);

    @FormUrlEncoded
    @POST("update_booster6.php")
    Call<Post> updateBooster6(@Field("ID") String id);

    @FormUrlEncoded
    @POST("update_booster24.php")
    Call<Post> updateBooster24(@Field("ID") String id);

    @FormUrlEncoded
    @POST("update_booster.php")
    Call<Post> updateBooster(@Field("ID") String id);

    @FormUrlEncoded
    @POST("update_bonus.php")
    Call<Post> updateBonus(@Field("ID") String id);

    @FormUrlEncoded
    @POST("update_referals.php")
    Call<Post> updateReferals(@Field("REF_CODE") String refCode);
}
