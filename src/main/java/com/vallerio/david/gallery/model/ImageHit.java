package com.vallerio.david.gallery.model;

import com.google.b.a.a_2;
import com.google.b.a.c_2;

/**
 * A single image entry. Each c_2 value is the JSON key read and written for its field.
 */
public class ImageHit {

    @a_2
    @c_2(a = "previewURL")
    private String previewUrl;
    /**
     * Primitive fields keep 0 when their key is missing or the JSON value is null.
     */
    @a_2
    @c_2(a = "previewHeight")
    private int previewHeight;
    @a_2
    @c_2(a = "previewWidth")
    private int previewWidth;

    @a_2
    @c_2(a = "imageURL")
    private String imageUrl;
    @a_2
    @c_2(a = "largeImageURL")
    private String largeImageUrl;
    @a_2
    @c_2(a = "webformatURL")
    private String webformatUrl;

    @a_2
    @c_2(a = "id")
    private int id;

    @a_2
    @c_2(a = "pageURL")
    private String pageUrl;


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
