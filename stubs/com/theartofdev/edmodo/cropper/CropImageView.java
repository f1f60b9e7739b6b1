// Stand-in for the Android Image Cropper library (not served): only what the app calls.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
