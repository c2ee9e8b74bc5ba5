// Stand-in for Facebook Audience Network's Ad: an ad unit with its placement id.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
