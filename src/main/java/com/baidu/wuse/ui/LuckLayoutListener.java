/*
 * Sizes the quick-collect picture area once the content view has been laid out, and decodes the
 * loading and frame bitmaps at that size. It builds the two stacked picture views through a
 * factory, links them to each other, adds them to the picture container and gives each its first
 * picture. The fragment's imageSize for picture loads is also set here.
 */
package com.baidu.wuse.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.ui.widget.LuckImageViewFactory;
import com.nostra13.universalimageloader.core.assist.ImageSize;

final class LuckLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LuckFrameFragment fragment;

    LuckLayoutListener(final LuckFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so the views are built only once, not on every later layout pass.
        fragment.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final int width = fragment.contentView.getWidth();
        final int height = fragment.contentView.getHeight();
        final View skipView = fragment.contentView.findViewById(R.id.skip_view);
        final int availableHeight = skipView.getTop();
        final int selectedWidth = width - (skipView.getLeft() * 2);
        final int availableWidth = width;

        // The picture square is 10/7 of the width between the skip view's side margins. It is
        // capped by the full width and by 10/7 of the height above the skip view minus both
        // paddings. For example, a width of 720 with the skip view 60 from the left gives 600 * 10
        // / 7 = 857, capped to 720.
        int pictureSize = selectedWidth * 10 / 7;
        if (pictureSize > availableWidth) {
            pictureSize = availableWidth;
        }

        final int calculated = (availableHeight - fragment.topPadding - fragment.bottomPadding)
                * 10 / 7;
        if (pictureSize > calculated) {
            pictureSize = calculated;
        }

        // The frame is 7/10 of the picture square, so 504 for a square of 720.
        final int selectedSize = pictureSize * 7 / 10;
        final float desWidth = selectedSize;
        final float desHeight = selectedSize;

        Bitmap loadedBitmap = null;
        Bitmap frameBitmap = null;
        Bitmap imageBitmap = null;
        try {
            loadedBitmap = fragment.decodeScaledBitmap(R.drawable.luck_loading, desWidth,
                    desHeight, true);
            frameBitmap = fragment.decodeScaledBitmap(R.drawable.luck_frame, selectedSize,
                    selectedSize, false);
            // The bottom view gets a mutable copy of the frame and the top view gets the decoded
            // frame itself, so the two views do not share one bitmap.
            imageBitmap = frameBitmap.copy(Bitmap.Config.RGB_565, true);
        } catch (Throwable e) {
            fragment.getActivity().finish();
            return;
        }

        final Matrix desMatrix = new Matrix();
        // An offset of 3/20 of the square centers the 7/10 frame in it. For a square of 720 the
        // offset is 108, which matches (720 - 504) / 2.
        desMatrix.setTranslate(pictureSize * 3 / 20, pictureSize * 3 / 20);

        final int leftMargin = (width - pictureSize) / 2;
        final int topMargin = (availableHeight - pictureSize) / 2;
        FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(pictureSize, pictureSize);
        // The bottom view sits 12 pixels lower and further right than the top one, so it shows
        // behind it as a stacked card.
        loadingParam.topMargin = topMargin + 12;
        loadingParam.leftMargin = leftMargin + 12;
        FrameLayout.LayoutParams imageParam = new FrameLayout.LayoutParams(pictureSize, pictureSize);
        imageParam.topMargin = topMargin;
        imageParam.leftMargin = leftMargin;
        // Loaded images are sized to fit inside srcRect, which insets the frame by one pixel on
        // each side.
        fragment.imageSize = new ImageSize(selectedSize - 2, selectedSize - 2);
        Rect srcRect = new Rect(1, 1, selectedSize - 1, selectedSize - 1);

        final LuckImageViewFactory imageViewFactory = new LuckImageViewFactory(fragment.context);
        imageViewFactory.fragment = fragment;
        imageViewFactory.loadingBitmap = loadedBitmap;
        imageViewFactory.frameBitmap = imageBitmap;
        imageViewFactory.matrix = desMatrix;
        imageViewFactory.isTopImage = false;
        imageViewFactory.viewWidth = width;
        imageViewFactory.viewHeight = height;
        imageViewFactory.pictureSize = pictureSize;
        imageViewFactory.frameSize = selectedSize;
        imageViewFactory.srcRect = srcRect;
        imageViewFactory.normalLeft = imageParam.leftMargin;
        imageViewFactory.normalTop = imageParam.topMargin;
        imageViewFactory.selectedLeft = loadingParam.leftMargin;
        imageViewFactory.selectedTop = loadingParam.topMargin;
        // The factory is reused, so fields changed after this call affect only the second view.
        fragment.bottomImage = imageViewFactory.create();

        imageViewFactory.frameBitmap = frameBitmap;
        imageViewFactory.isTopImage = true;
        fragment.topImage = imageViewFactory.create();

        fragment.bottomImage.setOtherImageView(fragment.topImage);
        fragment.topImage.setOtherImageView(fragment.bottomImage);

        fragment.bottomImage.setContentDescription("down");
        fragment.topImage.setContentDescription("top");

        // The bottom view is added first so the top one is drawn above it.
        fragment.centerPictureContainer.addView(fragment.bottomImage, loadingParam);
        fragment.centerPictureContainer.addView(fragment.topImage, imageParam);

        // The top view is filled first, so it takes the oldest queued picture.
        fragment.assignPicture(fragment.topImage);
        fragment.assignPicture(fragment.bottomImage);
    }
}
