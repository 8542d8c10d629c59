// Stand-in for the vivo ad SDK class VivoAdManager, used because the real SDK is not available from any registry.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores application and config; always reports success at once.
     */
    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (callback != null) {
            callback.suceess();
        }
    }
}
