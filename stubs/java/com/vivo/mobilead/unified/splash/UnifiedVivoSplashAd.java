// Stand-in for the vivo ad SDK class UnifiedVivoSplashAd, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.ShowOnAttach;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed = false;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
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
