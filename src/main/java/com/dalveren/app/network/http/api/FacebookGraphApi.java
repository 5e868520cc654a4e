/*
 * Issues a GET to a caller-supplied absolute or relative URL. It returns the typed response
 * through an RxJava Observable.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FacebookGraphResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FacebookGraphApi {
   @GET
   Observable<FacebookGraphResponse> getFacebookGraph(@Url String url);
}
