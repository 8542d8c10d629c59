// Stand-in for the vivo ad SDK class VLocation, used because the real SDK is not available from any registry.
package com.vivo.mobilead.model;

public class VLocation {
}
