/*
 * Loads the ad plan for a game from the plan server and picks which ad item each named position
 * shows next. init restores the saved per-position rotation states from SharedPreferences. It then
 * posts the medium, channel and app version, parses the reply into configs, and always ends with
 * AdCore.markConfigOk. chooseAd reads configs and states, advances the rotation, saves the states
 * and applies a percent roll. recordShow, isInCooldown and isWithinStartWindow gate shows by time.
 */
package com.misaza.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPlanManager {

    /** The ad plan server; a game or a run may point it elsewhere before AdCore.applicationInit. */
    public static String configUrl = "http://203.0.113.10/api/v11";

    /**
     * Ad positions keyed by their parsed name; each parseConfigs call replaces the whole set.
     */
    public HashMap<String, AdPosition> configs = new HashMap<>();
    /**
     * Per-position rotation state keyed by position name; saved as JSON under hero_data/cacheData
     * so counts survive restarts.
     */
    public HashMap<String, FrequencyState> states = new HashMap<>();
    /**
     * Last show time in millis, keyed by the cooldown length in seconds rather than by position,
     * so positions with an equal frequency share one cooldown.
     */
    public HashMap<Integer, Long> lastShowTimes = new HashMap<>();
    public Context context;
    /**
     * Construction time, the reference point for isWithinStartWindow.
     */
    public long startTime;

    public AdPlanManager() {
        startTime = System.currentTimeMillis();
    }

    public void init(Context context) {
        this.context = context;
        try {
            // A missing or unreadable saved state is ignored and the empty map is kept.
            String savedStates = HeroUtils.readData(context, "hero_data", "cacheData");
            if(!TextUtils.isEmpty(savedStates)) {
                states = JSON.parseObject(savedStates, new TypeReference<HashMap<String, FrequencyState>>(){});
            }
        }
        catch(Exception e) {

        }
        try {
            // Ports are HTTP 80 and HTTPS 443.
            AsyncHttpClient client = new AsyncHttpClient(false,80,443);
            RequestParams params = new RequestParams();
            // Sends the params as a JSON body, matching the application/json content type passed
            // to post.
            params.setUseJsonStreamer(true);
            params.put("medium_id",AdCore.gameValue.getMediumId());
            params.put("channel_id",AdCore.gameValue.getMediumChannelId());
            final PackageManager manager = context.getPackageManager();
            // Stays empty if the package lookup fails, so the request still goes out.
            String versionName = "";
            try {
                final PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                HeroUtils.logDebug(String.format("appVersionName = %s", info.versionName));
                versionName = info.versionName;
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            params.put("game_ver",versionName);
            client.post(context, configUrl, null, params, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Any other status skips parsing but still reaches markConfigOk, leaving the
                    // earlier configs in place.
                    if(statusCode == 200) {
                        try {
                            String res = new String(responseBody);
                            parseConfigs(res);
                            HeroUtils.logDebug("load config good");
                        }
                        catch(Exception e) {
                        }
                    }
                    // Reached on success, on failure and on a setup throw, so whatever waits for
                    // the config is always released, even when no ads are configured.
                    AdCore.markConfigOk();
                }

                @Override
                public void onRetry(int retryNo) {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AdCore.markConfigOk();
                    HeroUtils.logDebug("load config error");
                }
            });
        }
        catch(Throwable t) {
            // A setup error counts as a finished load, the same as a failed request.
            AdCore.markConfigOk();
        }
    }

    public final void parseConfigs(String res) {
        try {
            // Both maps are cleared before the code check, so a reply whose code isn't 200 leaves
            // no positions and resets every cooldown.
            configs.clear();
            lastShowTimes.clear();
            JSONObject result = new JSONObject(res);
            int code = result.optInt("code", 0);
            if(code != 200) {
                return;
            }
            JSONObject base = result.optJSONObject("base");
            if(base != null) {
                AdCore.platConfig.parseConfig(base);
            }
            JSONArray array = result.optJSONArray("data");
            if(array != null && array.length() > 0) {
                JSONObject item;
                for(int i = 0, l = array.length(); i < l; i++) {
                    item = array.optJSONObject(i);
                    if(item == null) {
                        continue;
                    }
                    AdPosition pos = new AdPosition();
                    // Only positions that parse are kept; a later item with the same name replaces
                    // an earlier one.
                    if(pos.parseFromJson(item)) {
                        configs.put(pos.name, pos);
                    }
                }
            }
        }
        catch(Exception e) {

        }
    }

    public void recordShow(int frequency, String posId) {
        // timing positions and non-positive frequencies never start a cooldown.
        if(frequency <= 0 || posId.contains("timing")) {
            return;
        }
        lastShowTimes.put(frequency, System.currentTimeMillis());
    }

    public boolean isInCooldown(int frequency, String posId) {
        if(frequency <= 0 || posId.contains("timing")) {
            return false;
        }
        else {
            long lastShowTime = 0L;
            if(lastShowTimes.containsKey(frequency)){
                lastShowTime = lastShowTimes.get(frequency);
            }
            // frequency is in seconds. Example: frequency 30 with the last show 20 s ago gives
            // 20000 <= 30000, so still cooling down; with no recorded show lastShowTime is 0, the
            // gap is the whole epoch time, and the result is false.
            return System.currentTimeMillis() - lastShowTime <= frequency * 1000;
        }
    }

    public boolean isWithinStartWindow(int startWait, String posId) {
        if(startWait <= 0 || posId.contains("timing")) {
            return false;
        }
        // Example: startWait 60 with 45 s since construction gives 45000 <= 60000, so true;
        // startWait 0 turns the window off.
        return System.currentTimeMillis() - startTime <= startWait * 1000;
    }

    /**
     * Returns null when the position is unknown, the chosen item is missing, the roll fails or
     * anything throws.
     */
    public AdRequest chooseAd(String posName, int retryCount, boolean forceShow) {
        try {
            AdPosition pos = getConfig(posName);
            if(pos == null) {
                return null;
            }
            FrequencyState state = null;
            try {
                if(states.containsKey(posName)) {
                    state = states.get(posName);
                }
            }
            catch(Exception e) {

            }
            AdItem ad = null;
            // Forced shows move one past the stored item, or start at 0, and never touch the
            // stored state.
            if(forceShow) {
                if(state == null) {
                    // 强制播放, 但从来没播放过
                    ad = pos.getAd(0);
                }
                else {
                    // 强制播放, 但需要移动到下一个
                    ad = pos.getAd(state.index + 1);
                }
            }
            else {
                if(state == null) {
                    // 需要展示, 但从来没展示过
                    ad = pos.getAd(0);
                } else {
                    // 需要展示, 并且展示历史已存在
                    if(state.isLimitReached(pos)) {
                        // Example: index 2 with maxCount 3 and count 3 moves to item 3; with count
                        // 2 it stays on item 2.
                        ad = pos.getAd(state.index + 1);
                    }
                    else {
                        ad = pos.getAd(state.index);
                    }
                }
            }
            if(ad == null) {
                return null;
            }
            // Forced requests return here, before any counting, saving or rate roll.
            if(forceShow) {
                return new AdRequest(pos, ad, retryCount);
            }
            if(state == null) {
                // A new state starts with count 1 for the item just chosen.
                states.put(posName, new FrequencyState(ad));
            }
            else {
                // Gives the same result as during selection, since the state hasn't changed. On
                // rollover the count restarts at 0, and the increment below makes it 1.
                if(state.isLimitReached(pos)) {
                    state.index = ad.index;
                    state.count = 0;
                }
                state.count++;
            }
            try {
                if (!states.isEmpty()) {
                    // WriteNullNumberAsZero writes null numeric fields as 0; init reads this
                    // string back.
                    String saveData = JSON.toJSONString(states,SerializerFeature.WriteNullNumberAsZero);
                    HeroUtils.saveData(context, "hero_data", "cacheData", saveData);
                }
            }
            catch(Exception e) {

            }
            // nextInt(101) gives 0 to 100. With rate 60, rolls of 61 to 100 return null, about 40
            // in 101. The show has already been counted above even when the roll fails.
            int rate = new Random().nextInt(101);
            if(rate > ad.rate) {
                return null;
            }
            return new AdRequest(pos, ad, retryCount);
        }
        catch(Exception e) {
            return null;
        }
    }

    /**
     * Returns null for an unknown name.
     */
    public AdPosition getConfig(String name) {
        try {
            if(configs.containsKey(name)) {
                return configs.get(name);
            }
        }
        catch(Exception e) {

        }
        return null;
    }

}
