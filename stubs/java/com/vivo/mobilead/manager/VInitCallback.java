// Stand-in for the vivo ad SDK interface VInitCallback, used because the real SDK is not available from any registry.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
