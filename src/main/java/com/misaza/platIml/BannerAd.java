/*
 * Base for banner channels: it adds a centered wrap-content FrameLayout to the current activity,
 * sizes the ad from the config's "w" and "h" in dp, and places it at the top or bottom through
 * updateLayout. When a retry through AdCore fails, it schedules a delayed show instead.
 */
package com.misaza.platIml;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.HeroUtils;

public class BannerAd extends BaseAd {
    public FrameLayout bannerView = null;

    @Override
    public boolean tryFallback() {
        // super clears showPending and asks AdCore to retry; only when that returns false is a
        // delayed show scheduled for the same request.
        boolean result = super.tryFallback();
        if (!result) {
            showAlternative();
        }
        return result;
    }

    /**
     * A configured height of 0 or less, including when no config is set, yields WRAP_CONTENT, so
     * the view takes the ad's own height.
     */
    public int computeHeight() {
        int h = this.getHeight();
        if (h > 0) {
            return HeroUtils.dpToPx(getActivity(), h);
        }

        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * With no configured width, portrait uses the full screen width in pixels and landscape uses
     * the longer side divided by 2.4, so a 2400 by 1080 landscape screen gives 2400 / 2.4 = 1000
     * px. A configured w of 320 dp becomes dpToPx(320).
     */
    public int computeWidth() {
        int w = this.getWidth();
        if (w > 0) {
            return HeroUtils.dpToPx(getActivity(), w);
        } else {
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            if (HeroUtils.isLandscape(getActivity())) {
                // 横屏的banner默认宽度为长边的1/2.4
                return (int) (Math.max(width, dm.heightPixels) / 2.4);
            }

            return width;
        }
    }

    public void addBannerView() {
        // The earlier container is detached first, so repeated calls leave one banner container on
        // the activity.
        removeBannerView();
        this.bannerView = new FrameLayout(AdCore.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        getActivity().addContentView(this.bannerView, params);
    }

    public FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                computeWidth(),
                computeHeight()
        );
    }

    public void removeBannerView() {
        if (this.bannerView != null) {
            // The reference is cleared only after detaching, so a container that never got a
            // parent is kept until addBannerView replaces it.
            if (this.bannerView.getParent() != null) {
                this.bannerView.removeAllViews();
                ((ViewGroup) this.bannerView.getParent()).removeView(this.bannerView);
                this.bannerView = null;
            }
        }
    }

    public void updateLayout() {
        if (this.bannerView == null)
            return;

        AdRequest adSlot = this.adSlot;
        if (adSlot == null || adSlot.position == null)
            return;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.bannerView.getLayoutParams();
        int x = this.getOffsetX();
        int y = this.getOffsetY();

        // Align 1 pins to the top with y as the top margin; any other value pins to the bottom
        // with y as the bottom margin. Offsets are in dp, and zero leaves the existing margin
        // unchanged. The view's own LayoutParams object is changed in place.
        if(adSlot.ad.align == 1)
        {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            if(y != 0) {
                params.topMargin = HeroUtils.dpToPx(this.getActivity(), y);
            }
        }
        else
        {
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            if(y != 0) {
                params.bottomMargin = HeroUtils.dpToPx(getActivity(), y);
            }
        }

        if(x != 0) {
            params.leftMargin = HeroUtils.dpToPx(getActivity(), x);
        }
    }
}
