// Stand-in for the vivo ad SDK class VCustomController, used because the real SDK is not available from any registry.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUseLocation();

    public abstract VLocation getLocation();

    public abstract boolean isCanUsePhoneState();

    public abstract String getImei();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanPersonalRecommend();

    public abstract boolean isCanUseWriteExternal();
}
