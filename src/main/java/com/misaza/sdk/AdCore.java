/*
 * Keeps the SDK's shared state in statics and serves as the game's way in. The Application init
 * starts the plan load. markConfigOk and markConditionOk both lead to initActivities, which hands
 * activities registered meanwhile to the platform only when both flags hold, so activity and plan
 * may arrive in either order. showAd checks a position's start window and cooldown, picks an ad
 * with chooseAd, and show dispatches it by type to HeroVIVOAds. tryShowWithRetry counts down the
 * retries when a type has no handler.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misaza.api.IHeroAdsListener;
import com.misaza.api.IHeroGameValue;
import com.misaza.plat.HeroVIVOAds;

import java.util.Timer;

/**
 * The SDK's core: the game's entry points, the ad plan, and the show of a position's ad through
 * the platform.
 */
public class AdCore {

    /**
     * A task with no arguments, run on the main thread through runOnUiThread.
     */
    public interface UiTask {
        void run();
    }

    public static IHeroGameValue gameValue = null;
    public static ChannelConfig platConfig = new ChannelConfig();
    public static AdPlanManager adManager = new AdPlanManager();
    public static HeroVIVOAds platform = new HeroVIVOAds();
    /**
     * Set by show for full-screen types, and cleared by tryShowWithRetry and showFinishAd.
     */
    public static boolean adShowing = false;
    public static boolean devMode = false;

    public static Application context = null;
    public static Activity activity = null;
    /**
     * An activity waiting for initActivities. It is cleared once handed to the platform, so each
     * one is inited only once.
     */
    public static Activity pendingMainActivity = null;
    public static Activity pendingSplashActivity = null;
    public static boolean configOk = false;
    public static boolean conditionOk = false;
    /**
     * A daemon timer, so pending tasks do not keep the process alive. Its tasks run on the timer
     * thread, not the UI thread.
     */
    public static final Timer timer = new Timer(true);

