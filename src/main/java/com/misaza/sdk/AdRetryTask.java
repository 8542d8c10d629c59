/*
 * Timer task that retries showing posName. It always skips in dev mode, and unless forced it also
 * skips while another ad is showing. Otherwise it calls AdCore.showAd with the position's retry
 * count and an empty listener.
 */
package com.misaza.sdk;

import com.misaza.api.IHeroAdsListener;

import java.util.TimerTask;

public final class AdRetryTask extends TimerTask {

    public final boolean forceShow;
    public final String posName;

    public AdRetryTask(boolean forceShow, String posName) {
        this.forceShow = forceShow;
        this.posName = posName;
    }

    @Override
    public void run() {
        if((!forceShow && AdCore.adShowing) || AdCore.devMode) {
            return;
        }
        AdCore.showAd(posName, new IHeroAdsListener(){
            @Override
            public void onAdsCurrentState(int cur) {

            }
        },AdCore.getRetryCount(posName), false);
    }

}
