package com.vallerio.david.gallery.utils;

import com.google.b.c.a_2;
import com.google.b.d.c_2;
import com.google.b.e_2;
import com.google.b.t;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.model.SearchResult;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Turns a SearchResult or an ImageHit into text and back. The text is the simple class name, a
 * colon, then the JSON, for example "ImageHit:{...}".
 */
public class ImageItemCodec {

    @SuppressWarnings("unchecked")
    public static String encode(Object item) {
        StringWriter json = new StringWriter();
        t<Object> adapter = (t<Object>) new e_2().a(a_2.a(item.getClass()));
        try {
            adapter.a(new c_2(json), item);
        } catch (IOException e) {
            // A StringWriter does not throw.
            throw new AssertionError(e);
        }
        return item.getClass().getSimpleName() + ":" + json;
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
        return (T) new e_2().a(a_2.a(cls)).b(new com.google.b.d.a_2(new StringReader(json)));
    }
}
