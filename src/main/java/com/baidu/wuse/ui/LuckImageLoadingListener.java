/*
 * Reports the result of one product picture load back to the fragment through its handler. A
 * loaded bitmap becomes message 18, carrying a LuckPicture with the product position. A failure or
 * cancellation posts message 19 after 300 ms, so loadPictures runs again. A null bitmap posts
 * nothing.
 */
package com.baidu.wuse.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class LuckImageLoadingListener implements ImageLoadingListener {
    final LuckFrameFragment fragment;
    /**
     * Index of the product in the fragment's list, carried into the LuckPicture.
     */
    final int position;

    LuckImageLoadingListener(final LuckFrameFragment fragment, final int index) {
        this.fragment = fragment;
        position = index;
    }

    @Override
    public final void onLoadingStarted(final String imageUri, final View view) {}

    @Override
    public final void onLoadingFailed(final String imageUri, final View view,
            final FailReason failReason) {
        fragment.handler.sendEmptyMessageDelayed(19, 300);
    }

    @Override
    public final void onLoadingComplete(final String imageUri, final View view,
            final Bitmap loadedImage) {
        if (loadedImage != null) {
            final LuckPicture picture = new LuckPicture(position, loadedImage);
            fragment.handler.sendMessage(Message.obtain(fragment.handler, 18, picture));
        }
    }

    @Override
    public final void onLoadingCancelled(final String imageUri, final View view) {
        fragment.handler.sendEmptyMessageDelayed(19, 300);
    }
}
