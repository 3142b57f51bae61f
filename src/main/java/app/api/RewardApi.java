/*
 * Declares the reward server's endpoints as a Retrofit interface, which
 * AppUtils.getRetrofit().create(RewardApi.class) turns into callable requests. Each method sends a
 * POST to its path, resolved against the client's base address, with its @Field values
 * form-encoded under the given names. signIn's reply, RegistrationResponse, carries the userId and
 * securityToken that every other method takes. AdHiddenListener reads those values and the version
 * from the shared preferences before calling. Each reply is parsed by Gson into the matching
 * app.model class.
 */
package app.api;

import android.net.Uri;

import app.model.AddCoinsResponse;
import app.model.AppOpenResponse;
import app.model.InviteDataResponse;
import app.model.OfferClickResponse;
import app.model.OfferDetailsResponse;
import app.model.OfferListResponse;
import app.model.ProfileResponse;
import app.model.RedeemDataResponse;
import app.model.RedeemSubmitResponse;
import app.model.RegistrationResponse;
import app.model.TransactionsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The reward server's calls. Every call but signIn carries the user's id and security token, and
 * the app's version.
 */
public interface RewardApi {

    /**
     * Sends the Google account's details. photoUrl is a Uri, so Retrofit writes it out as a
     * string.
     */
    @FormUrlEncoded
    @POST("signIn")
    Call<RegistrationResponse> signIn(@Field("email") String email,
            @Field("name") String name,
            @Field("googleId") String googleId,
            @Field("photoUrl") Uri photoUrl,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode);

    /**
     * Takes only the common fields. The reply lists OfferListResponse.Offer entries, each with an
     * int id.
     */
    @FormUrlEncoded
    @POST("getOfferList")
    Call<OfferListResponse> getOfferList(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode);

    /**
     * offerId is a String here, while OfferListResponse.Offer.id is an int.
     */
    @FormUrlEncoded
    @POST("getOfferDetails")
    Call<OfferDetailsResponse> getOfferDetails(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode,
            @Field("offerId") String offerId);

    /**
     * The reply's link field carries the address returned for the clicked offer.
     */
    @FormUrlEncoded
    @POST("clickOffer")
    Call<OfferClickResponse> clickOffer(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode,
            @Field("offerId") String offerId);

    /**
     * AdHiddenListener sends coins as 0, count as the tapped tile's position and title as the
     * fragment's title. The reply carries the new videoCount and totalUserAmount.
     */
    @FormUrlEncoded
    @POST("addCoins")
    Call<AddCoinsResponse> addCoins(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode,
            @Field("coins") int coins,
            @Field("count") int count,
            @Field("title") String title);

    /**
     * Takes only the common fields. The reply reports its status in statusCode rather than status.
     */
    @FormUrlEncoded
    @POST("appOpen")
    Call<AppOpenResponse> appOpen(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode);

    /**
     * method is sent as a plain string. getProfile and updateProfile both reply with
     * ProfileResponse.
     */
    @FormUrlEncoded
    @POST("getProfile")
    Call<ProfileResponse> getProfile(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode,
            @Field("method") String method);

    /**
     * Every profile value, dob included, goes as a string, and no format is checked here.
     */
    @FormUrlEncoded
    @POST("updateProfile")
    Call<ProfileResponse> updateProfile(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode,
            @Field("method") String method,
            @Field("name") String name,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("gender") String gender,
            @Field("address") String address,
            @Field("occupation") String occupation,
            @Field("dob") String dob);

    /**
     * The reply gives the selectable amounts as strings and minimumAmount as an int.
     */
    @FormUrlEncoded
    @POST("getRedeemData")
    Call<RedeemDataResponse> getRedeemData(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode);

    /**
     * amount is a String, like the entries of RedeemDataResponse.amounts. The reply reports its
     * status in code.
     */
    @FormUrlEncoded
    @POST("submitRedeem")
    Call<RedeemSubmitResponse> submitRedeem(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode,
            @Field("paymentMethod") String paymentMethod,
            @Field("number") String number,
            @Field("amount") String amount);

    /**
     * Takes only the common fields and returns the user's history as TransactionsResponse.
     */
    @FormUrlEncoded
    @POST("getTransactions")
    Call<TransactionsResponse> getTransactions(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode);

    /**
     * Takes only the common fields and returns the sharing texts and image.
     */
    @FormUrlEncoded
    @POST("getInviteData")
    Call<InviteDataResponse> getInviteData(@Field("userId") int userId,
            @Field("securityToken") String securityToken,
            @Field("versionName") String versionName,
            @Field("versionCode") int versionCode);
}
