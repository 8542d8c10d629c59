/*
 * Loads and shows a vivo interstitial through the base ad lifecycle, using loadAd and the
 * argument-free showAd rather than the video calls used for full screen. init builds one listener
 * on the UI thread and starts a load. markLoading creates a new interstitial with that listener
 * and a logging-only media listener each time. show sets showPending and displays a ready ad or
 * waits for onAdReady, and onAdShow clears the request and preloads the next ad.
 */
package com.misaza.platIml.vivo;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.BaseAd;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * VIVO内联广告实现类
 */
public class VivoInlineAd extends BaseAd {
    //广告实例
    public UnifiedVivoInterstitialAd inlineAd = null;
    //监听器
    public UnifiedVivoInterstitialAdListener inlineListener = null;

    /**
     * Each call replaces inlineAd without destroying the previous instance.
     */
    @Override
    public void markLoading() {
        super.markLoading();
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(posId);
                inlineAd = new UnifiedVivoInterstitialAd(getActivity(), builder.build(), inlineListener);
                // Media events are only logged; a video error does not change the ad state.
                inlineAd.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        HeroUtils.logDebug("vivo inline video start");
                    }

                    @Override
                    public void onVideoPlay() {
                        HeroUtils.logDebug("vivo inline video play");
                    }

                    @Override
                    public void onVideoPause() {
                        HeroUtils.logDebug("vivo inline video pause");
                    }

                    @Override
                    public void onVideoCached() {
                        HeroUtils.logDebug("vivo inline video cache");
                    }

                    @Override
                    public void onVideoCompletion() {
                        HeroUtils.logDebug("vivo inline video completion");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        HeroUtils.logDebug(String.format("vivo inline video failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    }
                });
                // loadAd pairs with the argument-free showAd used in onAdReady and in show.
                inlineAd.loadAd();
            }
        });
    }

    @Override
    public boolean init(final String platform, final String type, Object activity) {
        if (!super.init(platform, type, activity)) {
            return false;
        }
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                inlineListener = new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        HeroUtils.logDebug("vivo inline ready");
                        markReady();
                        // Displays at once only when a show call is waiting; otherwise the loaded
                        // ad is kept for later.
                        if (showPending) {
                            inlineAd.showAd();
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError adError) {
                        HeroUtils.logDebug(String.format("vivo inline failed code = %d, msg = %s", adError.getCode(), adError.getMsg()));
                        // Failure resets the state and tries fallback only for a waiting show.
                        resetState();
                        if (showPending) {
                            tryFallback();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.logDebug("vivo inline show");
                        // Clearing the pending flag before reloading keeps the preloaded ad from
                        // being shown by itself when it becomes ready.
                        clearPendingShow();
                        markLoading();
                    }

                    @Override
                    public void onAdClick() {
                        HeroUtils.logDebug("vivo inline click");
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.logDebug("vivo inline close");
                        notifyFailed();
                        dismissAd();
                    }
                };
                // The first load waits until inlineListener is assigned, because markLoading
                // passes it to the SDK.
                markLoading();
            }
        });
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
                HeroUtils.logDebug("vivo inline");
                // Fails at once if init's UI task or the first markLoading has not yet run.
                if (inlineListener == null || inlineAd == null) {
                    notifyFailed();
                    return;
                }
                // showPending lets a load already in progress finish this request through
                // onAdReady.
                showPending = true;
                if (isReady()) {
                    inlineAd.showAd();
                }
                else if (!isLoading()) {
                    markLoading();
                }
            }
        });
        // true only means the request was queued.
        return true;
    }
}
