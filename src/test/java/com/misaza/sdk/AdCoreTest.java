/*
 * Drives AdCore.showAd against the vivo ad classes under Robolectric and checks the code each ad
 * position writes into a States list: 0 when an ad ended or could not run, and 1 when a reward was
 * not earned. Each test starts the game with TestGame.start. It then reaches each format object in
 * HeroVIVOAds.channelMap by its type name and calls that object's listener callbacks directly to
 * act as the SDK or the user. The vivo ads post their answers to the main thread, so the tests
 * idle the looper before they read the States.
 */
package com.misaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.misaza.TestGame;
import com.misaza.TestGame.States;
import com.misaza.plat.HeroVIVOAds;
import com.misaza.platIml.BaseAd;
import com.misaza.platIml.NativeExpressAd;
import com.misaza.platIml.vivo.VivoBannerAd;
import com.misaza.platIml.vivo.VivoFullscreenAd;
import com.misaza.platIml.vivo.VivoInlineAd;
import com.misaza.platIml.vivo.VivoRewardAd;
import com.misaza.platIml.vivo.VivoSplashAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {

    /**
     * Shows one position with the retry count that AdCore gives for it and false as the last
     * argument, then idles once so that any format that answers on show has written into the
     * returned States.
     */
    static States show(String position) throws InterruptedException {
        States states = new States();
        AdCore.showAd(position, states, AdCore.getRetryCount(position), false);
        TestGame.idle(0);
        return states;
    }

    @Test
    public void formatsThatEndOnShowAnswerZero() throws Exception {
        Activity activity = TestGame.start();
        // Banner, icon and the feed formats answer 0 as soon as they are shown, not when they
        // close. The position name is the assertion message, so a failure names the position.
        for (String position : new String[] {"banner", "icon", "feed", "feed_banner", "feed_interstitial", "feed_float"}) {
            assertEquals(position, Arrays.asList(0), show(position));
        }
        // the banner is sized and placed from BannerConfig
        VivoBannerAd banner = (VivoBannerAd) HeroVIVOAds.channelMap.get("Banner");
        // Sizes and margins are compared in pixels converted from dp, so the checks hold at any
        // Robolectric screen density.
        assertEquals(HeroUtils.dpToPx(activity, 320), banner.adView.getLayoutParams().width);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.bannerView.getLayoutParams();
        assertEquals(HeroUtils.dpToPx(activity, 10), params.topMargin);
        // The plain Feed format is only checked for being on screen.
        assertTrue(((NativeExpressAd) HeroVIVOAds.channelMap.get("Feed")).innerContainer.isAttachedToWindow());
        // the scaled feeds: FeedBanner to h (60 dp), FeedFloat to w (200 dp) and h (100 dp)
        TestGame.idle(100);
        NativeExpressAd feedBanner = (NativeExpressAd) HeroVIVOAds.channelMap.get("FeedBanner");
        NativeExpressAd feedFloat = (NativeExpressAd) HeroVIVOAds.channelMap.get("FeedFloat");
        // Each expected scale is the target size in pixels over a fixed 600 wide or 300 high. At a
        // density of 1, FeedBanner gives 60 / 300 = 0.2, and FeedFloat gives 200 / 600 and 100 /
        // 300, both about 0.333, within 0.001.
        assertEquals(HeroUtils.dpToPx(activity, 60) / 300f, feedBanner.innerContainer.getScaleY(), 0.001f);
        assertEquals(HeroUtils.dpToPx(activity, 200) / 600f, feedFloat.innerContainer.getScaleX(), 0.001f);
        assertEquals(HeroUtils.dpToPx(activity, 100) / 300f, feedFloat.innerContainer.getScaleY(), 0.001f);
    }

    @Test
    public void rewardedVideoAnswersZeroOnlyWhenRewarded() throws Exception {
        TestGame.start();
        VivoRewardAd reward = (VivoRewardAd) HeroVIVOAds.channelMap.get("RewardedVideo");
        // A rewarded video does not answer on show; it stays open with adShowing set until its
        // listener closes it.
        States states = show("reward");
        assertTrue(states.isEmpty());
        assertTrue(AdCore.adShowing);
        // onRewardVerify before onAdClose gives 0 and clears adShowing. A close with no verify, as
        // on the second show, gives 1.
        reward.rewardListener.onRewardVerify();
        reward.rewardListener.onAdClose();
        assertEquals(Arrays.asList(0), states);
        assertFalse(AdCore.adShowing);

        states = show("reward");
        reward.rewardListener.onAdClose();
        assertEquals(Arrays.asList(1), states);
    }

    @Test
    public void videosInterstitialAndSplashAnswerWhenTheyEnd() throws Exception {
        TestGame.start();
        States fullscreen = show("fullscreen");
        States inline = show("inline");
        States splash = show("splash");
        // Fullscreen, inline and splash stay silent when shown and answer only on their own end
        // callbacks.
        assertTrue(fullscreen.isEmpty() && inline.isEmpty() && splash.isEmpty());
        ((VivoFullscreenAd) HeroVIVOAds.channelMap.get("FullScreenVideo")).interstitialListener.onAdClose();
        ((VivoInlineAd) HeroVIVOAds.channelMap.get("Inline")).inlineListener.onAdClose();
        VivoSplashAd splashAd = (VivoSplashAd) HeroVIVOAds.channelMap.get("Splash");
        assertTrue(splashAd.splashView.isAttachedToWindow());
        // The splash ends on onAdTimeOver, not on a close, and afterwards its rootView field is
        // cleared.
        splashAd.splashListener.onAdTimeOver();
        assertEquals(Arrays.asList(0), fullscreen);
        assertEquals(Arrays.asList(0), inline);
        assertEquals(Arrays.asList(0), splash);
        assertNull(splashAd.rootView);
    }

    @Test
    public void feedSplashEndsItselfAfterFiveSeconds() throws Exception {
        TestGame.start();
        long start = System.currentTimeMillis();
        States states = show("feed_splash");
        NativeExpressAd feedSplash = (NativeExpressAd) HeroVIVOAds.channelMap.get("FeedSplash");
        assertTrue(feedSplash.container.isAttachedToWindow());
        // Nothing closes the feed splash, so the test waits up to 15 s for it to end on its own.
        // At least 5 s of wall-clock time must pass before it answers 0 and drops its container.
        TestGame.idleUntil(() -> !states.isEmpty(), 15000);
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertEquals(Arrays.asList(0), states);
        assertNull(feedSplash.container);
    }

    @Test
    public void aFailedLoadMovesToTheNextAdThenAnswersZero() throws Exception {
        TestGame.start();
        VivoFullscreenAd fullscreen = (VivoFullscreenAd) HeroVIVOAds.channelMap.get("FullScreenVideo");
        VivoInlineAd inline = (VivoInlineAd) HeroVIVOAds.channelMap.get("Inline");
        States states = new States();
        AdCore.showAd("level_end", states, AdCore.getRetryCount("level_end"), false);
        // A FullScreenVideo load failure sends nothing back yet. The slot moves on to the next ad,
        // Inline, with its retryCount back at 0. Only when Inline fails too does the position give
        // up and answer 0.
        fullscreen.interstitialListener.onAdFailed(new VivoAdError(40218, "no ad"));
        assertTrue(states.isEmpty());
        assertTrue(inline.adSlot.ad.type.equals("Inline") && inline.adSlot.retryCount == 0);
        inline.inlineListener.onAdFailed(new VivoAdError(40218, "no ad"));
        assertEquals(Arrays.asList(0), states);
        assertFalse(AdCore.adShowing);
        // level_end is now in its cooldown
        assertEquals(Arrays.asList(0), show("level_end"));
    }

    @Test
    public void unknownOrWaitingPositionsAnswerZeroAtOnce() throws Exception {
        TestGame.start();
        // A position missing from the plan answers 0 at once and gets a retry count of 0.
        assertEquals(Arrays.asList(0), show("nowhere"));
        assertEquals(0, AdCore.getRetryCount("nowhere"));
        // Just after start, game_start answers 0 at once, and Inline is never given an adSlot.
        assertEquals(Arrays.asList(0), show("game_start"));
        assertNull(((VivoInlineAd) HeroVIVOAds.channelMap.get("Inline")).adSlot);
    }

    @Test
    public void closedBannerComesBackAndHideBannerTakesItAway() throws Exception {
        Activity activity = TestGame.start();
        show("banner");
        VivoBannerAd banner = (VivoBannerAd) HeroVIVOAds.channelMap.get("Banner");
        View first = banner.adView;
        // Closing the banner takes its view off screen after one idle. A different view is
        // attached again within 5 s without a new show.
        banner.bannerListener.onAdClose();
        TestGame.idle(0);
        assertNull(first.getParent());
        TestGame.idleUntil(() -> banner.adView != null && banner.adView != first
                && banner.adView.isAttachedToWindow(), 5000);
        assertTrue(banner.adView != first && banner.adView.isAttachedToWindow());

        show("feed_banner");
        FrameLayout feedBanner = ((NativeExpressAd) HeroVIVOAds.channelMap.get("FeedBanner")).container;
        // hideBanner takes away both the vivo banner and the FeedBanner container.
        AdCore.hideBanner();
        assertNull(banner.bannerView);
        assertNull(feedBanner.getParent());
        assertNotNull(activity);
    }

    @Test
    public void activityInitWaitsForThePlanAndTheAdSdk() throws Exception {
        TestGame.reset();
        Activity activity = Robolectric.buildActivity(TestGame.MainActivity.class).setup().get();
        // accountCallback is cleared so that its return shows when the union SDK hookup runs.
        VivoUnionSDK.accountCallback = null;
        AdCore.splashActivityInit(activity);
        AdCore.mainActivityInit(activity);
        // With the SDK condition met but no plan yet, nothing is set up: no platform activity, no
        // account callback and no FeedSplash ad type.
        AdCore.markConditionOk("vivo");
        assertNull(AdCore.platform.getActivity());
        assertNull(VivoUnionSDK.accountCallback);
        assertNull(((BaseAd) HeroVIVOAds.channelMap.get("FeedSplash")).adType);
        // Once the plan is marked done, the waiting activity init runs. FeedSplash gets its type,
        // the platform holds the activity and the privacy button is attached.
        AdCore.markConfigOk();
        assertEquals("FeedSplash", ((BaseAd) HeroVIVOAds.channelMap.get("FeedSplash")).adType);
        assertEquals(activity, AdCore.platform.getActivity());
        assertNotNull(VivoUnionSDK.accountCallback);
        assertNotNull(HeroUtils.privacyButton.getParent());
    }
}
