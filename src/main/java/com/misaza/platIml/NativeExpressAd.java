/*
 * Shows vivo native express ads inside a full-screen container on the current activity. init
 * builds one SDK listener and starts the first load; show marks a show as pending and either
 * attaches a ready view or starts a load, and onAdReady attaches the view if a show is still
 * pending. A display sends state 0 to the listener. A click or close removes the views, tells
 * AdCore the ad finished and loads the next one, and a failed load with a show pending goes to
 * tryFallback. Loads, view removal and show handling are posted through AdCore.runOnUiThread.
 */
package com.misaza.platIml;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeExpressAd extends BaseAd {
    public FrameLayout container = null;
    public FrameLayout innerContainer = null;
    public UnifiedVivoNativeExpressAd nativeAd = null;
    public VivoNativeExpressView expressView = null;
    /**
     * Holds the view replaced by a newer ready ad until the next releaseViews destroys it.
     */
    public VivoNativeExpressView previousView = null;
    public UnifiedVivoNativeExpressAdListener adListener = null;

    /**
     * Empty hook, called once a view has been attached and laid out; subclasses can override it.
     */
    public void onViewAttached() {

    }

    @Override
    public boolean init(String platform, String type, Object activity) {
        // Without a usable position id, init stops here and leaves adListener and nativeAd as they
        // were, so a show on an instance that never passed this check reports state 0.
        if(!super.init(platform, type, activity))
        {
            return false;
        }

        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                // The listener is assigned before markLoading at the end of this task, so the ad
                // object built by the load gets a non-null listener.
                adListener = new UnifiedVivoNativeExpressAdListener() {
                    @Override
                    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                        HeroUtils.logDebug(String.format("vivo %s ready", adType));
                        previousView = expressView;
                        expressView = vivoNativeExpressView;
                        markReady();
                        // A show that arrived during loading left showPending set, so the ready
                        // view is attached right away without another show call.
                        if (showPending) {
                            attachExpressView(NativeExpressAd.this);
                        }
                    }

                    @Override
                    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
                        HeroUtils.logDebug(String.format("vivo %s show", adType));

                        // The ad appearing counts as the result: the pending and ready flags are
                        // cleared and the listener gets state 0.
                        handleShown();
                    }

                    @Override
                    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                        HeroUtils.logDebug(String.format("vivo %s click", adType));
                        // A click is handled like a close: views are removed, AdCore is told the
                        // request finished and a new ad starts loading.
                        dismissAndReload();
                    }

                    @Override
                    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                        HeroUtils.logDebug(String.format("vivo %s close", adType));
                        dismissAndReload();
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        HeroUtils.logDebug(String.format("vivo %s failed code = %d, msg = %s", adType, vivoAdError.getCode(), vivoAdError.getMsg()));
                        // Clearing the flags lets a later show start a new load; with a show
                        // pending, the request goes to tryFallback, and without one the failure is
                        // only logged.
                        resetState();
                        if (showPending) {
                            tryFallback();
                        }
                    }
                };

                markLoading();
            }
        });
        return true;
    }

    @Override
    public void markLoading() {
        super.markLoading();

        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                // The current view is destroyed before the new request, so a ready view that was
                // never attached is dropped rather than kept.
                if(expressView != null) {
                    expressView.destroy();
                    expressView = null;
                }

                AdParams.Builder builder = new AdParams.Builder(posId);
                builder.setVideoPolicy(1);
                int w = getWidth();
                // A configured "w" above 0 sets the express width; otherwise no width is set on
                // the builder.
                if (w > 0) {
                    builder.setNativeExpressWidth(w);
                }
                nativeAd = new UnifiedVivoNativeExpressAd(getActivity(), builder.build(), adListener);
                nativeAd.loadAd();
            }
        });
    }

    public void releaseViews() {
        if (this.previousView != null) {
            this.previousView.destroy();
            this.previousView = null;
        }

        // The inner container is emptied and detached before the outer one; each reference is
        // cleared only when its view had a parent.
        if (this.innerContainer != null) {
            if (this.innerContainer.getParent() != null) {
                this.innerContainer.removeAllViews();
                ((ViewGroup) this.innerContainer.getParent()).removeView(this.innerContainer);
                this.innerContainer = null;
            }
        }

        if (this.container != null) {
            if (this.container.getParent() != null) {
                ((ViewGroup) this.container.getParent()).removeView(this.container);
                this.container = null;
            }
        }
    }

    public boolean isClickable() {
        // Defaults to clickable when there is no config or no "clickable" extra.
        return (this.config != null) ? this.config.getExtraBoolean("clickable", true) : true;
    }

    public void createViews() {
        releaseViews();

        this.container = new FrameLayout(AdCore.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.getActivity().addContentView(this.container, params);
        // A clickable full-screen container takes touches that land outside the ad, so views under
        // it do not receive them; with "clickable" false, they pass through.
        this.container.setClickable(isClickable());

        this.innerContainer = new FrameLayout(AdCore.getContext());
        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        this.container.addView(this.innerContainer, params);
    }

    public FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
    }
    public static void attachExpressView(NativeExpressAd ad) {
        if (ad.expressView != null) {
            // createViews first calls releaseViews, which destroys any previousView and removes
            // the last containers, so one ad layer sits on the activity at a time.
            ad.createViews();
            ad.innerContainer.addView(ad.expressView, ad.createLayoutParams());
            ad.updateLayout();
            ad.onViewAttached();
        }
    }

    @Override
    public void release()
    {
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                releaseViews();
            }
        });
    }

    public void dismissAndReload() {
        // Views are removed first, then AdCore is told the request ended, then the next ad loads.
        release();
        dismissAd();
        markLoading();
    }

    public void handleShown() {
        clearPendingShow();
        notifyFailed();
    }

    public void updateLayout() {
        if (this.innerContainer == null)
            return;

        AdRequest adSlot = this.adSlot;
        if (adSlot == null || adSlot.position == null)
            return;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.innerContainer.getLayoutParams();
        int x = this.getOffsetX();
        int y = this.getOffsetY();
        int position = this.adSlot.ad.align;
        // Align 2 centers the ad and ignores both offsets. Align 1 pins it to the top and any
        // other value to the bottom, with y in dp as the margin from that edge and x as the left
        // margin; for align 1 and y 20 the top margin becomes dpToPx(20).
        if(position == 2) {
            params.gravity = Gravity.CENTER;
        } else {
            if(position == 1) {
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                if(y != 0) {
                    params.topMargin = HeroUtils.dpToPx(getActivity(), y);
                }
            } else {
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

    @Override
    public boolean show(AdRequest adSlot, IHeroAdsListener listener) {
        // super.show has already sent state 0 when a show was pending.
        if(!super.show(adSlot,listener))
        {
            return false;
        }

        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                HeroUtils.logDebug(String.format("vivo %s", adType));
                // Either value is null when init never passed the position id check, or before the
                // first load task has built nativeAd; the listener then gets state 0.
                if(adListener == null || nativeAd == null) {
                    notifyFailed();
                    return;
                }

                showPending = true;

                // Ready means attach now; loading means wait for onAdReady, which attaches because
                // showPending is now set; only when neither holds does a new load start.
                if(isReady())
                {
                    attachExpressView(NativeExpressAd.this);
                }
                else if(!isLoading())
                {
                    markLoading();
                }
            }
        });

        // True is returned before the posted task runs, so it means the request was accepted, not
        // that an ad appeared.
        return true;
    }
}
