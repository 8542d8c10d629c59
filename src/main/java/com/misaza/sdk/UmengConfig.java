/*
 * Reads the analytics key and channel from the plan's base object. Parsing counts as failed only
 * when the key is missing or empty.
 */
package com.misaza.sdk;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The analytics key and channel that the plan's base object carries.
 */
public class UmengConfig {

    public String appKey = "";
    public String channel = "";

    public boolean parseFromJson(JSONObject base) {
        appKey = base.optString("um_key", "");
        channel = base.optString("um_channel", "");
        return !TextUtils.isEmpty(appKey);
    }

}
