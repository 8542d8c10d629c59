// Stand-in for the vivo ad SDK class UnifiedVivoNativeExpressAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.MainThreadAd;
import com.vivo.mobilead.unified.base.ShowOnAttach;

public class UnifiedVivoNativeExpressAd extends MainThreadAd<UnifiedVivoNativeExpressAdListener> {

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams, listener);
    }

    public void loadAd() {
        // Never fails and readies an empty view; its show is reported on first window attach.
        answer(listener -> {
            final VivoNativeExpressView view = new VivoNativeExpressView(activity);
            view.addOnAttachStateChangeListener(new ShowOnAttach() {
                @Override
                public void onShow() {
                    if (!view.isDestroyed()) {
                        listener.onAdShow(view);
                    }
                }
            });
            listener.onAdReady(view);
        });
    }
}
