// Stand-in for the vivo ad SDK class UnifiedVivoInterstitialAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MainThreadAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd extends MainThreadAd<UnifiedVivoInterstitialAdListener> {
    /**
     * Stored but never called: this stub plays no video, so no media events ever arrive.
     */
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams, listener);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        answer(UnifiedVivoInterstitialAdListener::onAdReady);
    }

    public void loadVideoAd() {
        answer(UnifiedVivoInterstitialAdListener::onAdReady);
    }

    public void showAd() {
        answer(UnifiedVivoInterstitialAdListener::onAdShow);
    }

    public void showVideoAd(Activity activity) {
        answer(UnifiedVivoInterstitialAdListener::onAdShow);
    }
}
