/*
 * Static helpers for the SDK's SharedPreferences storage, debug logging, screen setup and the
 * consent UI. The dialogs, the privacy button and adsListener are process-wide static slots.
 * showPrivacyButton replaces the current button, and the dialog listeners cancel protocolDialog.
 * notifyUserProtocol and notifyPrivacyResult hand the consent result to adsListener on the UI
 * thread through UserProtocolCallback.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.misaza.api.IHeroAdsListener;

import org.json.JSONObject;

public class HeroUtils {

    public static Dialog privacyDialog = null;
    public static Dialog protocolDialog = null;
    public static Button privacyButton = null;
    public static View contentView = null;
    /**
     * Receives the consent result once; UserProtocolCallback clears it after use.
     */
    public static IHeroAdsListener adsListener = null;

    public static void saveData(Context context,String cacheKey,String key,String value) {
        try {
            // Empty values are never written, so an empty string can't overwrite a stored value.
            if (TextUtils.isEmpty(value)) return;
            SharedPreferences mySharedPreferences = context.getSharedPreferences(cacheKey, Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously, so the value is stored before this returns.
            editor.commit();
        } catch (Exception e) {
            logDebug(String.format("saveData error = %s", e.toString()));
        }
    }

    public static void openUrl(final String url) {
        // Dialog work must run on the UI thread, so the task is posted through AdCore.
        AdCore.runOnUiThread(new WebDialogTask(url));
    }

    public static boolean isUserAgreed() {
        // Agreement is just the presence of a non-empty HeroSDKUserAgree value, which
        // PrivacyAgreeListener writes.
        return !TextUtils.isEmpty(HeroUtils.readData(AdCore.getContext(),"hero_data","HeroSDKUserAgree"));
    }

    public static void showPrivacyButton() {
        if (AdCore.gameValue.getSupportPrivacy()) {
            try {
                // Removes any earlier button first, so repeated calls leave only one on screen.
                if ( privacyButton != null && privacyButton.getParent() != null) {
                    ViewGroup vg = (ViewGroup) privacyButton.getParent();
                    vg.removeView( privacyButton);
                    privacyButton = null;
                }
                // Defaults in dp: a 35 by 35 button at the top-left corner with no margin.
                int w = 35;
                int h = 35;
                int x = 0;
                int y = 0;
                boolean l = true;
                boolean b = true;
                AdPosition config = AdCore.getAdManager().getConfig("PrivacyButtonConfig");
                if (config != null) {
                    // Each field parses the extra data again; a missing key keeps its default.
                    JSONObject extra = config.parseExtraData();
                    if (extra != null) {
                        w = extra.optInt("w",35);
                    }
                    extra = config.parseExtraData();
                    if (extra != null) {
                        h = extra.optInt("h",35);
                    }
                    extra = config.parseExtraData();
                    if (extra != null) {
                        x = extra.optInt("x",0);
                    }
                    extra = config.parseExtraData();
                    if (extra != null) {
                        y = extra.optInt("y",0);
                    }
                    l = config.getExtraBoolean("left",true);
                    // top false anchors the button to the bottom, and left false anchors it to the
                    // right.
                    b = config.getExtraBoolean("top",true);
                }
                Activity activity = AdCore.getActivity();
                privacyButton = new Button(AdCore.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( dpToPx(activity,w), dpToPx(activity,h),
                        (b ? Gravity.TOP : Gravity.BOTTOM) | (l ? Gravity.LEFT : Gravity.RIGHT));
                // The margin goes on the anchored side. Example: top false with y 10 gives a 10 dp
                // bottom margin.
                if (b) {
                    params.topMargin = dpToPx(activity,y);
                } else {
                    params.bottomMargin = dpToPx(activity,y);
                }
                if (l) {
                    params.leftMargin = dpToPx(activity,x);
                } else {
                    params.rightMargin = dpToPx(activity,x);
                }
                privacyButton.setLayoutParams( params);
                privacyButton.setBackgroundResource(R.drawable.feed_back);
                // Needs a non-null AdCore.getActivity; any failure is caught and logged, and the
                // button isn't added.
                activity.addContentView(privacyButton , params);
                privacyButton.setOnClickListener(new ProtocolDialogTask());
            }
            catch(Exception e) {
                HeroUtils.logDebug(String.format("vivo init privacy button excep = %s", e.toString()));
            }
        }
    }

    public static void openPrivacyPolicy() {
        // The page path includes the game's partner id.
        final String url = String.format("https://down.adsdk.example/%s/privacy/privacypolicy.html", AdCore.gameValue.getPartner());
        AdCore.runOnUiThread(new WebDialogTask(url));
    }

    public static String readData(Context context,String cacheKey,String key){
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(cacheKey,Activity.MODE_PRIVATE);
            if (sharedPreferences.contains(key)) {
                // Returns empty when the key is absent, when the stored value is empty or when the
                // read throws.
                return sharedPreferences.getString(key,"");
            }
        } catch (Exception e) {
            logDebug(String.format("readData error = %s", e.toString()));
        }
        return "";
    }

    public static boolean isLandscape(Context context) {
        try {
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        }
        catch(Exception e) {

        }
        return false;
    }

    public static void logDebug(final String info) {
        // Silent unless the game's debug flag is on; messages are logged at error level.
        if(!AdCore.gameValue.getDebug()) {
            return;
        }
        Log.e("herosdk", info);
    }

    public static void setFullscreen(Activity activity) {
        if(activity == null) {
            return;
        }
        try {
            // API 12 to 18 only hides the status and navigation bars; API 19 and later use
            // immersive layout flags and a translucent navigation bar.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Change the Android system status bar so that the app interface can still remain full screen
                View v = activity.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //for new api versions. Turn on full screen immersive mode for the app
                View decorView = activity.getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static SpannableStringBuilder buildProtocolText() {
        final SpannableStringBuilder proInfo = new SpannableStringBuilder();
        proInfo.append(AdCore.getActivity().getResources().getString(R.string.protocol_content_3));
        // The spans use fixed character offsets into protocol_content_3 and only line up with that
        // text; setSpan throws if the string is shorter than 22 characters.
        proInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")),7,13,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        proInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")),14,22,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Clickable spans cover the same two ranges and open the user protocol and the privacy
        // policy; the TextView needs a link movement method for the clicks to fire.
        proInfo.setSpan(new UserProtocolSpan(),7,13, 0);
        proInfo.setSpan(new PrivacyPolicySpan(),14,22, 0);
        return proInfo;
    }

    /**
     * Has the same effect as notifyUserProtocol; both post a UserProtocolCallback.
     */
    public static void notifyPrivacyResult(boolean agreed) {
        AdCore.runOnUiThread(new UserProtocolCallback(agreed));
    }

    public static int dpToPx(Context context,float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 35 dp at density 2.75
        // gives 96.25 + 0.5 = 96.75, which becomes 96.
        return (int) (dp * scale + 0.5f);
    }

    public static void notifyUserProtocol(boolean agreed) {
        AdCore.runOnUiThread(new UserProtocolCallback(agreed));
    }

}
