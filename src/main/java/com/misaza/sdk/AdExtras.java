/*
 * Plain data for one ad channel's settings from the plan. Both fields start empty rather than
 * null.
 */
package com.misaza.sdk;

import java.util.HashMap;

/**
 * One ad channel of the plan: appKey is the channel's app key (the vivo media id), extras maps an ad
 * type to its comma list of pos ids.
 */
public class AdExtras {

    public String appKey = "";
    public HashMap<String, String> extras = new HashMap<>();

}
