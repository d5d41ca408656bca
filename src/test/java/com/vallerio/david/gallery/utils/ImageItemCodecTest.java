package com.vallerio.david.gallery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.model.SearchResult;

import org.junit.Test;

/** The API's keys reach the models' fields through the reflective binding. */
public class ImageItemCodecTest {

    @Test
    public void apiKeysLandInTheFieldsAndTheTimestampRoundTrips() {
        SearchResult result = ImageItemCodec.decode("SearchResult:{\"total\":1,\"hits\":[{\"id\":7,"
                + "\"previewURL\":\"p\",\"previewWidth\":150,\"previewHeight\":100,\"webformatURL\":\"w_640.png\","
                + "\"largeImageURL\":\"l\",\"pageURL\":\"g\",\"tags\":\"x\"}]}");
        ImageHit hit = result.getHits().get(0);
        assertEquals(7, hit.getId());
        assertEquals("p", hit.getPreviewUrl());
        assertEquals(150, hit.getPreviewWidth());
        assertEquals(100, hit.getPreviewHeight());
        assertEquals("w_640.png", hit.getWebformatUrl());
        assertEquals("l", hit.getLargeImageUrl());
        assertEquals("g", hit.getPageUrl());

        result.setTimestamp(1234L);
        SearchResult again = ImageItemCodec.decode(ImageItemCodec.encode(result));
        assertEquals(1234L, again.getTimestamp());
        assertEquals("p", again.getHits().get(0).getPreviewUrl());
        ImageHit decodedHit = ImageItemCodec.decode(ImageItemCodec.encode(hit));
        assertEquals(7, decodedHit.getId());
    }

    @Test
    public void nullLeavesPrimitivesAndRepeatedKeysTakeTheLastValue() {
        ImageHit hit = ImageItemCodec.decode("ImageHit:{\"id\":null,\"previewURL\":null,\"pageURL\":\"a\",\"pageURL\":\"b\"}");
        assertEquals(0, hit.getId());
        assertNull(hit.getPreviewUrl());
        assertEquals("b", hit.getPageUrl());
    }

    static class TwoFieldsOneName {
        @SerializedName("id") int first;
        @SerializedName(value = "other", alternate = {"id"}) int second;
    }

    @Test
    public void aNameBoundTwiceIsRejected() {
        try {
            new Gson().getAdapter(TwoFieldsOneName.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("declares multiple JSON fields named id"));
        }
    }
}
