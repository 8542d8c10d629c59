/*
 * Extends the native express ad so that, once the express view has been laid out, its inner
 * container is scaled vertically to a configured height and shifted to keep one edge in place.
 * tryFallback and dismissAndReload both lead to showAlternative when the ad cannot stay on screen,
 * and the view reports itself as not clickable.
 */
package com.misaza.platIml.vivo;

import android.view.ViewTreeObserver;

import com.misaza.platIml.NativeExpressAd;
import com.misaza.sdk.HeroUtils;

/**
 * VIVO原生模板广告，按配置高度缩放容器
 */
public class VivoBannerLayout extends NativeExpressAd {
    public int yOffset = 0;
    @Override
    public boolean tryFallback() {
        boolean fallbackSuccess = super.tryFallback();
        if (!fallbackSuccess) {
            showAlternative();
        }
        return fallbackSuccess;
    }
    @Override
    public void dismissAndReload() {
        this.release();
        this.showAlternative();
    }
    @Override
    public boolean isClickable() {
        return false;
    }
    @Override
    public void onViewAttached() {
        // The height comes from config in dp; zero or a negative value turns scaling off, as does
        // a missing slot or container.
        final int height = this.getHeight();
        if (height <= 0 || this.adSlot == null || this.innerContainer == null) {
            return;
        }
        final ViewTreeObserver observer = this.innerContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取比例
                observer.removeOnGlobalLayoutListener(this);
                float scale = (float) HeroUtils.dpToPx(getActivity(), height) / expressView.getHeight();
                innerContainer.setScaleY(scale);
                // setScaleY scales around the view centre, so with a 300 px container and scale
                // 0.5 the visible part spans 75..225; adding 75 moves it to 150..300, keeping the
                // bottom edge, while extraData 1 gives -75 and keeps the top edge.
                yOffset = (int) ((1 - scale) * innerContainer.getHeight() * 0.5f) * (adSlot.ad.extraData == 1 ? -1 : 1);
                innerContainer.setY(innerContainer.getY() + yOffset);
            }
        });
    }
}
