package com.vallerio.david.gallery.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.model.SearchResult;

/**
 * Turns a SearchResult or an ImageHit into text and back. The text is the simple class name, a
 * colon, then the JSON, for example "ImageHit:{...}".
 */
public class ImageItemCodec {

    @SuppressWarnings("unchecked")
    public static String encode(Object item) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) new Gson().getAdapter(item.getClass());
        return item.getClass().getSimpleName() + ":" + adapter.toJson(item);
    }

    @SuppressWarnings("unchecked")
    public static <T> T decode(String text) {
        int colon = text.indexOf(':');
        String name = text.substring(0, colon);
        Class<?> cls;
        if (name.equals(SearchResult.class.getSimpleName()))
            cls = SearchResult.class;
        else if (name.equals(ImageHit.class.getSimpleName()))
            cls = ImageHit.class;
        else
            throw new IllegalArgumentException("Unknown item type: " + name);
        String json = text.substring(colon + 1);
        return (T) new Gson().fromJson(json, cls);
    }
}
