// Stand-in for the vivo union SDK interface VivoRealNameInfoCallback, used because the real SDK is not available from any registry.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
