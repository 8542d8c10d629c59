/*
 * Loads and shows a vivo unified banner through the shared base ad lifecycle. init builds one
 * listener on the UI thread and then starts the first load. markLoading destroys any earlier
 * banner and creates a new one bound to that listener, so each load replaces the SDK instance.
 * show sets showPending and either attaches the ready view or starts a load; the listener then
 * attaches the view when it arrives, or calls tryFallback on failure while a show is waiting.
 * Closing or clicking removes the view and at once loads a replacement.
 */
package com.misaza.platIml.vivo;

import android.view.View;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.BannerAd;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONObject;

/**
 * VIVO横幅广告实现类
 */
public class VivoBannerAd extends BannerAd {
    //广告实例
    public UnifiedVivoBannerAd bannerAd = null;
    //横幅视图
    public View adView = null;
    //监听器
    public UnifiedVivoBannerAdListener bannerListener = null;

    /**
     * Runs the base handling and then starts a fresh banner load, which is why the close and click
     * callbacks end up reloading.
     */
    @Override
    public void showAlternative() {
        super.showAlternative();
        markLoading();
    }

    @Override
    public void markLoading() {
        super.markLoading();
        // All SDK work is posted to the UI thread, so the block below may run after markLoading
        // has already returned.
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                // The old banner is destroyed before a new one is built, so the previous instance
                // is not left loading with the same listener.
                if (bannerAd != null) {
                    bannerAd.destroy();
                    bannerAd = null;
                }
                AdParams.Builder builder = new AdParams.Builder(posId);
                // The refresh interval defaults to 30 seconds and can be raised through the
                // "refresh" key in the config extra data; the clamp below turns refresh 10 into 30
                // and leaves refresh 60 as 60.
                int refreshInterval = 30;
                if (config != null) {
                    JSONObject extData = config.parseExtraData();
                    if (extData != null) {
                        refreshInterval = extData.optInt("refresh", 30);
                    }
                }
                refreshInterval = Math.max(refreshInterval, 30);
                builder.setRefreshIntervalSeconds(refreshInterval);
                // bannerListener must already be set here; init assigns it in the same UI task,
                // before its first markLoading call.
                bannerAd = new UnifiedVivoBannerAd(getActivity(), builder.build(), bannerListener);
                bannerAd.loadAd();
            }
        });
    }

    @Override
    public boolean init(String platform, String type, Object activity) {
        if (!super.init(platform, type, activity)) {
            return false;
        }
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                // onAdReady keeps the delivered view in adView and attaches it at once only when a
                // show request is waiting.
                bannerListener = new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View view) {
                        HeroUtils.logDebug("vivo banner ready");
                        adView = view;
                        markReady();
                        if (showPending) {
                            showBannerView(VivoBannerAd.this);
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError adError) {
                        HeroUtils.logDebug(String.format("vivo banner failed code = %d, msg = %s", adError.getCode(), adError.getMsg()));
                        resetState();
                        // A failed load tries fallback only when a caller is waiting for a show;
                        // otherwise the state is reset and the next show starts a new load.
                        if (showPending) {
                            tryFallback();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.logDebug("vivo banner show");
                        clearPendingShow();
                        notifyFailed();
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.logDebug("vivo banner close");
                        // release only removes the container view; showAlternative then builds and
                        // loads a new banner.
                        release();
                        showAlternative();
                    }

                    @Override
                    public void onAdClick() {
                        HeroUtils.logDebug("vivo banner click");
                        release();
                        showAlternative();
                    }

                };
                markLoading();
            }
        });
        // Returns true as soon as the UI task is queued; load results arrive later through the
        // listener.
        return true;
    }

    @Override
    public boolean show(AdRequest adRequest, IHeroAdsListener heroAdsListener) {
        if (!super.show(adRequest, heroAdsListener)){
            return false;
        }
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                HeroUtils.logDebug("vivo banner");
                // The listener is created in init's UI task and the ad in markLoading, so a show
                // that runs before them fails at once.
                if (bannerListener == null || bannerAd == null) {
                    notifyFailed();
                    return;
                }
                // showPending lets onAdReady or onAdFailed finish this request when the banner is
                // not ready yet.
                showPending = true;
                if (isReady()) {
                    showBannerView(VivoBannerAd.this);
                }
                else if (!isLoading()) {
                    markLoading();
                }
            }
        });
        return true;
    }

    /**
     * Does nothing until a view has been delivered; otherwise it adds the banner container, places
     * the SDK view in it with the base layout params and then refreshes the layout.
     */
    public static void showBannerView(VivoBannerAd vivoBannerAd) {
        //查看是否有横幅视图可以添加
        if (vivoBannerAd.adView != null) {
            vivoBannerAd.addBannerView();
            //添加新视图
            vivoBannerAd.bannerView.addView(vivoBannerAd.adView, vivoBannerAd.createLayoutParams());
            vivoBannerAd.updateLayout();
        }
    }

    /**
     * Removal is posted to the UI thread because it touches views; bannerAd is not destroyed here
     * and is replaced on the next markLoading.
     */
    @Override
    public void release() {
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                removeBannerView();
            }
        });
    }
}
