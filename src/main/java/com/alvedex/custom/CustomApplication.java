/*
 * At application start, before any activity runs, asks TypefaceUtil to replace the SANS_SERIF
 * typeface with a bundled font asset.
 */
package com.alvedex.custom;

import android.app.Application;

public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        com.alvedex.typeface.TypefaceUtil.overrideFont(getApplicationContext(), "SANS_SERIF", "fonts/ProductSans-Regular.ttf");
    }
}
