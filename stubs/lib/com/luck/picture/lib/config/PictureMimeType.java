// Stand-in for com.luck.picture.lib.config.PictureMimeType (PictureSelector 2.x, not served by any registry).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The gallery kind for images (PictureConfig.TYPE_IMAGE). */
    public static int ofImage() {
        return 1;
    }
}
