/*
 * Pairs a loaded bitmap with the position of its product in the fragment's list.
 */
package com.baidu.wuse.ui;

import android.graphics.Bitmap;

public final class LuckPicture {
    public Bitmap bitmap;
    public int position;
    LuckPicture(final int position, final Bitmap bitmap) {
        this.position = position;
        this.bitmap = bitmap;
    }
}
