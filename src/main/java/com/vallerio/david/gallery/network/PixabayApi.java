/*
 * Retrofit interface for the image search endpoint: a GET to api/ with query text, key, page
 * number and page size, parsed into SearchResult.
 */
package com.vallerio.david.gallery.network;

import com.vallerio.david.gallery.model.SearchResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PixabayApi {
    @GET("api/")
    Call<SearchResult> searchImages(@Query("q") String searchQuery, @Query("key") String apiKey,
                                    @Query("page") int pageNumber, @Query("per_page") int pageSize);
}
