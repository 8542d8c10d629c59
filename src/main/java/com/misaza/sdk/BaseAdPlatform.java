/*
 * Default ad platform that keeps the latest main or splash Activity and leaves every lifecycle and
 * show hook empty. Subclasses override only the hooks and ad formats they support. A show call on
 * a format that isn't overridden does nothing and never calls its listener.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.misaza.api.IHeroAdsListener;

public abstract class BaseAdPlatform implements ActivityHost {

    /**
     * Null until mainActivityInit or splashActivityInit runs; the one that ran last wins.
     */
    public Activity activity = null;

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void mainActivityInit(Activity act) {
        this.activity = act;
    }

    @Override
    public void splashActivityInit(Activity act) {
        this.activity = act;
    }

    @Override
    public void applicationInit(Context ctx) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onDestroy() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Each show method receives the chosen AdRequest and the caller's listener; these base
     * versions drop both.
     */
    public void showFullScreen(AdRequest request, IHeroAdsListener listener) {

    }

    public void showSplashAd(AdRequest request, IHeroAdsListener listener) {

    }

    public void showBanner(AdRequest request, IHeroAdsListener listener) {

    }

    public void showFloat(AdRequest request, IHeroAdsListener listener) {

    }

    public void showReward(AdRequest request, IHeroAdsListener listener) {

    }

    public void showInterstitial(AdRequest request, IHeroAdsListener listener) {

    }

    public void showFeed(AdRequest request, IHeroAdsListener listener) {

    }

    public void showFeedBanner(AdRequest request, IHeroAdsListener listener) {

    }

    public void showFeedFloat(AdRequest request, IHeroAdsListener listener) {

    }

    public void showFeedInterstitial(AdRequest request, IHeroAdsListener listener) {

    }

    public void showFeedSplash(AdRequest request, IHeroAdsListener listener) {

    }

    @Override
    public void hideBanner() {

    }

}
