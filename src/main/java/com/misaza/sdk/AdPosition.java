/*
 * Parses one position of the plan from JSON and answers lookups on it: an ad by a running index,
 * and values from its extra data.
 */
package com.misaza.sdk;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad position of the plan: its ads in order, its cooldown (frequency, in seconds), the wait
 * after start-up before it may show (startWait, in seconds) and its extra data as JSON text.
 */
public class AdPosition {

    public String name;
    public int frequency;
    public int startWait;
    public String extraData = "";
    public ArrayList<AdItem> ads = new ArrayList<>();

    public boolean parseFromJson(JSONObject obj) {
        name = obj.optString("name", "");
        // A position without a name is refused before any other field is read.
        if(TextUtils.isEmpty(name)) {
            return false;
        }
        frequency = obj.optInt("frequency", 0);
        startWait = obj.optInt("start_wait", 0);
        extraData = obj.optString("extra_data", "");
        // The list is cleared first, so parsing again replaces the ads rather than appending to
        // them.
        ads.clear();
        JSONArray list = obj.optJSONArray("ad_list");
        if(list != null) {
            for(int i = 0, l = list.length(); i < l; i++) {
                JSONObject item = list.optJSONObject(i);
                if(item != null) {
                    // The index is the ad's place in the kept list, so entries that are not
                    // objects are skipped without leaving a gap. For example, object, number,
                    // object gives indexes 0 and 1.
                    ads.add(new AdItem(item, ads.size()));
                }
            }
        }
        return true;
    }

    public AdItem getAd(int index) {
        if(ads.isEmpty()) {
            return null;
        }
        // The index wraps around: with three ads, index 4 gives the ad at place 1.
        return ads.get(index % ads.size());
    }

    /**
     * The text is parsed anew on every call. Bad JSON gives null, the same as no extra data.
     */
    public JSONObject parseExtraData() {
        if(TextUtils.isEmpty(extraData)) {
            return null;
        }
        try {
            return new JSONObject(extraData);
        }
        catch(Exception e) {
            return null;
        }
    }

    public boolean getExtraBoolean(String key, boolean defaultValue) {
        JSONObject extra = parseExtraData();
        // Falls back to defaultValue when the extra data is missing or bad, or lacks the key.
        return extra != null ? extra.optBoolean(key, defaultValue) : defaultValue;
    }

}
