/*
 * Settings the game supplies once at start. AdCore keeps the object in gameValue and reads the
 * getters when it needs them.
 */
package com.misaza.api;

import android.app.Activity;

/**
 * The game's settings, handed to AdCore from the game's Application.
 */
public interface IHeroGameValue {
    Class<? extends Activity> getCustomActivity();

    String getVivoAppid();

    String getMediumId();

    String getMediumChannelId();

    boolean getSupportPrivacy();

    String getPartner();

    boolean getDebug();
}
