// Stand-in for PictureSelector v2 (not served): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String mimeType;
    private int width;
    private int height;

    public LocalMedia() {
    }

    public LocalMedia(String path, String mimeType, int width, int height) {
        this.path = path;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The file to upload when compression was asked for. The host's picker hands back files as
     * they are and no smaller copy is made, so this is the picked file itself.
     */
    public String getCompressPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
