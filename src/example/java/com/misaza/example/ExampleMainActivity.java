/*
 * Runs the game side of a start. It registers the activity with the SDK and waits for the consent
 * answer. Then it requests four positions in turn, each with as many retries as the plan allows,
 * and only prints every result.
 */
package com.misaza.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdCore;

/**
 * The example game's main activity: inits the SDK, asks for the consent, then shows a few
 * positions of the stand-in plan.
 */
public class ExampleMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout gives the activity a content view, which the consent overlay looks
        // up by android.R.id.content.
        setContentView(new FrameLayout(this));
        AdCore.mainActivityInit(this);
        AdCore.showPrivacyAgreement(new IHeroAdsListener() {
            @Override
            public void onAdsCurrentState(int state) {
                System.out.println("consent state = " + state);
                // The positions are requested only after the consent listener has answered,
                // whatever the state it got.
                for (String position : new String[] {"banner", "reward", "level_end", "game_start"}) {
                    show(position);
                }
            }
        });
    }

    public void show(final String position) {
        AdCore.showAd(position, new IHeroAdsListener() {
            @Override
            public void onAdsCurrentState(int state) {
                System.out.println("show " + position + " state = " + state);
            }
        }, AdCore.getRetryCount(position), false);
    }
}
