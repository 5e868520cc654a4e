/*
 * Searches customers by keyword, with offset and limit paging and an official-only flag. A static
 * helper fills an omitted officialOnly with false before delegating.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.user.SearchMyCustomerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchMyCustomerApi {
   @GET("api/v4/search/search_my_customer")
   Call<SearchMyCustomerResponse> searchMyCustomer(@Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit, @Query("official_only") boolean officialOnly);

   public static final class DefaultImpls {
      /**
       * A non-null handler is rejected with UnsupportedOperationException; otherwise the call is
       * forwarded to the given api instance.
       */
      public static Call<SearchMyCustomerResponse> searchMyCustomer(SearchMyCustomerApi api, String keyword, int offset, int limit, boolean officialOnly, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchMyCustomer");
         } else {
            // Only bit 8 is read: it marks officialOnly as omitted. With mask 8 the flag is sent
            // as false, and with mask 0 the caller's value is kept.
            if ((mask & 8) != 0) {
               officialOnly = false;
            }

            return api.searchMyCustomer(keyword, offset, limit, officialOnly);
         }
      }
   }
}
