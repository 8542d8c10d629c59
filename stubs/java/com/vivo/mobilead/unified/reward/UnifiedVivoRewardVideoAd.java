// Stand-in for the vivo ad SDK class UnifiedVivoRewardVideoAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MainThreadAd;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd extends MainThreadAd<UnifiedVivoRewardVideoAdListener> {
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, adParams, listener);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * loadAd here always answers onAdReady and never onAdFailed, which the real SDK calls when a
     * load fails.
     */
    public void loadAd() {
        answer(UnifiedVivoRewardVideoAdListener::onAdReady);
    }

    public void showAd(Activity activity) {
        answer(UnifiedVivoRewardVideoAdListener::onAdShow);
    }
}
