/*
 * Loads and shows a vivo floating icon ad through the base ad lifecycle. init creates one listener
 * on the UI thread and starts loading; markLoading destroys any earlier icon and creates a new one
 * bound to that listener. show marks a request as pending and either shows the ready icon or
 * starts a load, with onAdReady showing it later. Clicks and closes go through showAlternative,
 * which starts the next load.
 */
package com.misaza.platIml.vivo;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.BaseAd;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

/**
 * VIVO悬浮广告实现类
 */
public class VivoFloatIconAd extends BaseAd {
    //广告实例
    public UnifiedVivoFloatIconAd floatIcon = null;
    //监听器
    public UnifiedVivoFloatIconAdListener floatListener = null;

    /**
     * Chains a fresh load after the base handling, so both the click and the close callback leave
     * a new icon loading.
     */
    @Override
    public void showAlternative() {
        super.showAlternative();
        markLoading();
    }

    @Override
    public void markLoading() {
        super.markLoading();
        AdCore.runOnUiThread(new AdCore.UiTask() {
            @Override
            public void run() {
                // The previous instance is destroyed first, so it is not left bound to
                // floatListener.
                if (floatIcon != null) {
                    floatIcon.destroy();
                    floatIcon = null;
                }
                AdParams.Builder builder = new AdParams.Builder(posId);
                floatIcon = new UnifiedVivoFloatIconAd(getActivity(), builder.build(), floatListener);
                floatIcon.loadAd();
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
                floatListener = new UnifiedVivoFloatIconAdListener() {
                    @Override
                    public void onAdReady() {
                        HeroUtils.logDebug("vivo float ready");
                        markReady();
                        // Shows at once only when show() is waiting; otherwise the loaded icon is
                        // kept until the next show call.
                        if (showPending) {
                            floatIcon.showAd(getActivity());
                        }
                    }

                    @Override
                    public void onAdFailed(VivoAdError adError) {
                        HeroUtils.logDebug(String.format("vivo float failed code = %d, msg = %s", adError.getCode(), adError.getMsg()));
                        // Failure resets the state and falls back only while a show is pending.
                        resetState();
                        if (showPending) {
                            tryFallback();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        HeroUtils.logDebug("vivo float show");
                        clearPendingShow();
                        notifyFailed();
                    }

                    @Override
                    public void onAdClick() {
                        HeroUtils.logDebug("vivo float click");
                        showAlternative();
                    }

                    @Override
                    public void onAdClose() {
                        HeroUtils.logDebug("vivo float close");
                        showAlternative();
                    }
                };
                // The first load starts here, after floatListener exists, because markLoading
                // passes that listener to the SDK.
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
                HeroUtils.logDebug("vivo float");
                // Fails the request at once when init's UI task has not yet created the listener,
                // or no icon has been created yet.
                if (floatListener == null || floatIcon == null) {
                    notifyFailed();
                    return;
                }
                // showPending keeps the request open for onAdReady or onAdFailed while the icon is
                // still loading.
                showPending = true;
                if (isReady()) {
                    floatIcon.showAd(getActivity());
                }
                else if (!isLoading()) {
                    markLoading();
                }
            }
        });
        // true means the request was accepted and queued, not that the icon was shown.
        return true;
    }
}
