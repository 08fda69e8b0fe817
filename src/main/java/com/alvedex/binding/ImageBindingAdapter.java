/*
 * Static helper that sets an ImageView's image from a resource id; ImageTextBindingImpl calls it
 * with the model's error image.
 */
package com.alvedex.binding;

import android.widget.ImageView;

public class ImageBindingAdapter {

    public static void setImageResource(ImageView imageView, int resource){
        imageView.setImageResource(resource);
    }
}
