// Stand-in for the vivo ad SDK class UnifiedVivoNativeExpressAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.ShowOnAttach;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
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
            }
        });
    }
}
