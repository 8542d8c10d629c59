/*
 * Contract for ad channels: init by platform and type, show a request, release.
 */
package com.misaza.platIml;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdRequest;

public interface AdChannel {
    boolean init(String platform, String type, Object activity);
    boolean show(AdRequest adSlot,IHeroAdsListener listener);
    void release();
}
