// Stand-in for com.luck.picture.lib.entity.LocalMedia (PictureSelector 2.x, not served by any registry).
package com.luck.picture.lib.entity;

/**
 * A picked file. The stand-in neither crops nor compresses, so there are no cut or
 * compressed copies: isCut()/isCompressed() are false and their paths null.
 */
public class LocalMedia {

    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return cut;
    }
}
