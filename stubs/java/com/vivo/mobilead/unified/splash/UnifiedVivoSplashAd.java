// Stand-in for the vivo ad SDK class UnifiedVivoSplashAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MainThreadAd;

public class UnifiedVivoSplashAd extends MainThreadAd<UnifiedVivoSplashAdListener> {

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams, listener);
    }

    /**
     * loadAd here always answers onAdReady and never onAdFailed, which the real SDK calls when no
     * splash ad loads.
     */
    public void loadAd() {
        answer(listener -> listener.onAdReady(placeholderView(UnifiedVivoSplashAdListener::onAdShow)));
    }
}
