// Stand-in for the vivo union SDK interface VivoAccountCallback, used because the real SDK is not available from any registry.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int retCode);

    void onVivoAccountLoginCancel();
}
