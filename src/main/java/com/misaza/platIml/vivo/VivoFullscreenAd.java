/*
 * Loads and shows a vivo interstitial as a full-screen video ad through the base ad lifecycle.
 * init builds one listener on the UI thread and starts the first load. Each markLoading creates a
 * new interstitial with that listener and a media listener that only logs playback events. show
 * sets showPending and shows at once if the ad is ready, otherwise it waits for onAdReady; once an
 * ad is displayed, onAdShow clears the request and starts loading the next one for a later show.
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
 * VIVO全屏广告实现类
 */
public class VivoFullscreenAd extends BaseAd {
    //广告实例
    public UnifiedVivoInterstitialAd interstitialAd = null;
    //监听器
    public UnifiedVivoInterstitialAdListener interstitialListener = null;

    /**
     * Unlike the banner and icon, the previous interstitial is not destroyed; the field is simply
     * replaced by a new instance.
     */
    @Override
    public void markLoading() {
        super.markLoading();
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                // Only the position id is set on the request parameters.
                AdParams.Builder builder = new AdParams.Builder(posId);
                interstitialAd = new UnifiedVivoInterstitialAd(getActivity(), builder.build(), interstitialListener);
                // Video events are only logged; they do not change the ad state, and a video error
                // does not trigger fallback.
                interstitialAd.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        HeroUtils.logDebug("vivo fullscreen video start");
                    }

                    @Override
                    public void onVideoPlay() {
                        HeroUtils.logDebug("vivo fullscreen video play");
                    }

                    @Override
                    public void onVideoPause() {
                        HeroUtils.logDebug("vivo fullscreen video pause");
                    }

                    @Override
                    public void onVideoCached() {
                        HeroUtils.logDebug("vivo fullscreen video cache");
                    }

                    @Override
                    public void onVideoCompletion() {
                        HeroUtils.logDebug("vivo fullscreen video completion");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        HeroUtils.logDebug(String.format("vivo fullscreen video failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    }
                });
                // Uses the video load call, matching showVideoAd used when the ad is displayed.
                interstitialAd.loadVideoAd();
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
                interstitialListener = new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdReady() {
                        HeroUtils.logDebug("vivo fullscreen ready");
                        markReady();
                        // showPending decides whether a freshly loaded ad is displayed now or held
                        // for the next show call.
                        if (showPending) {
                            interstitialAd.showVideoAd(getActivity());
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError adError) {
                        HeroUtils.logDebug(String.format("vivo fullscreen failed code = %d, msg = %s", adError.getCode(), adError.getMsg()));
                        // On failure the state is reset; fallback is tried only for a waiting
                        // show, so a failed background preload stays silent.
                        resetState();
                        if (showPending) {
                            tryFallback();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.logDebug("vivo fullscreen show");
                        // Clearing the request before reloading means the next onAdReady does not
                        // display the preloaded ad by itself.
                        clearPendingShow();
                        markLoading();
                    }

                    @Override
                    public void onAdClick() {
                        HeroUtils.logDebug("vivo fullscreen click");
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.logDebug("vivo fullscreen close");
                        notifyFailed();
                        dismissAd();
                    }
                };
                // The first load starts only after interstitialListener exists, since markLoading
                // hands it to the SDK.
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
                HeroUtils.logDebug("vivo fullscreen");
                // The listener comes from init's UI task and the ad from markLoading, so a show
                // queued before they run fails at once.
                if (interstitialListener == null || interstitialAd == null) {
                    notifyFailed();
                    return;
                }
                showPending = true;
                if (isReady()) {
                    // When the ad is not ready, a new load starts only if none is running; a load
                    // already in progress reaches onAdReady and shows because showPending is set.
                    interstitialAd.showVideoAd(getActivity());
                }
                else if (!isLoading()) {
                    markLoading();
                }
            }
        });
        // Returns true once the task is queued; the outcome arrives later through the listener
        // callbacks.
        return true;
    }

}
