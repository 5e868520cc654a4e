/*
 * Declares Retrofit endpoints for the native home page. getHomePageData sends the pixel ratio,
 * per-section version strings, location and feature flags as query parameters, while fetchUrl and
 * postUrl reach any URL they are given. The Observable methods emit the raw ResponseBody for
 * callers to parse. getRemoteTags instead returns a Call, which must be executed or enqueued.
 */
package com.dalveren.app.network.http.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomePageApi {

    /**
     * Holds a static helper that forwards to getHomePageData on the given api instance, so any
     * HomePageApi implementation can be called with masked version arguments.
     */
    final class DefaultArgs {

        // Passes null for each version argument whose bit is set in defaultsMask
        public static io.reactivex.Observable<ResponseBody> getHomePageData$default(HomePageApi api, float pixelRatio,
                String landingPageBannersVersion, String skinnyBannersVersion, String homeSquaresVersion,
                String homeSquaresBackgroundVersion, String dpCarouselVersion, String dpScrollingVersion,
                String location, String lat, String lon, boolean fsNeedPersonalize, boolean fsSortSoldOut,
                boolean fsWithMegaSaleItems, boolean ftDpQuickBuy, String homeCarouselSpaceKey,
                String skinnySpaceKey, int defaultsMask, Object superCall) {
            // A non-null superCall is always rejected, so callers must pass null.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHomePageData");
            }
            // Bits 2 through 0x40 map in order to the six version arguments, and other bits have
            // no effect. Example: a defaultsMask of 6 (2|4) nulls landingPageBannersVersion and
            // skinnyBannersVersion and passes the rest unchanged. Retrofit leaves null @Query
            // values out of the URL.
            return api.getHomePageData(pixelRatio,
                    (defaultsMask & 2) != 0 ? null : landingPageBannersVersion,
                    (defaultsMask & 4) != 0 ? null : skinnyBannersVersion,
                    (defaultsMask & 8) != 0 ? null : homeSquaresVersion,
                    (defaultsMask & 0x10) != 0 ? null : homeSquaresBackgroundVersion,
                    (defaultsMask & 0x20) != 0 ? null : dpCarouselVersion,
                    (defaultsMask & 0x40) != 0 ? null : dpScrollingVersion,
                    location, lat, lon, fsNeedPersonalize, fsSortSoldOut, fsWithMegaSaleItems, ftDpQuickBuy,
                    homeCarouselSpaceKey, skinnySpaceKey);
        }

    }

    /**
     * The booleans and the float go into the query string in their string forms, such as "true" or
     * "1.5".
     */
    @GET("api/v4/native/homepage")
    io.reactivex.Observable<ResponseBody> getHomePageData(
            @Query("pixel_ratio") float pixelRatio,
            @Query("landing_page_banners_version") String landingPageBannersVersion,
            @Query("skinny_banners_version") String skinnyBannersVersion,
            @Query("home_squares_version") String homeSquaresVersion,
            @Query("home_squares_background_version") String homeSquaresBackgroundVersion,
            @Query("dp_carousel_version") String dpCarouselVersion,
            @Query("dp_scrolling_version") String dpScrollingVersion,
            @Query("location") String location,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("fs_need_personalize") boolean fsNeedPersonalize,
            @Query("fs_sort_soldout") boolean fsSortSoldOut,
            @Query("fs_with_mega_sale_items") boolean fsWithMegaSaleItems,
            @Query("ft_dp_quick_buy") boolean ftDpQuickBuy,
            @Query("home_carousel_space_key") String homeCarouselSpaceKey,
            @Query("skinny_space_key") String skinnySpaceKey
    );

    @GET
    io.reactivex.Observable<ResponseBody> fetchUrl(@Url String url);

    /**
     * The tags the native home's online templates are published under ({"data":[{"key","name"}]}),
     * for the remote tag page (RemoteTagSelectionActivity).
     */
    @GET("api/v4/native/homepage/remote_tags")
    retrofit2.Call<ResponseBody> getRemoteTags();

    /**
     * Posts the given body unchanged to the URL, and its media type comes from the RequestBody.
     */
    @POST
    io.reactivex.Observable<ResponseBody> postUrl(@Url String url, @Body RequestBody body);
}
