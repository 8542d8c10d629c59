/*
 * Wraps the vivo unified splash ad as an ad channel. init builds one listener on the UI thread and
 * starts the first load. Each load destroys the previous splash object and makes a new one. show
 * attaches the ready splash view, or leaves it to onAdReady when the load is still running. The
 * listener's callbacks move the channel's state: ready on load, fallback when a waiting show
 * fails, and dismissal with a result on skip or time-over.
 */
package com.misaza.platIml.vivo;

import android.view.View;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.InterstitialFeedAd;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VivoSplashAd extends InterstitialFeedAd {

    /**
     * Replaced on every load, and null before the first load has run.
     */
    public UnifiedVivoSplashAd vivoSplashAd = null;
    /**
     * The view handed over by onAdReady; this is what gets added to contentView.
     */
    public View splashView = null;
    /**
     * Built once in init and reused for every load. show treats null as not set up yet.
     */
    public UnifiedVivoSplashAdListener splashListener = null;

    @Override
    public void markLoading() {
        // The base state is marked at once on the calling thread, while the SDK load itself is
        // posted to the UI thread.
        super.markLoading();
        AdCore.runOnUiThread(new AdCore.UiTask(){
            @Override
            public void run() {
                // A previous splash object is destroyed first, so only one load is alive at a
                // time.
                if(vivoSplashAd != null) {
                    vivoSplashAd.destroy();
                    vivoSplashAd = null;
                }
                // The fetch timeout is 4500 ms. Orientation 2 is passed when the activity is in
                // landscape, otherwise 1.
                AdParams adParams = new AdParams.Builder(posId)
                        .setFetchTimeout(4500)
                        .setSplashOrientation(HeroUtils.isLandscape(getActivity()) ? 2 : 1)
                        .build();

                vivoSplashAd = new UnifiedVivoSplashAd(getActivity(), splashListener, adParams);
                vivoSplashAd.loadAd();
            }
        });
    }

    @Override
    public boolean init(String platform, String type, Object activity) {
        // When the base init refuses, no listener is built, and any later show reports a failure.
        if(!super.init(platform, type, activity)) {
            return false;
        }
        AdCore.runOnUiThread(new AdCore.UiTask(){
            @Override
            public void run() {
                splashListener = new UnifiedVivoSplashAdListener(){
                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        // On failure the views and state are cleared. tryFallback runs only when a
                        // show was waiting; a failed preload simply stays unloaded.
                        removeViews();
                        resetState();
                        if(showPending) {
                            tryFallback();
                        }
                        HeroUtils.logDebug(String.format("vivo splash = %d error = %s", vivoAdError.getCode(), vivoAdError.getMsg()));
                    }
                    @Override
                    public void onAdReady(View view){
                        HeroUtils.logDebug("vivo splash ready");
                        splashView = view;
                        // The splash is marked ready before the pending check. A show that comes
                        // later finds it ready, and a show already waiting gets the view at once.
                        markReady();
                        if(showPending && splashView != null) {
                            addViews();
                            contentView.addView(splashView);
                        }
                    }
                    @Override
                    public void onAdShow() {
                        clearPendingShow();
                        HeroUtils.logDebug("vivo splash show");
                    }
                    @Override
                    public void onAdClick(){
                        HeroUtils.logDebug("vivo splash click");
                    }
                    @Override
                    public void onAdSkip() {
                        HeroUtils.logDebug("vivo splash skip");
                        // Skip and time-over end the same way: dismiss, report the result, then
                        // remove the views.
                        dismissAd();
                        notifyFailed();
                        removeViews();
                    }
                    @Override
                    public void onAdTimeOver() {
                        HeroUtils.logDebug("vivo splash finish");
                        dismissAd();
                        notifyFailed();
                        removeViews();
                    }
                };
                // The first load starts only after the listener exists, because markLoading passes
                // it to the new splash object.
                markLoading();
            }
        });
        // Returns true once the UI work is posted, even though the listener and the load may not
        // exist yet.
        return true;
    }

    @Override
    public boolean show(AdRequest request, IHeroAdsListener listener) {
        if(!super.show(request, listener)) {
            return false;
        }
        AdCore.runOnUiThread(new AdCore.UiTask(){
            @Override
            public void run() {
                HeroUtils.logDebug("vivo splash");
                // A show that runs before init's posted work finds no listener or splash object,
                // and reports failure at once.
                if(splashListener == null || vivoSplashAd == null) {
                    notifyFailed();
                    return;
                }
                // Marking the show as pending lets onAdReady attach the view when the load
                // finishes later.
                showPending = true;
                if(isReady()) {
                    if(splashView != null) {
                        addViews();
                        contentView.addView(splashView);
                    }
                }
                else if(!isLoading()) {
                    // Neither ready nor loading means the last load failed or ended, so a new load
                    // starts and onAdReady completes this show.
                    markLoading();
                }
            }
        });
        return true;
    }

}
