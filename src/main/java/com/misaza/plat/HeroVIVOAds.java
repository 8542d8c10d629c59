/*
 * Connects the vivo ad and account SDKs to the BaseAdPlatform callbacks by routing each ad kind to
 * a channel object kept in one static map. Application start sets up the ad manager with a media
 * id from the "vivo" extras. Main-activity start registers account callbacks, starts login and
 * then initializes the channels, while splash start initializes just the two splash channels. Each
 * show call hands the request and listener to its channel and, if that call throws, logs it and
 * passes both to AdCore.tryShowWithRetry. The map is static, so all instances share the same
 * channel objects and their load state.
 */
package com.misaza.plat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.misaza.api.IHeroAdsListener;
import com.misaza.platIml.AdChannel;
import com.misaza.platIml.NativeExpressAd;
import com.misaza.platIml.vivo.VivoBannerAd;
import com.misaza.platIml.vivo.VivoBannerLayout;
import com.misaza.platIml.vivo.VivoBannerLayoutXY;
import com.misaza.platIml.vivo.VivoFloatIconAd;
import com.misaza.platIml.vivo.VivoFullscreenAd;
import com.misaza.platIml.vivo.VivoInlineAd;
import com.misaza.platIml.vivo.VivoFeedSplashAd;
import com.misaza.platIml.vivo.VivoRewardAd;
import com.misaza.platIml.vivo.VivoSplashAd;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdExtras;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.BaseAdPlatform;
import com.misaza.sdk.HeroUtils;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

public class HeroVIVOAds extends BaseAdPlatform {

    /**
     * Keys are also the type names the channels are initialized with, so each channel looks up its
     * position id and its "<key>Config" entry under the same name. "Feed" and "FeedInterstitial"
     * get separate NativeExpressAd objects, so their views and load state do not interfere. A key
     * missing from this map makes get return null and the following call throw, which lands in the
     * caller's catch block.
     */
    public static final HashMap<String, AdChannel> channelMap = new HashMap<String, AdChannel>() {
        {
            put("Banner",new VivoBannerAd());
            put("FullScreenVideo",new VivoFullscreenAd());
            put("RewardedVideo",new VivoRewardAd());
            put("Inline",new VivoInlineAd());
            put("Splash",new VivoSplashAd());
            put("Feed",new NativeExpressAd());
            put("NativeIcon",new VivoFloatIconAd());
            put("FeedBanner",new VivoBannerLayout());
            put("FeedInterstitial",new NativeExpressAd());
            put("FeedFloat",new VivoBannerLayoutXY());
            put("FeedSplash",new VivoFeedSplashAd());
        }
    };

