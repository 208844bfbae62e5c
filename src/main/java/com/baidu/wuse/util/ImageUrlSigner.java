/*
 * sign returns its argument unchanged, null included, so routing a URL through it never alters the
 * URL.
 */
package com.baidu.wuse.util;

/**
 * Image URLs are not signed: the server serves them as given.
 */
final class ImageUrlSigner {

    private ImageUrlSigner() {
    }

    static String sign(String url) {
        return url;
    }
}
