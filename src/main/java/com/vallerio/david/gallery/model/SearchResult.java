package com.vallerio.david.gallery.model;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

    @a_2
    @c_2(a = "hits")
    private List<ImageHit> hits = null;

    /**
     * Milliseconds since epoch, compared against System.currentTimeMillis. It stays 0 unless set.
     */
    private long timestamp;

    public List<ImageHit> getHits() {
        // Returns a new empty list, so adding to it does not change this result.
        if (hits == null) {
            return new ArrayList<>();
        }

        return hits;
    }

    public void setTimestamp(long timestampMilliSec) {
        this.timestamp = timestampMilliSec;
    }


    public void setHits(List<ImageHit> hits) {
        this.hits = hits;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
