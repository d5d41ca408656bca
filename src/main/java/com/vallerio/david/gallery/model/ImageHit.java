/*
 * Plain data holder for one image returned by a search, bound to JSON through Gson annotations and
 * read through getters only.
 */
package com.vallerio.david.gallery.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single image entry. Each SerializedName value is the JSON key read and written for its
 * field.
 */
public class ImageHit {

    /**
     * Expose marks each field for Gson configurations that bind only exposed fields.
     */
    @Expose
    @SerializedName("previewURL")
    private String previewUrl;
    /**
     * Int fields stay 0 when their key is absent from the JSON.
     */
    @Expose
    @SerializedName("previewHeight")
    private int previewHeight;
    @Expose
    @SerializedName("previewWidth")
    private int previewWidth;

    @Expose
    @SerializedName("imageURL")
    private String imageUrl;
    @Expose
    @SerializedName("largeImageURL")
    private String largeImageUrl;
    @Expose
    @SerializedName("webformatURL")
    private String webformatUrl;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("pageURL")
    private String pageUrl;


    /**
     * largeImageUrl comes straight from the JSON, while ImageUrls.buildLargeUrl derives a size
     * variant from webformatUrl instead.
     */
    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getWebformatUrl() {
        return webformatUrl;
    }

    public int getId() {
        return id;
    }
}
