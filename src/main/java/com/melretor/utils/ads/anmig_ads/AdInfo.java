package com.melretor.utils.ads.anmig_ads;

/**
 * Values are taken by attribute position from an ad tag: the first attribute is imageUrl, the
 * second is targetUrl.
 */
public final class AdInfo {
    /**
     * Url to the Image
     */
    String imageUrl = "";

    /**
     * Url opened by the install button
     */
    String targetUrl = "";

    /**
     * Creates an info about an AnMiG Ad (just image url and url to the app)
     *
     * @param imageUrl  url to the image
     * @param targetUrl url opened by the install button
     */
    AdInfo(String imageUrl, String targetUrl) {
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }
}
