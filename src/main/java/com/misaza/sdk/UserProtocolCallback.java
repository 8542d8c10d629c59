/*
 * UI-thread task that reports consent to HeroUtils.adsListener as 0 for agreed or 1 for declined.
 * It then clears the listener, so the result is delivered only once.
 */
package com.misaza.sdk;

public final class UserProtocolCallback implements AdCore.UiTask {

    public final boolean agreed;

    public UserProtocolCallback(boolean agreed) {
        this.agreed = agreed;
    }

    @Override
    public void run() {
        if(HeroUtils.adsListener != null) {
            HeroUtils.logDebug("user protocol callback");
            HeroUtils.adsListener.onAdsCurrentState(agreed ? 0 : 1);
            HeroUtils.adsListener = null;
        }
    }

}
