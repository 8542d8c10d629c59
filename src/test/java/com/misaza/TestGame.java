/*
 * Test support: the game settings the tests run with, a reset of all SDK statics to fresh objects,
 * and helpers that drive Robolectric's main looper by hand while real time passes for the plan
 * download. start chains these into a game start: reset, Application init, wait for the plan, then
 * create and register the main activity.
 */
package com.misaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.misaza.api.IHeroGameValue;
import com.misaza.plat.HeroVIVOAds;
import com.misaza.platIml.AdChannel;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.AdPlanManager;
import com.misaza.sdk.ChannelConfig;
import com.misaza.sdk.HeroUtils;
import com.misaza.stub.PlanServer;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's part in the tests: its settings, and the SDK started as a game starts it, against
 * the plan server stand-in.
 */
public class TestGame implements IHeroGameValue {

    public static PlanServer server;
    /**
     * A plain field, so a test can change the media id that getMediumId hands the SDK.
     */
    public String mediumId = "1001";

    public static class MainActivity extends Activity {
    }

    /** The states that a listener got, in order. */
    public static class States extends ArrayList<Integer> implements com.misaza.api.IHeroAdsListener {
        @Override
        public void onAdsCurrentState(int state) {
            // Each state is appended, so a test can check both the values and their order.
            add(state);
        }
    }

    public Class<? extends Activity> getCustomActivity() { return MainActivity.class; }
    public String getVivoAppid() { return "105500001"; }
    public String getMediumId() { return mediumId; }
    public String getMediumChannelId() { return "vivo"; }
    public boolean getSupportPrivacy() { return true; }
    public String getPartner() { return "test"; }
    public boolean getDebug() { return true; }

    /** The SDK's statics outlive a test; each test starts from a fresh SDK. */
    public static void reset() throws Exception {
        if (server == null) {
            // One server serves all tests of the run; it is started on the first reset.
            server = new PlanServer("stubs/plan.json");
        }
        // The plan address has to be set before applicationInit starts the load.
        AdPlanManager.configUrl = server.url();
        AdCore.gameValue = new TestGame();
        AdCore.context = RuntimeEnvironment.getApplication();
        AdCore.platConfig = new ChannelConfig();
        AdCore.adManager = new AdPlanManager();
        AdCore.platform = new HeroVIVOAds();
        AdCore.adShowing = false;
        AdCore.configOk = false;
        AdCore.conditionOk = false;
        AdCore.activity = null;
        AdCore.pendingMainActivity = null;
        AdCore.pendingSplashActivity = null;
        HeroUtils.adsListener = null;
        HeroUtils.contentView = null;
        // Every channel in channelMap is replaced by a new object of the same class, made with its
        // no-argument constructor, so no load or show state carries over. This needs every channel
        // class to have such a constructor.
        for (Map.Entry<String, AdChannel> entry : HeroVIVOAds.channelMap.entrySet()) {
            entry.setValue(entry.getValue().getClass().getDeclaredConstructor().newInstance());
        }
    }

    /** Waits on the main looper for the plan's answer. */
    public static void waitForConfig() throws InterruptedException {
        // 250 passes of 20 ms give up to about five seconds. If the plan never arrives, this
        // returns without any error.
        for (int i = 0; i < 250 && !AdCore.configOk; i++) {
            idle(20);
        }
    }

    public static void idle(long ms) throws InterruptedException {
        // The looper is drained at least once, even for 0 ms, then about every 10 ms until the
        // time is up.
        for (long end = System.currentTimeMillis() + ms; ; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() >= end) {
                return;
            }
        }
    }

    /** Runs the main looper until done holds or ms have passed; returns the ms that it took. */
    public static long idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long start = System.currentTimeMillis();
        // done is checked first, so a condition that already holds returns about 0.
        while (!done.getAsBoolean() && System.currentTimeMillis() - start < ms) {
            idle(10);
        }
        return System.currentTimeMillis() - start;
    }

    /** The game's start: Application init with the plan loaded, then the main activity's init. */
    public static Activity start() throws Exception {
        reset();
        // The same call a game's Application.onCreate makes, here with the shared test settings.
        AdCore.applicationInit(RuntimeEnvironment.getApplication(), AdCore.gameValue);
        waitForConfig();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdCore.mainActivityInit(activity);
        // idle(0) runs the posted initActivities work once, so the platform's activity init has
        // run when start returns.
        idle(0);
        return activity;
    }
}
