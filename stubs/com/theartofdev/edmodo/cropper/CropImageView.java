/*
 * Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which no
 * registry serves: the options the app passes to CropImage.activity().
 */
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /**
     * When the crop window shows its guidelines; the stand-in crops without a window.
     */
    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE,
        /**
         * Pixels outside the oval inscribed in the crop come out transparent.
         */
        OVAL
    }
}
