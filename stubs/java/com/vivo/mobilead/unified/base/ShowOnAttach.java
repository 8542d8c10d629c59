// Part of the vivo ad SDK stand-in (the real SDK is not available from any registry): its banner, splash
// and native express views report their show once, when first attached to a window.
package com.vivo.mobilead.unified.base;

import android.view.View;

public abstract class ShowOnAttach implements View.OnAttachStateChangeListener {
    private boolean shown = false;

    public abstract void onShow();

    @Override
    public void onViewAttachedToWindow(View v) {
        if (!shown) {
            shown = true;
            onShow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
