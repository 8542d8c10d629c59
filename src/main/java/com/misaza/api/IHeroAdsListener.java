/*
 * Callback through which the SDK hands the game the outcome of one ad request, or of the consent,
 * as a single int state.
 */
package com.misaza.api;

/**
 * The game's answer for one ad request or for the privacy consent: 0 when the ad has done its part
 * (shown, rewarded, or nothing to show) or the user agreed, 1 when closed before its reward or the
 * user refused.
 */
public interface IHeroAdsListener {
    void onAdsCurrentState(int state);
}
