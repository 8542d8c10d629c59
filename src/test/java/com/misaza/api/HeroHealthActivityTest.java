package com.misaza.api;

import static org.junit.Assert.assertEquals;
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
        TestGame.idleUntil(health::isFinishing, 10000);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        Intent next = shadowOf(health).getNextStartedActivity();
        assertEquals(TestGame.MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(health.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void showsTheLandscapeNoticeInLandscape() {
        HeroHealthActivity health = Robolectric.buildActivity(HeroHealthActivity.class).setup().get();
        ImageView image = (ImageView) health.findViewById(R.id.healthImageView);
        assertEquals(R.drawable.health_landscape12, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
