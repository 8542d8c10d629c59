/*
 * Click handler for the consent view. It removes the view, stores the agreement flag that
 * isUserAgreed checks, and tells VivoUnionSDK that consent was given. It then reports agreement to
 * the waiting listener.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.unionsdk.open.VivoUnionSDK;

public final class PrivacyAgreeListener implements View.OnClickListener {

    public final ViewGroup parent;
    public final View agreeView;
    public final Activity activity;

    public PrivacyAgreeListener(ViewGroup parent, View agreeView, Activity activity) {
        this.parent = parent;
        this.agreeView = agreeView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        parent.removeView(agreeView);
        HeroUtils.saveData(AdCore.getContext(), "hero_data", "HeroSDKUserAgree", "1");
        try {
            // A failure here is only logged, so the agreement is still saved and reported.
            VivoUnionSDK.onPrivacyAgreed(activity);
        }
        catch(final Exception e) {
            HeroUtils.logDebug(String.format("vivo sdk onPrivacyAgreed excep = %s", e.toString()));
        }
        HeroUtils.notifyUserProtocol(true);
    }

}
