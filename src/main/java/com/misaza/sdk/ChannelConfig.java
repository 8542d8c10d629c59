/*
 * Parses the base block of the plan reply into the UmengConfig settings and per-channel ad keys.
 * Each ad_channel_list entry becomes an AdExtras holding its app key and a map from ad type name
 * to position id. These are stored by channel name for getExtras.
 */
package com.misaza.sdk;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelConfig {

    public UmengConfig commonConfig = new UmengConfig();
    public HashMap<String, AdExtras> platformMap = new HashMap<>();

    public boolean parseConfig(JSONObject obj) {
        try {
            // A failed common config is only logged, and channel parsing continues.
            if(!commonConfig.parseFromJson(obj)) {
                HeroUtils.logDebug("um config error");
            }
            JSONArray channelList = obj.optJSONArray("ad_channel_list");
            if(channelList != null && channelList.length() > 0) {
                JSONObject item = null;
                for(int i = 0, l = channelList.length(); i < l; i++) {
                    item = channelList.optJSONObject(i);
                    if(item == null) {
                        continue;
                    }
                    // Missing fields fall back to built-in defaults, here and below.
                    String channelName = item.optString("ad_channel", "vivo");
                    AdExtras extras = new AdExtras();
                    // Entries for the kong channel are skipped.
                    if(channelName.equals("kong")) {
                        continue;
                    }
                    boolean good = false;
                    try {
                        extras.appKey = item.optString("app_key", "");
                        JSONArray posList = item.optJSONArray("pos_list");
                        if(posList != null && posList.length() > 0) {
                            JSONObject posItem = null;
                            String posName, posId;
                            for(int i1 = 0, l1 = posList.length(); i1 < l1; i1++) {
                                posItem = posList.optJSONObject(i1);
                                if(posItem != null) {
                                    posName = posItem.optString("ad_type_en_name", "RewardedVideo");
                                    posId = posItem.optString("pos_id", "123");
                                    // A repeated ad type name within one channel overwrites the
                                    // earlier position id.
                                    extras.extras.put(posName, posId);
                                }
                            }
                        }
                        good = true;
                    } catch (Exception e1) {

                    }
                    // Drops entries that failed to parse and keeps only the first entry seen for
                    // each channel name.
                    if(!good || platformMap.containsKey(channelName)) {
                        continue;
                    }
                    platformMap.put(channelName, extras);
                }
            }
        }
        catch (Exception e2) {
            // Returns false only when the outer parse throws; channels already stored stay in
            // platformMap.
            return false;
        }
        return true;
    }

    /**
     * Returns null, with a debug log, when the channel was never parsed.
     */
    public final AdExtras getExtras(String channelName) {
        if(!platformMap.containsKey(channelName)) {
            HeroUtils.logDebug(String.format("%s plat cannot found", channelName));
            return null;
        }
        return platformMap.get(channelName);
    }

}
