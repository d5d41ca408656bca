/*
 * Derives a larger image URL from an ImageHit's webformat URL by swapping its size suffix.
 */
package com.vallerio.david.gallery.model;

public class ImageUrls {

    private static String sizeSuffix = "_960";

    public static String buildLargeUrl(ImageHit imageHit) {
        // The URL needs both a '.' and a '_'; for example, photo_640.jpg becomes photo_960.jpg.
        String lastCharBeforeExtension = imageHit.getWebformatUrl().substring(imageHit.getWebformatUrl().lastIndexOf("."), imageHit.getWebformatUrl().length());
        return imageHit.getWebformatUrl().substring(0, imageHit.getWebformatUrl().lastIndexOf("_")) + sizeSuffix + lastCharBeforeExtension;
    }
}
