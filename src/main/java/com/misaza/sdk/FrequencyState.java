/*
 * Rotation state for one ad position: the current item's index and its show count. A missing item,
 * or a count at maxCount, means move on.
 */
package com.misaza.sdk;

public class FrequencyState {

    public int index;
    public int count;

    public FrequencyState() { }

    public FrequencyState(AdItem ad) {
        index = ad.index;
        count = 0;
        count++;
    }

    public boolean isLimitReached(AdPosition pos) {
        AdItem ad = pos.getAd(index);
        if(ad == null) {
            return true;
        }
        return count >= ad.maxCount;
    }

}
