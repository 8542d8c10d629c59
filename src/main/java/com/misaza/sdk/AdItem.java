/*
 * Reads one ad entry of a position from its JSON object, using defaults for missing keys.
 */
package com.misaza.sdk;

import org.json.JSONObject;

/**
 * One ad of a position. type is a key of HeroVIVOAds.channelMap, index its place in the
 * position's list, rate the chance to show (0 to 100), maxCount the shows before the next ad,
 * align 1 top, 2 centre, else bottom, and extraData 1 moves scaled feed ads up.
 */
public class AdItem {

    public String type;
    public int index;
    public int rate;
    public int maxCount;
    public int align;
    public int extraData;

    public AdItem(JSONObject obj, int index) {
        this.index = index;
        type = obj.optString("type", "");
        // Missing keys give rate 100, max_count 1, align 0 and extra_data 0. A missing type gives
        // an empty string.
        rate = obj.optInt("rate", 100);
        maxCount = obj.optInt("max_count", 1);
        align = obj.optInt("align", 0);
        extraData = obj.optInt("extra_data", 0);
    }

}
