/*
 * Static helper that hands an AdRequest to an AdView's loadAd; AdListBindingImpl calls it for both
 * of its ad views.
 */
package com.alvedex.binding;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdBindingAdapter {

    public static void loadAd(AdView adView, AdRequest adRequest) {
        adView.loadAd(adRequest);
    }
}
