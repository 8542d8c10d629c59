/*
 * Drives one full start of the example game under Robolectric. The plan server is started once
 * before the test, and its address is put in the system property that ExampleGame reads. The
 * health notice, the main activity, the consent click and the ad callbacks then run in order.
 * Between steps the main looper is run by hand, since nothing else drains it here.
 */
package com.misaza.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.misaza.api.HeroHealthActivity;
import com.misaza.plat.HeroVIVOAds;
import com.misaza.platIml.vivo.VivoFullscreenAd;
import com.misaza.platIml.vivo.VivoRewardAd;
import com.misaza.sdk.AdCore;
import com.misaza.sdk.HeroUtils;
import com.misaza.sdk.R;
import com.misaza.stub.PlanServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: the plan server stand-in, then the game as Android would run it, with Robolectric as
 * the host. Where a user would act (agree, watch and close an ad), this does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGame.class)
public class ExampleRun {

    static PlanServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PlanServer("stubs/plan.json");
        // This is set before the test's Application is created, so ExampleGame.onCreate finds it.
        System.setProperty("example.plan.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitMs(long ms) throws InterruptedException {
        // The condition never holds, so the looper runs for the whole time.
        waitFor(ms, () -> false);
    }

    /** Runs the main looper until done holds or ms have passed. */
    static void waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        // done is checked before each pass. The sleep lets background work, such as the plan
        // download, move on while the looper is drained.
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last pass after the loop lets tasks posted just as time ran out, or just as done
        // became true, still run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        HeroHealthActivity health = Robolectric.buildActivity(HeroHealthActivity.class).setup().get();
        System.out.println("health notice shown");
        // Waits up to ten seconds for both the notice to finish and the plan to arrive. The later
        // steps need the platform init that markConfigOk triggers.
        waitFor(10000, () -> health.isFinishing() && AdCore.configOk);
        Intent next = shadowOf(health).getNextStartedActivity();
        System.out.println("health notice finished = " + health.isFinishing() + ", opens " + next.getComponent().getClassName());
        // Building the main activity from the notice's intent runs ExampleMainActivity.onCreate,
        // which registers it with the SDK and puts up the consent overlay.
        Robolectric.buildActivity(ExampleMainActivity.class, next).setup();
        waitMs(300);
        System.out.println("user agrees to the privacy terms");
        // contentView is the consent view that showPrivacyAgreement inflated, and this click acts
        // as the user's agree.
        HeroUtils.contentView.findViewById(R.id.privacyAgree).performClick();
        waitMs(300);
        System.out.println("user watches the rewarded video to its end and closes it");
        // The channels are taken from the shared channelMap by type name. Their listeners are
        // called directly where the vivo SDK would call them.
        VivoRewardAd reward = (VivoRewardAd) HeroVIVOAds.channelMap.get("RewardedVideo");
        // Verify comes before close, the order in which a user who watched to the end would
        // trigger them.
        reward.rewardListener.onRewardVerify();
        reward.rewardListener.onAdClose();
        System.out.println("user closes the full screen video");
        ((VivoFullscreenAd) HeroVIVOAds.channelMap.get("FullScreenVideo")).interstitialListener.onAdClose();
        waitMs(300);
    }
}
