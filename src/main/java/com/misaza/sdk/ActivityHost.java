/*
 * Hooks an ad platform exposes to the host app: init for the application and its activities, pause
 * and resume, the current Activity, and banner hiding.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;

public interface ActivityHost {

    void applicationInit(Context ctx);

    void mainActivityInit(Activity act);

    void splashActivityInit(Activity act);

    Activity getActivity();

    void onPause();

    void onResume();

    void hideBanner();

}
