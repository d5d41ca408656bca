/*
 * Holds the image hits of one search plus the time in milliseconds at which it was produced, which
 * SearchCache compares to the current time to expire entries.
 */
package com.vallerio.david.gallery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

    @Expose
    @SerializedName("hits")
    private List<ImageHit> hits = null;

    private long timestamp;

    public List<ImageHit> getHits() {
        // A missing list yields a new empty list, so anything added to it is not kept.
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
