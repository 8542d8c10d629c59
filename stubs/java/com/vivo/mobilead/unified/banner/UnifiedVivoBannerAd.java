// Stand-in for the vivo ad SDK class UnifiedVivoBannerAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MainThreadAd;

public class UnifiedVivoBannerAd extends MainThreadAd<UnifiedVivoBannerAdListener> {

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams, listener);
    }

    /**
     * Always readies a grey placeholder; real loads can fail.
     */
    public void loadAd() {
        answer(listener -> listener.onAdReady(placeholderView(UnifiedVivoBannerAdListener::onAdShow)));
    }
}
