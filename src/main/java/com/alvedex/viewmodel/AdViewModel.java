/*
 * Builds one default AdRequest when constructed and returns that same instance from every
 * getAdRequest call, logging each call.
 */
package com.alvedex.viewmodel;

import androidx.databinding.BaseObservable;

import com.google.android.gms.ads.AdRequest;
import com.alvedex.logging.Logger;

public class AdViewModel extends BaseObservable {

    private AdRequest adRequest;

    public AdRequest getAdRequest() {
        Logger.logInfo("AdViewModel", "getAdRequest: ");
        return adRequest;
    }

    public AdViewModel() {
        Logger.logInfo("AdViewModel", "AdViewModel: ");
        adRequest = new AdRequest.Builder()
                .build();
    }
}
