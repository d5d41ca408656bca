package com.vallerio.david.gallery.network;

import e.m;

public class PixabayClient {

    private static PixabayApi pixabayApi;
    private static m retrofit;

    /**
     * Created on the first call and cached in static fields, so later calls return the same
     * instance.
     */
    public static PixabayApi getApi() {
        if (pixabayApi != null)
            return pixabayApi;

        if (retrofit == null)
            buildRetrofit();

        pixabayApi = retrofit.a(PixabayApi.class);

        return pixabayApi;
    }

    private static void buildRetrofit() {
        retrofit = new m.a_2()
                .a("https://pixabay.com/")
                .a(e.a.a.a_2.a())
                .a();
    }
}
