/*
 * Tests AdPlanManager, which loads the per-position ad plan, parses it into AdPosition entries and
 * picks the ad each position shows next. Each test first resets shared state with TestGame.reset.
 * It then loads a plan through init and TestGame.waitForConfig, or passes PLAN straight to
 * parseConfigs. A position's rotation state (index into its ad list and count of shows) lives in
 * manager.states under its name and carries over to a new manager.
 */
package com.misaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.misaza.TestGame;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPlanTest {

    /**
     * level_end shows FullScreenVideo up to 2 times, then Inline once. never has rate 0, empty has
     * no ad_list and the last entry has no name. Parsing keeps three of the four entries.
     */
    static final String PLAN = "{\"code\":200,\"data\":[{\"name\":\"level_end\",\"ad_list\":["
            + "{\"type\":\"FullScreenVideo\",\"max_count\":2},{\"type\":\"Inline\",\"max_count\":1}]},"
            + "{\"name\":\"never\",\"ad_list\":[{\"type\":\"Inline\",\"rate\":0}]},"
            + "{\"name\":\"empty\"},{\"ad_list\":[{\"type\":\"Inline\"}]}]}";

    @Before
    public void setUp() throws Exception {
        TestGame.reset();
    }

    @Test
    public void startUpLoadsThePlanFromTheServer() throws Exception {
        // applicationInit starts the plan load, and waitForConfig is called before any assert
        // reads configOk or the parsed values.
        AdCore.applicationInit(RuntimeEnvironment.getApplication(), AdCore.gameValue);
        TestGame.waitForConfig();

        assertTrue(AdCore.configOk);
        AdExtras vivo = AdCore.platConfig.getExtras("vivo");
        assertEquals("stub-media-id", vivo.appKey);
        assertEquals("banner-a,banner-b", vivo.extras.get("Banner"));
        assertEquals(11, vivo.extras.size());
        assertEquals("stub-um-key", AdCore.platConfig.commonConfig.appKey);
        AdPosition levelEnd = AdCore.adManager.getConfig("level_end");
        assertEquals(30, levelEnd.frequency);
        assertEquals("Inline", levelEnd.ads.get(1).type);
        assertEquals(40, AdCore.adManager.getConfig("PrivacyButtonConfig").parseExtraData().optInt("w"));
        // the ad SDK is initialised once the plan is there, the union SDK at once
        assertTrue(AdCore.conditionOk);
        assertEquals("105500001", VivoUnionSDK.appId);
    }

    @Test
    public void aFailedLoadStillMarksTheConfigDone() throws Exception {
        ((TestGame) AdCore.gameValue).mediumId = "9999";
        // An unknown medium id leaves no positions, and an unreachable address leaves no vivo
        // extras. configOk is still set in both cases.
        AdCore.adManager.init(RuntimeEnvironment.getApplication());
        TestGame.waitForConfig();
        assertTrue(AdCore.configOk);
        assertTrue(AdCore.adManager.configs.isEmpty());

        TestGame.reset();
        // Port 1 on the loopback address normally refuses connections, so the load fails quickly.
        AdPlanManager.configUrl = "http://127.0.0.1:1/api/v11";
        AdCore.adManager.init(RuntimeEnvironment.getApplication());
        TestGame.waitForConfig();
        assertTrue(AdCore.configOk);
        assertNull(AdCore.platConfig.getExtras("vivo"));
    }

    @Test
    public void chooseAdRotatesAfterMaxCountAndKeepsItsStates() throws Exception {
        AdPlanManager manager = AdCore.adManager;
        manager.context = RuntimeEnvironment.getApplication();
        manager.parseConfigs(PLAN);
        String types = "";
        // With max_count 2 and 1, four picks go FullScreenVideo, FullScreenVideo, Inline, then
        // back to FullScreenVideo. That leaves index 0 and count 1.
        for (int i = 0; i < 4; i++) {
            types += manager.chooseAd("level_end", 1, false).ad.type + " ";
        }
        assertEquals("FullScreenVideo FullScreenVideo Inline FullScreenVideo ", types);
        // forced: the ad after the current one, the states untouched
        assertEquals("Inline", manager.chooseAd("level_end", 0, true).ad.type);
        assertEquals(1, manager.states.get("level_end").count);

        // The new manager's plan fetch fails, yet it restores the saved index 0 and count 1. One
        // more FullScreenVideo reaches max_count 2, so the next pick is Inline.
        AdPlanManager restarted = new AdPlanManager();
        AdPlanManager.configUrl = "http://127.0.0.1:1/api/v11";
        restarted.init(RuntimeEnvironment.getApplication());
        restarted.parseConfigs(PLAN);
        assertEquals(0, restarted.states.get("level_end").index);
        assertEquals("FullScreenVideo", restarted.chooseAd("level_end", 1, false).ad.type);
        assertEquals("Inline", restarted.chooseAd("level_end", 1, false).ad.type);
    }

    @Test
    public void rateAndPositionRules() throws Exception {
        AdPlanManager manager = AdCore.adManager;
        manager.parseConfigs(PLAN);
        int shown = 0;
        // Up to 9 hits in 50 are allowed rather than none, so the check does not rely on rate 0
        // being an exact never.
        for (int i = 0; i < 50; i++) {
            shown += manager.chooseAd("never", 0, false) != null ? 1 : 0;
        }
        assertTrue(shown < 10);
        assertNull(manager.chooseAd("empty", 0, false));
        assertNull(manager.chooseAd("unknown", 0, false));
        assertEquals(3, manager.configs.size());
        // getAd wraps its index around the ad list, so with two ads, index 2 gives the same object
        // as index 0.
        assertSame(manager.getConfig("level_end").getAd(0), manager.getConfig("level_end").getAd(2));
        // A position with an empty ad_list fails to parse, and so does an Umeng entry holding only
        // um_channel.
        assertFalse(new AdPosition().parseFromJson(new JSONObject("{\"ad_list\":[]}")));
        assertNull(manager.getConfig("level_end").parseExtraData());
        assertFalse(new UmengConfig().parseFromJson(new JSONObject("{\"um_channel\":\"vivo\"}")));
    }

    @Test
    public void cooldownAndStartWindowSpareTimingPositions() {
        AdPlanManager manager = AdCore.adManager;
        // Right after a level_end show, level_end is in its 30 s cooldown while timing_reward is
        // not, and a 0 s cooldown never applies.
        assertFalse(manager.isInCooldown(30, "level_end"));
        manager.recordShow(30, "level_end");
        assertTrue(manager.isInCooldown(30, "level_end"));
        assertFalse(manager.isInCooldown(30, "timing_reward"));
        assertFalse(manager.isInCooldown(0, "level_end"));
        manager.recordShow(20, "timing_reward");
        // A timing_reward show does not put another position into cooldown.
        assertFalse(manager.isInCooldown(20, "other"));

        // game_start is inside its 60 s start window just after start, and timing_start is not.
        // Moving startTime back 61 s closes the window.
        assertTrue(manager.isWithinStartWindow(60, "game_start"));
        assertFalse(manager.isWithinStartWindow(60, "timing_start"));
        manager.startTime -= 61000;
        assertFalse(manager.isWithinStartWindow(60, "game_start"));
    }
}
