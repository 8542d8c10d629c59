// Stand-in for the vivo ad SDK class UnifiedVivoBannerAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.ShowOnAttach;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoBannerAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed = false;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                View view = new View(activity);
                view.setBackgroundColor(Color.DKGRAY);
                view.addOnAttachStateChangeListener(new ShowOnAttach() {
                    @Override
                    public void onShow() {
                        if (!destroyed) {
                            listener.onAdShow();
                        }
                    }
                });
                listener.onAdReady(view);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
