/*
 * Starts the SDK from the example game's Application and answers AdCore with the game's fixed
 * settings. The plan address can be replaced through a system property before the SDK init runs.
 */
package com.misaza.example;

import android.app.Activity;
import android.app.Application;

import com.misaza.api.IHeroGameValue;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdPlanManager;

/**
 * The example game's Application: hands its settings to the SDK. The plan server is the stand-in
 * that ExampleRun starts and names in the system property example.plan.url.
 */
public class ExampleGame extends Application implements IHeroGameValue {

    @Override
    public void onCreate() {
        super.onCreate();
        // The property is read before applicationInit because that call starts the plan load.
        // Without the property, the existing configUrl stays as the default.
        AdPlanManager.configUrl = System.getProperty("example.plan.url", AdPlanManager.configUrl);
        AdCore.applicationInit(this, this);
    }

    public Class<? extends Activity> getCustomActivity() { return ExampleMainActivity.class; }
    public String getVivoAppid() { return "105500001"; }
    public String getMediumId() { return "1001"; }
    public String getMediumChannelId() { return "vivo"; }
    public boolean getSupportPrivacy() { return true; }
    public String getPartner() { return "example"; }
    public boolean getDebug() { return true; }
}
