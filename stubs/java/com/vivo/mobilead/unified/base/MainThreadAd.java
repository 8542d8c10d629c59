// Part of the vivo ad SDK stand-in (the real SDK is not available from any registry): what its ads share.
// Each answer reaches the listener on the main thread, unless the ad has been destroyed by then.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.function.Consumer;

public abstract class MainThreadAd<L> {
    protected final Activity activity;
    protected final AdParams adParams;
    protected final L listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed = false;

    protected MainThreadAd(Activity activity, AdParams adParams, L listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    protected void answer(final Consumer<L> answer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    answer.accept(listener);
                }
            }
        });
    }

    /** A plain ad view whose show is answered when it is first attached to a window. */
    protected View placeholderView(final Consumer<L> onShow) {
        View view = new View(activity);
        view.setBackgroundColor(Color.DKGRAY);
        view.addOnAttachStateChangeListener(new ShowOnAttach() {
            @Override
            public void onShow() {
                if (!destroyed) {
                    onShow.accept(listener);
                }
            }
        });
        return view;
    }

    /**
     * Only silences later answers and show reports; unlike the real SDK's destroy, nothing is
     * released.
     */
    public void destroy() {
        destroyed = true;
    }
}
