// Stand-in for the vivo ad SDK class VivoNativeExpressView, used because the real SDK is not available from any registry.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class VivoNativeExpressView extends FrameLayout {
    private static final int WIDTH_PX = 600;
    private static final int HEIGHT_PX = 300;

    private boolean destroyed = false;

    public VivoNativeExpressView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(WIDTH_PX, HEIGHT_PX);
    }

    public void destroy() {
        destroyed = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }
}
