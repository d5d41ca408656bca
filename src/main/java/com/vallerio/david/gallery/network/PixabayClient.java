/*
 * Lazily creates one shared Retrofit instance and API proxy in static fields, and returns that
 * proxy on every later call. The pixabay.url system property can replace the default base URL and
 * is read only on the first build.
 */
package com.vallerio.david.gallery.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PixabayClient {

    private static PixabayApi pixabayApi;
    private static Retrofit retrofit;

    public static PixabayApi getApi() {
        if (pixabayApi != null)
            return pixabayApi;

        if (retrofit == null)
            buildRetrofit();

        pixabayApi = retrofit.create(PixabayApi.class);

        return pixabayApi;
    }

    private static void buildRetrofit() {
        // Retrofit rejects a base URL that does not end in a slash, so an overriding property must
        // end with one.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("pixabay.url", "https://pixabay.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
