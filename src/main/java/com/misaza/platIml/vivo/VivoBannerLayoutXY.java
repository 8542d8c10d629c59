/*
 * Adds horizontal scaling to the parent's vertical scaling, using a configured width and height in
 * dp. Each axis is handled only when its configured size is positive, and both run once after the
 * first layout of the inner container.
 */
package com.misaza.platIml.vivo;

import android.view.ViewTreeObserver;

import com.misaza.sdk.HeroUtils;

/**
 * VIVO原生模板广告，按配置宽度和高度缩放容器
 */
public class VivoBannerLayoutXY extends VivoBannerLayout{
    public int xOffset = 0;
    @Override
    public void onViewAttached() {
        final int height = getHeight();
        final int width = getWidth();
        // Returns only when both sizes are unset, so either axis alone is enough to register the
        // listener.
        if ((height <= 0 && width <= 0) || adSlot == null || innerContainer == null) {
            return;
        }
        final ViewTreeObserver observer = innerContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取比例
                observer.removeOnGlobalLayoutListener(this);
                if (width > 0) {
                    // Ratio of the configured width in pixels to the express view's measured
                    // width; for 300 px against a 600 px view the scale is 0.5.
                    float scale = (float) HeroUtils.dpToPx(getActivity(), width) / expressView.getWidth();
                    innerContainer.setScaleX(scale);
                    // Unlike the vertical offset this one is always positive: with a 600 px
                    // container at scale 0.5 the visible part moves from 150..450 to 300..600, so
                    // the right edge stays in place.
                    xOffset = (int) ((1 - scale) * innerContainer.getWidth() * 0.5f);
                    innerContainer.setX(innerContainer.getX() + xOffset);
                }
                if (height > 0) {
                    float scale = (float) HeroUtils.dpToPx(getActivity(), height) / expressView.getHeight();
                    innerContainer.setScaleY(scale);
                    yOffset = (int) ((1 - scale) * innerContainer.getHeight() * 0.5f) * (adSlot.ad.extraData == 1 ? -1 : 1);
                    innerContainer.setY(innerContainer.getY() + yOffset);
                }
            }
        });
    }
}
