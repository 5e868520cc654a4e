package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.FacebookGraphResponse;

import io.reactivex.l;
import retrofit2.http.f;
import retrofit2.http.y;

public interface FacebookGraphApi {
   /**
    * The annotation carries no path, so each call supplies the whole url.
    */
   @f
   l<FacebookGraphResponse> getFacebookGraph(@y String url);
}
