// A plain stand-in for the ad SDK's ad info, with no network.
package com.anythink.core.api;

public class ATAdInfo {

    /** No paid ad is served by the stand-in. */
    public double getEcpm() {
        return 0.0;
    }
}
