/*
 * An immutable record of one show: the position, the chosen ad, and how many more of the
 * position's ads may still be tried, a count that tryShowWithRetry lowers by one per retry.
 */
package com.misaza.sdk;

/**
 * One show of a position's ad, with the retries it may still make on other ads of the position.
 */
public class AdRequest {

    public final AdPosition position;
    public final AdItem ad;
    public final int retryCount;

    public AdRequest(AdPosition position, AdItem ad, int retryCount) {
        this.position = position;
        this.ad = ad;
        this.retryCount = retryCount;
    }

}
