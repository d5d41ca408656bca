package com.vallerio.david.gallery.network;

import com.vallerio.david.gallery.model.SearchResult;

import e.b.f;
import e.b.t;

public interface PixabayApi {
    @f(a = "api/")
    e.b_2<SearchResult> searchImages(@t(a = "q") String searchQuery, @t(a = "key") String apiKey,
                                     @t(a = "page") int pageNumber, @t(a = "per_page") int pageSize);
}
