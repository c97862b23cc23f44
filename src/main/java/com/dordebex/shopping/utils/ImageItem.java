package com.dordebex.shopping.utils;

/**
 * A picked picture: the saved image, its thumbnail and the file name used for upload.
 */
public class ImageItem {
    private String imagePath;
    private String thumbnailPath;
    private String picName;

    public ImageItem(String imagePath, String thumbnailPath, String picName) {
        this.imagePath = imagePath;
        this.thumbnailPath = thumbnailPath;
        this.picName = picName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPicName() {
        return picName;
    }
}
