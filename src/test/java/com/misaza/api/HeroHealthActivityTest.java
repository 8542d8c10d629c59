/*
 * Checks the health notice activity under Robolectric. It tests which image the notice shows in
 * portrait and in landscape, and that it opens the game's custom activity after at least two
 * seconds and then finishes. It also checks that recreating one notice while another is destroyed
 * still starts the game only once. Every test begins with TestGame.reset, so the settings and SDK
 * statics are fresh.
 */
package com.misaza.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.misaza.TestGame;
import com.misaza.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HeroHealthActivityTest {

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
    }

    @Test
    public void opensTheGameAfterTwoSeconds() throws Exception {
        long start = System.currentTimeMillis();
        HeroHealthActivity health = Robolectric.buildActivity(HeroHealthActivity.class).setup().get();
        ImageView image = (ImageView) health.findViewById(R.id.healthImageView);
        assertEquals(R.drawable.health_portrait, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Runs the looper for up to ten seconds. The two-second check below is measured from
        // before the build, so it includes the setup time.
        TestGame.idleUntil(health::isFinishing, 10000);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        Intent next = shadowOf(health).getNextStartedActivity();
        assertEquals(TestGame.MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(health.isFinishing());
    }

    @Test
    public void aRotationOrABackPressOpensTheGameOnlyOnce() throws Exception {
        // One notice is recreated, as a rotation would do, while a second goes through its whole
        // life, as a back press would.
        ActivityController<HeroHealthActivity> rotated = Robolectric.buildActivity(HeroHealthActivity.class).setup();
        HeroHealthActivity left = Robolectric.buildActivity(HeroHealthActivity.class).setup().pause().stop().destroy().get();
        HeroHealthActivity health = rotated.recreate().get();
        TestGame.idleUntil(health::isFinishing, 10000);
        // Another half second of looper runs gives any second start time to happen.
        TestGame.idle(500);
        assertTrue(left.isDestroyed());
        assertEquals(TestGame.MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void showsTheLandscapeNoticeInLandscape() {
        HeroHealthActivity health = Robolectric.buildActivity(HeroHealthActivity.class).setup().get();
        ImageView image = (ImageView) health.findViewById(R.id.healthImageView);
        assertEquals(R.drawable.health_landscape12, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