    public static Context getContext() {
        return context;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static AdPlanManager getAdManager() {
        return adManager;
    }

    public static void runOnUiThread(final UiTask task) {
        // On the main thread the task runs inline and at once. From any other thread it is posted
        // and runs later, so callers cannot rely on it having run when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    /**
     * Called from the game's Application.onCreate. The plan loads in the background; the ad SDK
     * is initialised once it has arrived, as its media id comes from the plan.
     */
    public static void applicationInit(Application app, IHeroGameValue value) {
        context = app;
        gameValue = value;
        adManager.init(app);
        HeroVIVOAds.realApplicationInit(app);
    }

    public static void markConfigOk() {
        // Later calls return here, so the platform's application init runs only once.
        if (configOk) {
            return;
        }
        configOk = true;
        HeroUtils.logDebug("config ok");
        platform.applicationInit(context);
        initActivities();
    }

    public static void markConditionOk(String name) {
        conditionOk = true;
        HeroUtils.logDebug(String.format("%s condition ok", name));
        initActivities();
    }

    public static void mainActivityInit(Activity act) {
        activity = act;
        // The activity is stored here and handed over in initActivities, because the platform may
        // not be ready yet.
        pendingMainActivity = act;
        initActivities();
    }

    public static void splashActivityInit(Activity act) {
        activity = act;
        pendingSplashActivity = act;
        initActivities();
    }

    /**
     * The channels read the plan's pos ids, so the platform's activity inits wait for the plan and
     * the ad SDK.
     */
    public static void initActivities() {
        runOnUiThread(new UiTask() {
            @Override
            public void run() {
                // Until both flags hold, the pending activities stay set. Whichever of
                // markConfigOk and markConditionOk comes later calls back in and hands them over.
                if (!configOk || !conditionOk) {
                    return;
                }
                // When both are waiting, the splash activity is inited before the main one.
                if (pendingSplashActivity != null) {
                    platform.splashActivityInit(pendingSplashActivity);
                    pendingSplashActivity = null;
                }
                if (pendingMainActivity != null) {
                    platform.mainActivityInit(pendingMainActivity);
                    pendingMainActivity = null;
                }
            }
        });
    }

    public static void hideBanner() {
        platform.hideBanner();
    }

    /**
     * A position with three ads gives 2, which lets showAd try the other two after the first. An
     * unknown or empty position gives 0.
     */
    public static int getRetryCount(String position) {
        AdPosition pos = adManager.getConfig(position);
        if (pos == null || pos.ads.isEmpty()) {
            return 0;
        }
        return pos.ads.size() - 1;
    }

    public static void showAd(String position, IHeroAdsListener listener, int retryCount, boolean forceShow) {
        AdPosition pos = adManager.getConfig(position);
        // forceShow skips both the start wait and the cooldown. An unknown position or a blocked
        // show answers 0 at once, as there is nothing to show.
        if (pos == null || (!forceShow && (adManager.isWithinStartWindow(pos.startWait, position)
                || adManager.isInCooldown(pos.frequency, position)))) {
            listener.onAdsCurrentState(0);
            return;
        }
        // A null request means no ad was chosen, which is also answered with 0.
        AdRequest request = adManager.chooseAd(position, retryCount, forceShow);
        if (request == null) {
            listener.onAdsCurrentState(0);
            return;
        }
        // The show is recorded before it is made, so the cooldown starts even if the ad then
        // fails.
        adManager.recordShow(pos.frequency, position);
        show(request, listener);
    }

    /**
     * Hands the request to the platform's show method for the ad's type. Banners, icons and the
     * scaled feeds stay on screen, so only the other types mark an ad as showing.
     */
    public static void show(AdRequest request, IHeroAdsListener listener) {
        String type = request.ad.type;
        if (!type.equals("Banner") && !type.equals("NativeIcon") && !type.equals("FeedBanner")
                && !type.equals("FeedFloat")) {
            adShowing = true;
        }
        HeroUtils.logDebug(String.format("show %s: %s", request.position.name, type));
        switch (type) {
            case "Banner": platform.showBanner(request, listener); break;
            case "RewardedVideo": platform.showReward(request, listener); break;
            case "FullScreenVideo": platform.showFullScreen(request, listener); break;
            case "Inline": platform.showInterstitial(request, listener); break;
            case "NativeIcon": platform.showFloat(request, listener); break;
            case "Splash": platform.showSplashAd(request, listener); break;
            case "Feed": platform.showFeed(request, listener); break;
            case "FeedBanner": platform.showFeedBanner(request, listener); break;
            case "FeedInterstitial": platform.showFeedInterstitial(request, listener); break;
            case "FeedFloat": platform.showFeedFloat(request, listener); break;
            case "FeedSplash": platform.showFeedSplash(request, listener); break;
            // A type with no handler here goes straight to the retry path.
            default: tryShowWithRetry(request, listener); break;
        }
    }

    public static boolean tryShowWithRetry(AdRequest request, IHeroAdsListener listener) {
        // With a retry count of 2, the next request is chosen with 1 and forced past the start
        // wait and cooldown. At 0 the show ends, and the listener gets 0.
        if (request.retryCount > 0) {
            AdRequest next = adManager.chooseAd(request.position.name, request.retryCount - 1, true);
            if (next != null) {
                show(next, listener);
                return true;
            }
        }
        // adShowing is cleared before the listener hears 0, so the game may start another show
        // from its callback.
        adShowing = false;
        listener.onAdsCurrentState(0);
        return false;
    }

    public static void showFinishAd(AdRequest request) {
        adShowing = false;
    }

    public static void scheduleDelayedShow(AdRequest request) {
        // The position's frequency is in seconds and is turned into milliseconds: a frequency of
        // 30 waits 30000 ms. The task runs on the timer thread.
        timer.schedule(new AdRetryTask(false, request.position.name), request.position.frequency * 1000L);
    }

    /**
     * The consent at first start: 0 at once when it was given before; else the consent text with
     * its links, an agree and a refuse button over the current activity.
     */
    public static void showPrivacyAgreement(final IHeroAdsListener listener) {
        if (HeroUtils.isUserAgreed()) {
            listener.onAdsCurrentState(0);
            return;
        }
        // The listener is kept in HeroUtils so the agree and refuse handlers can report to it.
        HeroUtils.adsListener = listener;
        runOnUiThread(new UiTask() {
            @Override
            public void run() {
                final Activity act = getActivity();
                // The overlay goes into the activity's content frame. getActivity must already be
                // set, by mainActivityInit or splashActivityInit, when this runs.
                final ViewGroup parent = act.findViewById(android.R.id.content);
                // Inflated with parent for its layout params but not attached, so the addView
                // below puts it on top.
                final View view = LayoutInflater.from(act).inflate(R.layout.privacy_agree, parent, false);
                HeroUtils.contentView = view;
                TextView text = view.findViewById(R.id.privacyText);
                text.setText(HeroUtils.buildProtocolText());
                text.setMovementMethod(LinkMovementMethod.getInstance());
                view.findViewById(R.id.privacyAgree).setOnClickListener(new PrivacyAgreeListener(parent, view, act));
                view.findViewById(R.id.privacyRefuse).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuse removes the overlay before reporting false.
                        parent.removeView(view);
                        HeroUtils.notifyPrivacyResult(false);
                    }
                });
                parent.addView(view);
            }
        });
    }

}
