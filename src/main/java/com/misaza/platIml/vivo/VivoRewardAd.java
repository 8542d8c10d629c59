/*
 * Loads and shows a vivo rewarded video through the base ad lifecycle and tracks whether the
 * reward was verified during the current show. init builds one listener on the UI thread and
 * starts the first load; markLoading creates a new rewarded ad with that listener and a
 * logging-only media listener. show resets rewardVerified, sets showPending and displays a ready
 * ad or waits for onAdReady. onRewardVerify sets the flag, onAdClose reads it to choose which
 * notification to send, and onAdShow preloads the next ad.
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
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * VIVO激励广告实现类
 */
public class VivoRewardAd extends BaseAd {
    //广告实例
    public UnifiedVivoRewardVideoAd rewardAd = null;
    //监听器
    public UnifiedVivoRewardVideoAdListener rewardListener = null;
    //奖励是否已验证
    public boolean rewardVerified = false;

    /**
     * Replaces rewardAd with a new instance without destroying the previous one.
     */
    @Override
    public void markLoading() {
        super.markLoading();
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(posId);
                rewardAd = new UnifiedVivoRewardVideoAd(getActivity(), builder.build(), rewardListener);
                // Playback events are only logged; video completion does not set rewardVerified,
                // only onRewardVerify does in this class.
                rewardAd.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        HeroUtils.logDebug("vivo reward video start");
                    }

                    @Override
                    public void onVideoPlay() {
                        HeroUtils.logDebug("vivo reward video play");
                    }

                    @Override
                    public void onVideoPause() {
                        HeroUtils.logDebug("vivo reward video pause");
                    }

                    @Override
                    public void onVideoCached() {
                        HeroUtils.logDebug("vivo reward video cache");
                    }

                    @Override
                    public void onVideoCompletion() {
                        HeroUtils.logDebug("vivo reward video completion");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        HeroUtils.logDebug(String.format("vivo reward video failed code = %d, msg = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    }
                });
                rewardAd.loadAd();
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
                rewardListener = new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        HeroUtils.logDebug("vivo reward ready");
                        markReady();
                        // Shows at once only for a waiting request; otherwise the ad stays loaded
                        // for the next show.
                        if (showPending) {
                            rewardAd.showAd(getActivity());
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError adError) {
                        HeroUtils.logDebug(String.format("vivo reward failed code = %d, msg = %s", adError.getCode(), adError.getMsg()));
                        // Failure resets the state; fallback happens only when a caller is
                        // waiting.
                        resetState();
                        if (showPending) {
                            tryFallback();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.logDebug("vivo reward show");
                        // Clearing the request before loading the next ad stops that preload from
                        // being shown by itself when it is ready.
                        clearPendingShow();
                        markLoading();
                    }

                    @Override
                    public void onAdClick() {
                        HeroUtils.logDebug("vivo reward click");
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.logDebug("vivo reward close");
                        // In this class the flag is set only by onRewardVerify and cleared when a
                        // show request runs, so it tells whether a verify callback arrived since
                        // the last show.
                        if (rewardVerified) {
                            notifyFailed();
                        }
                        else {
                            notifyClosed();
                        }
                        // dismissAd runs after the notification in either branch.
                        dismissAd();
                    }

                    @Override
                    public void onRewardVerify() {
                        HeroUtils.logDebug("vivo reward verify");
                        // Set true here and reset to false when a new show request runs, so it
                        // covers a single show.
                        rewardVerified = true;
                    }
                };
                // The first load starts after rewardListener exists, because markLoading passes it
                // to the SDK.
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
                HeroUtils.logDebug("vivo reward");
                // The listener comes from init's UI task and the ad from markLoading; a show that
                // runs before them fails at once.
                if (rewardListener == null || rewardAd == null) {
                    notifyFailed();
                    return;
                }
                showPending = true;
                // Cleared before each show, so a verification from an earlier ad cannot carry over
                // to this one.
                rewardVerified = false;
                if (isReady()) {
                    rewardAd.showAd(getActivity());
                }
                else if (!isLoading()) {
                    // A load already in progress is left alone; its onAdReady shows the ad because
                    // showPending is set.
                    markLoading();
                }
            }
        });
        // true means the request was queued; reward and close results arrive through the listener.
        return true;
    }
}
