/*
 * Shared state and defaults for ad channels: init resolves a position id from the platform extras
 * and looks up a per-type config, show records the request and listener, and the notify methods
 * send that listener one state and then drop it. Subclasses move the loading, ready and
 * showPending flags through markLoading, markReady, resetState and clearPendingShow. Sizes and
 * offsets come from the config's extra JSON, with 0 meaning unset. release does nothing here.
 */
package com.misaza.platIml;

import android.app.Activity;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdExtras;
import com.misaza.sdk.AdPosition;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.HeroUtils;

import java.util.Random;

import org.json.JSONObject;

public class BaseAd implements AdChannel {
    public String adType;
    public String posId;
    /**
     * While true, show refuses new requests with state 0.
     */
    public boolean showPending = false;
    public boolean loading = false;
    public boolean ready = false;
    public AdRequest adSlot = null;
    public IHeroAdsListener listener = null;
    public AdPosition config = null;

    public Activity getActivity() {
        return AdCore.getActivity();
    }

    public void resetState() {
        this.loading = false;
        this.ready = false;
    }

    public void clearPendingShow() {
        this.showPending = false;
        this.ready = false;
    }

    public boolean tryFallback() {
        this.showPending = false;
        // Both the request and the listener from the last show are needed; without them no retry
        // is made and false is returned, after showPending has already been cleared.
        if(this.adSlot != null && this.listener != null) {
            return AdCore.tryShowWithRetry(this.adSlot, listener);
        }
        return false;
    }

    public void dismissAd() {
        if(this.adSlot != null){
            AdCore.showFinishAd(this.adSlot);
        }
    }

    public void showAlternative() {
        if(this.adSlot != null){
            AdCore.scheduleDelayedShow(this.adSlot);
        }
    }

    public int getWidth() {
        if(this.config != null) {
            // The extra data is parsed again on every call; a null config, a null parse result or
            // an absent "w" key all give 0.
            JSONObject jsonObject = this.config.parseExtraData();
            if (jsonObject != null) {
                return jsonObject.optInt("w", 0);
            }
        }
        return 0;
    }

    public int getHeight() {
        if(this.config != null) {
            JSONObject jsonObject = this.config.parseExtraData();
            if (jsonObject != null) {
                return jsonObject.optInt("h", 0);
            }
        }
        return 0;
    }

    public int getOffsetX() {
        if(this.config != null) {
            JSONObject jsonObject = this.config.parseExtraData();
            if (jsonObject != null) {
                return jsonObject.optInt("x", 0);
            }
        }
        return 0;
    }

    public int getOffsetY() {
        if(this.config != null) {
            JSONObject jsonObject = this.config.parseExtraData();
            if (jsonObject != null) {
                return jsonObject.optInt("y", 0);
            }
        }
        return 0;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void markLoading() {
        this.loading = true;
        this.ready = false;
    }

    public void markReady() {
        this.loading = false;
        this.ready = true;
    }

    /**
     * The listener is cleared after its first state, so a channel reports at most one result per
     * show; later notifications only clear showPending.
     */
    public final void notifyState(int state) {
        if(this.listener != null) {
            this.listener.onAdsCurrentState(state);
            this.listener = null;
        }
        this.showPending = false;
    }

    /** State 0: the ad has done its part (shown, rewarded, or nothing to show). */
    public void notifyFailed() {
        notifyState(0);
    }

    public void notifyClosed() {
        notifyState(1);
    }

    @Override
    public boolean init(String platform, String type, Object activity) {
        adType = type;
        AdExtras extras = AdCore.platConfig.getExtras(platform);
        String id;
        // Three outcomes: no extras for the platform gives the literal "123", extras without this
        // type's key give "" and a failed init, and otherwise the stored string is used.
        if(extras != null)
        {
            if(extras.extras.containsKey(adType))
            {
                id = extras.extras.get(adType);
            }
            else
            {
                HeroUtils.logDebug(String.format("get %s pos id error", adType));
                id = "";
            }
        }
        else
        {
            id = "123";
        }
        posId = id;

        // The key is the type plus "Config", so type "Banner" reads "BannerConfig".
        config = AdCore.adManager.getConfig(String.format("%sConfig",adType));

        boolean result = (posId != null && !posId.isEmpty());
        if (result) {
            // The id may be a comma-separated list, with one entry drawn at random on each init,
            // so "a,b,c" yields one of three ids. "a," splits to just "a" because split drops
            // trailing empty strings, while ",a" can draw the empty first entry, and init then
            // returns false.
            String[] items = posId.split(",");
            if (items != null && items.length > 0) {
                int index = new Random().nextInt(items.length);
                posId = items[index];
                result = (posId != null && !posId.isEmpty());
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public boolean show(AdRequest adSlot, IHeroAdsListener listener) {
        // A second show while one is pending gets state 0 at once and does not replace the stored
        // request or listener, so the pending show still reports to its own listener.
        if(this.showPending)
        {
            listener.onAdsCurrentState(0);
            return false;
        }

        this.adSlot = adSlot;
        this.listener = listener;

        return true;
    }

    @Override
    public void release() {

    }
}
