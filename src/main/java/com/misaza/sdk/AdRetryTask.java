package com.misaza.sdk;

import com.misaza.api.IHeroAdsListener;

import java.util.TimerTask;

public final class AdRetryTask extends TimerTask {

    public final boolean forceShow;
    public final String adId;

    public AdRetryTask(boolean forceShow, String adId) {
        super();

        this.forceShow = forceShow;
        this.adId = adId;
    }

    @Override
    public void run() {
        if((!forceShow && AdCore.adShowing) || AdCore.devMode) {
            return;
        }
        AdCore.showAd(adId, new IHeroAdsListener(){
            @Override
            public void onAdsCurrentState(int cur) {

            }
        },AdCore.getRetryCount(adId), false);
    }

}