    /**
     * Consent counts as given when the stored "HeroSDKUserAgree" value in "hero_data" is
     * non-empty; an absent or empty value initializes the SDK with privacy not passed. The value
     * is read through AdCore.getContext(), while the SDK is initialized with the context passed
     * in.
     */
    public static void realApplicationInit(Context context) {
        boolean isAgree = !TextUtils.isEmpty(HeroUtils.readData(AdCore.getContext(), "hero_data", "HeroSDKUserAgree"));
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(isAgree);
        VivoUnionSDK.initSdk(context, AdCore.gameValue.getVivoAppid(), false, config);
        HeroUtils.logDebug("vivo real application init success");
    }

    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);
        try {
            VAdConfig.Builder build = new VAdConfig.Builder();
            // Without "vivo" extras the media id falls back to the literal "123" instead of an app
            // key.
            AdExtras vivo = AdCore.platConfig.getExtras("vivo");
            build.setMediaId(null != vivo ? vivo.appKey : "123");
            // Every permission question is answered true, while location and IMEI come back null,
            // so neither value is supplied from here.
            build.setCustomController(new VCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return true;
                }

                @Override
                public VLocation getLocation() {
                    return null;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }

                @Override
                public String getImei() {
                    return null;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return true;
                }

                @Override
                public boolean isCanPersonalRecommend() {
                    return true;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return true;
                }
            });
            VAdConfig config = build.build();

            // The cast needs context to be an Application; any other Context throws
            // ClassCastException, which the catch below logs, and then neither callback runs and
            // "vivo" is not marked by this method.
            VivoAdManager.getInstance().init((Application) context, config, new VInitCallback() {
                @Override
                public void suceess() {
                    // Success and failure both mark "vivo", so the outcome of ad init changes only
                    // what is logged, not the mark.
                    AdCore.markConditionOk("vivo");
                    HeroUtils.logDebug("vivo ad init success");
                }

                @Override
                public void failed(VivoAdError error) {
                    AdCore.markConditionOk("vivo");
                    HeroUtils.logDebug(String.format("vivo ad init error code = %d, msg = %s", error.getCode(), error.getMsg()));
                }
            });
            // This logs once init has been requested; it does not wait for either callback.
            HeroUtils.logDebug("vivo application init success");
        }catch (Exception e){
            HeroUtils.logDebug(String.format("vivo application init excep = %s", e.toString()));
        }
    }

    @Override
    public void mainActivityInit(Activity activity) {
        super.mainActivityInit(activity);
        try {
            HeroUtils.showPrivacyButton();

            // The account callbacks and the real-name query only log; nothing here keeps the user
            // name, open id, auth token, age or real-name flag.
            VivoUnionSDK.registerAccountCallback(getActivity(), new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String userName, String openId, String authToken) {
                    HeroUtils.logDebug("vivo onVivoAccountLogin");
                }

                @Override
                public void onVivoAccountLogout(int retcode) {
                    HeroUtils.logDebug(String.format("vivo onVivoAccountLogout = %d", retcode));
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    HeroUtils.logDebug("vivo onVivoAccountLoginCancel");
                }
            });

            // 获取实名信息
            VivoUnionSDK.getRealNameInfo(getActivity(), new VivoRealNameInfoCallback(){
                @Override
                public void onGetRealNameInfoSucc(boolean isRealName, int age){
                    HeroUtils.logDebug("vivo onGetRealNameInfoSuccess");
                }

                @Override
                public void onGetRealNameInfoFailed(){
                    HeroUtils.logDebug("vivo onGetRealNameInfoError");
                }
            });

            VivoUnionSDK.login(activity);

            // All eleven channels are initialized inside one try, so an exception from one skips
            // the rest of this list. The boolean each init returns is ignored, so a channel
            // without a usable position id is not reported here.
            channelMap.get("Banner").init("vivo", "Banner", null);
            channelMap.get("NativeIcon").init("vivo", "NativeIcon", null);
            channelMap.get("Inline").init("vivo", "Inline", null);
            channelMap.get("Feed").init("vivo", "Feed", null);
            channelMap.get("FeedBanner").init("vivo", "FeedBanner", null);
            channelMap.get("FeedInterstitial").init("vivo", "FeedInterstitial", null);
            channelMap.get("FeedFloat").init("vivo", "FeedFloat", null);
            channelMap.get("FullScreenVideo").init("vivo", "FullScreenVideo", null);
            channelMap.get("RewardedVideo").init("vivo", "RewardedVideo", null);
            // These two are also initialized by splashActivityInit, so when both methods run, the
            // same shared objects get init a second time.
            channelMap.get("Splash").init("vivo", "Splash", null);
            channelMap.get("FeedSplash").init("vivo", "FeedSplash", null);
            HeroUtils.logDebug("vivo main activity init success");
        }catch (Exception e){
            HeroUtils.logDebug(String.format("vivo main activity init excep = %s", e.toString()));
        }
    }

    @Override
    public void splashActivityInit(Activity activity) {
        super.splashActivityInit(activity);
        try {
            // Just the splash channels are set up here; the others wait for mainActivityInit,
            // which reuses these same objects from the static map.
            channelMap.get("Splash").init("vivo", "Splash", null);
            channelMap.get("FeedSplash").init("vivo", "FeedSplash", null);
            HeroUtils.logDebug("vivo splash init success");
        }catch (Exception e){
            HeroUtils.logDebug(String.format("vivo splash init excep = %s", e.toString()));
        }
    }

    @Override
    public void showBanner(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            // A false return from show is ignored; only an exception falls through to the retry,
            // which gets the same request and listener.
            channelMap.get("Banner").show(adSlot, listener);
		}
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo banner excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showReward(AdRequest adSlot, IHeroAdsListener listener) {
        try
        {
            // Rewarded requests use the "RewardedVideo" channel and follow the same
            // exception-then-retry path as the banner.
            channelMap.get("RewardedVideo").show(adSlot, listener);
        }
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo reward excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showInterstitial(AdRequest adSlot, IHeroAdsListener listener) {
        try
        {
            // Interstitial requests are served by the "Inline" channel; there is no separate
            // interstitial key in the map.
            channelMap.get("Inline").show(adSlot, listener);
		}
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo inline excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showFloat(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            // Float requests go to "NativeIcon", not to "FeedFloat", which showFeedFloat uses.
            channelMap.get("NativeIcon").show(adSlot, listener);
		}
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo Float excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showFullScreen(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            // Full-screen requests use "FullScreenVideo", a different key from the "RewardedVideo"
            // used by showReward.
            channelMap.get("FullScreenVideo").show(adSlot, listener);
        }
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo fullscreen excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showSplashAd(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            // Plain splash requests use "Splash"; the feed-style splash has its own "FeedSplash"
            // channel in showFeedSplash.
            channelMap.get("Splash").show(adSlot, listener);
		}
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo Splash excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showFeed(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            // "Feed" is a NativeExpressAd, so the ad appears in a full-screen container placed by
            // the request's align value.
            channelMap.get("Feed").show(adSlot, listener);
		}
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo Feed excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showFeedBanner(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            channelMap.get("FeedBanner").show(adSlot, listener);
        }
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo FeedBanner excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showFeedInterstitial(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            // This NativeExpressAd instance is separate from the "Feed" one, so a pending show on
            // one does not make the other refuse requests.
            channelMap.get("FeedInterstitial").show(adSlot, listener);
        }
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo FeedInterstitial excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showFeedFloat(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            // Feed float requests use the "FeedFloat" channel, a separate object from the
            // "NativeIcon" one used by showFloat.
            channelMap.get("FeedFloat").show(adSlot, listener);
        }
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo Feed Float excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void showFeedSplash(AdRequest adSlot, IHeroAdsListener listener) {
        try {
            channelMap.get("FeedSplash").show(adSlot, listener);
        }
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo FeedSplash excep = %s", e.toString()));
            AdCore.tryShowWithRetry(adSlot, listener);
        }
    }

    @Override
    public void hideBanner() {
        try {
            // Both the plain banner and the feed banner are released, so a hide clears whichever
            // of the two is showing. They share one try, so an exception from the first skips the
            // second, and nothing is retried.
            channelMap.get("Banner").release();
            channelMap.get("FeedBanner").release();
		}
        catch (Exception e){
            HeroUtils.logDebug(String.format("vivo hidebanner excep = %s", e.toString()));
        }
    }

}
