// Stand-in for the vivo ad SDK interface UnifiedVivoBannerAdListener, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClose();

    void onAdClick();
}
