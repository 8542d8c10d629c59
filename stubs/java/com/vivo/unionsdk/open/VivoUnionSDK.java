// Stand-in for the vivo union SDK class VivoUnionSDK, used because the real SDK is not available from any registry.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

public final class VivoUnionSDK {
    public static String appId = null;
    public static boolean debug = false;
    public static VivoConfigInfo configInfo = null;
    public static VivoAccountCallback accountCallback = null;
    public static boolean privacyAgreed = false;

    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        VivoUnionSDK.debug = debug;
        VivoUnionSDK.configInfo = configInfo;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * This stub always reports failure, while the real SDK returns the account's real-name status
     * and age.
     */
    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (callback != null) {
            callback.onGetRealNameInfoFailed();
        }
    }

    /**
     * This stub always reports a cancelled login, while the real SDK opens vivo account login and
     * reports onVivoAccountLogin.
     */
    public static void login(Activity activity) {
        if (accountCallback != null) {
            accountCallback.onVivoAccountLoginCancel();
        }
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }
}
