// Stand-in for the vivo ad SDK class UnifiedVivoFloatIconAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MainThreadAd;

public class UnifiedVivoFloatIconAd extends MainThreadAd<UnifiedVivoFloatIconAdListener> {

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams, listener);
    }

    public void loadAd() {
        answer(UnifiedVivoFloatIconAdListener::onAdReady);
    }

    /**
     * Ignores the activity and shows nothing; it only answers onAdShow.
     */
    public void showAd(Activity activity) {
        answer(UnifiedVivoFloatIconAdListener::onAdShow);
    }
}
