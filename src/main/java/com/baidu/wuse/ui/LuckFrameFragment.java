/*
 * Runs a quick-collect screen where product pictures are shown one at a time in two stacked image
 * views, and the user collects or skips each one. Messages on the shared handler drive it. The
 * product loader delivers pages of products, and image loading listeners post decoded pictures.
 * loadPictures keeps a few pictures queued ahead of the views and asks for more products when the
 * list runs short. The layout listener builds the two views once the content view is measured, and
 * each view asks for its next picture through assignPicture. Depending on collect mode, a
 * collected product goes either to the application's pending names or to the loader.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wuse.R;
import com.baidu.wuse.WuSeApplication;
import com.baidu.wuse.loader.RandomProductLoader;
import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.ui.widget.LuckImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class LuckFrameFragment extends BaseFragment {

  /**
   * Decoded pictures waiting for a view, in arrival order.
   */
  private List<LuckPicture> pendingPictures = new LinkedList<LuckPicture>();
  /**
   * Views that asked for a picture while none was queued. The next arriving picture goes to the
   * first of them.
   */
  private List<LuckImageView> recycledViews = new LinkedList<LuckImageView>();
  /**
   * Button edge lengths in pixels for the pressed and normal states, read from dimension resources
   * in onCreateView.
   */
  private int selectedSize = 0;
  private int normalSize = 0;
  /**
   * Vertical space kept free above and below the picture area when the layout listener sizes it.
   */
  int topPadding = 0;
  int bottomPadding = 0;
  /**
   * When true, collecting records the product's category in the application instead of sending a
   * collect request, and the finish button returns to MainActivity.
   */
  boolean fromCollect = false;
  private ImageLoader imageLoader = null;
  private DisplayImageOptions displayOptions = null;
  /**
   * Target size for image loading, set by the layout listener to the frame size minus two pixels.
   */
  ImageSize imageSize = null;

  private View.OnClickListener buttonClickListener = new LuckButtonClickListener(this);
  FrameLayout centerPictureContainer;
  LuckImageView topImage;
  LuckImageView bottomImage;
  private ImageView collectButton;

  private ImageView skipButton;
  /**
   * Index just past the highest product whose picture load has been started.
   */
  private int loadedCount;
  private List<ProductBase> products;
  private RandomProductLoader loader;

  /**
   * Returns null for resource id 0. Otherwise it decodes the raw resource and scales it to exactly
   * desWidth by desHeight pixels.
   */
  final Bitmap decodeScaledBitmap(int drawableId,
                                  float desWidth,
                                  float desHeight,
                                  boolean decodeBounds) {
    Bitmap result = null;
    if (drawableId != 0) {
      InputStream is = this.getResources().openRawResource(drawableId);
      result = decode(context, is, drawableId, desWidth, desHeight, decodeBounds);
    }

    return result;
  }

  /**
   * Decodes in RGB_565 at the display density. With decodeBounds, a first pass reads only the
   * image size to choose a sample size, and a matrix then scales the result to the exact target.
   */
  private Bitmap decode(Context context, InputStream is, int drawableId, float desWidth,
                        float desHeight, boolean decodeBounds) {
    int targetWidth = (int) desWidth;
    int targetHeight = (int) desHeight;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
    options.inScaled = true;

    if (decodeBounds) {
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(is, null, options);
    }

    options.inDither = false;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inSampleSize = 1;

    if (decodeBounds) {
      int originalWidth = options.outWidth;
      int originalHeight = options.outHeight;

      if (originalWidth != 0 && originalHeight != 0 && targetWidth != 0 && targetHeight != 0) {
        // The sample size is the mean of the two integer ratios. For example, a 600 by 400 image
        // aimed at 200 by 200 gives (3 + 2) / 2 = 2, and a result of 0 or 1 leaves the image
        // unsampled.
        options.inSampleSize = (originalWidth / targetWidth + originalHeight / targetHeight) / 2;
      }
    }

    options.inJustDecodeBounds = false;

    // The stream was consumed while reading the bounds; reopen it if it cannot be rewound.
    try {
      is.reset();
    } catch (IOException e) {
      e.printStackTrace();
      is = getResources().openRawResource(drawableId);
    }

    Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
    try {
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    int originalWidth = bitmap.getWidth();
    int originalHeight = bitmap.getHeight();
    Bitmap result = null;

    if (originalWidth != 0 && originalHeight != 0) {
      Matrix matrix = new Matrix();
      // Separate scale factors stretch the image to both target sides without keeping the aspect
      // ratio.
      float scaleWidth = desWidth / originalWidth;
      float scaleHeight = desHeight / originalHeight;
      matrix.setScale(scaleWidth, scaleHeight);
      result = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
      // At the target size already, createBitmap hands back the same bitmap, which must stay.
      if (bitmap != result) {
        bitmap.recycle();
      }
    }

    return result;
  }

  /**
   * Requests the next product page once fewer than 12 products remain without a started picture
   * load. It then starts image loads so the queue is refilled toward its target.
   */
  private void loadPictures() {
    int total = this.products.size();
    int diff = total - loadedCount;
    if (diff < 12) {
        this.loader.loadPage(this.products.size(), userId);
    }
    int count = pendingPictures.size();

    if (count < 4) {
      int first = loadedCount;
      // The loop runs from start down to loadedCount. With an empty queue, loadedCount at 0 and 20
      // products, it loads indices 4 to 0 and leaves loadedCount at 5. With no products, start is
      // -1 and nothing loads.
      int start = Math.min(first + 4 - count, total - 1);
      for (int i = start; i >= first && i < total; i--) {
        // Only the first index, which is the highest, raises loadedCount, so the next round of
        // loads resumes after it.
        if (i >= loadedCount) {
          loadedCount = (i + 1);
        }
        String url = products.get(i).imageUrl;
        imageLoader.loadImage(url, imageSize, displayOptions,
            new LuckImageLoadingListener(this, i));
      }
    }
  }

  public static void ensureContentParams() {}

  /**
   * Positions outside the product list are ignored.
   */
  public final void onPictureSelected(final int picturePosition) {
    if (picturePosition < products.size() && picturePosition >= 0) {
      if (fromCollect) {
        WuSeApplication.getInstance().getPendingNames().add(
            products.get(picturePosition).categoryId);
      } else {
        this.loader.collectProduct(userId, products.get(picturePosition).productId);
      }
    }
  }

  @Override
  public final void handleMessage(final Message msg) {
    // 18 is a loaded picture, 19 is a retry after a failed or cancelled load, -10001 reloads from
    // the first product, 2 schedules that reload, 1 replaces the list with the first page and
    // starts loading pictures, 3 appends a page and 4 (a failed page) only reopens paging.
    switch (msg.what) {
      case 18:
        // A picture goes straight to the oldest waiting view if there is one. Otherwise it is
        // queued for the next assignPicture call.
        LuckPicture luckPicture = (LuckPicture) msg.obj;
        if (luckPicture != null) {
          LuckImageView view = null;
          if (recycledViews.size() > 0) {
            view = recycledViews.remove(0);
          }

          if (view != null) {
            view.setPicture(luckPicture);
          } else {
            pendingPictures.add(luckPicture);
          }
        }
        break;
      case 19:
        loadPictures();
        break;
      case -10001:
        // Resetting loadedCount makes the next picture loads start again at the first product.
        loadedCount = 0;
        loader.refresh(userId);
        break;
      case 1:
        // The queue is cleared together with the list because queued pictures carry positions into
        // the old list.
        products.clear();
        pendingPictures.clear();
        products.addAll(loader.products);
        loadPictures();
        loader.commitSeq();
        break;
      case 2:
        handler.sendEmptyMessageDelayed(-10001, 300);
        break;
      case 3:
        products.addAll(loader.products);
        loader.commitSeq();
        break;
      case 4:
        loader.commitSeq();
        break;
      default:
        break;
    }
  }

  /**
   * Called with a view that needs its next picture. It tops up loading, then gives the view the
   * oldest queued picture. With none queued, the view gets null and is registered among the
   * waiting views, to be filled by the next loaded picture.
   */
  public final void assignPicture(final LuckImageView imageView) {
    loadPictures();
    LuckPicture picture = null;
    if (pendingPictures.size() > 0) {
      picture = pendingPictures.remove(0);
    }
    if (picture == null && imageView != null) {
      int hash = imageView.hashCode();
      // Views are matched by hash code, so a view that asks twice is listed only once.
      Iterator<LuckImageView> it = recycledViews.iterator();
      while (it.hasNext()) {
        if (hash == it.next().hashCode()) {
          it.remove();
          break;
        }
      }
      recycledViews.add(imageView);
    }

    imageView.setPicture(picture);
  }

  public final void setCollectMode(boolean mode) {
    fromCollect = mode;
  }

  /**
   * The button on the tapped side grows to selectedSize or shrinks back to normalSize. Only the
   * opposite button's selected state is set.
   */
  public final void updateButtonSelection(final boolean accept, final boolean selected) {
    final ImageView targetButton;
    final ImageView otherButton;
    if (accept) {
        targetButton = collectButton;
        otherButton = skipButton;
    } else {
        targetButton = skipButton;
        otherButton = collectButton;
    }

    otherButton.setSelected(selected);
    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) targetButton.getLayoutParams();
    if (selected) {
      param.height = selectedSize;
      param.width = selectedSize;
    } else {
      param.height = normalSize;
      param.width = normalSize;
    }
    targetButton.setLayoutParams(param);

  }

  @Override
  protected final void onReload() {
    // The reload is delayed by 300 ms and skipped entirely while logged out.
    if (isLoggedIn()) {
      handler.sendEmptyMessageDelayed(-10001, 300);
    }
  }

  @Override
  public final void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The first load starts without delay once the activity exists.
    handler.sendEmptyMessage(-10001);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater,
                                 final ViewGroup container,
                                 final Bundle savedInstanceState) {
    View result = null;
    if (container != null) {
      // State, loader and views are created only on the first call. A recreated view reuses them,
      // so the product list survives.
      if (this.contentView == null) {
        this.products = new LinkedList<ProductBase>();
        // The loader reports its results as messages on this fragment's handler.
        this.loader = new RandomProductLoader(this.context, handler);
        normalSize = context.getResources().getDimensionPixelSize(R.dimen.value_120);
        selectedSize = context.getResources().getDimensionPixelSize(R.dimen.value_140);
        topPadding = context.getResources().getDimensionPixelSize(R.dimen.value_90);
        bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.value_80);
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.transparent)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

        this.contentView = (ViewGroup) inflater.inflate(R.layout.home_luck_frame, null);

        this.centerPictureContainer = (FrameLayout) this.contentView
                .findViewById(R.id.center_picture_chooser);

        this.collectButton = (ImageView) this.contentView.findViewById(R.id.collect_botton);
        this.contentView.findViewById(R.id.complete).setOnClickListener(
            new CompleteClickListener(this));
        this.collectButton.setOnClickListener(buttonClickListener);

        this.skipButton = (ImageView) this.contentView.findViewById(R.id.skip_botton);
        this.skipButton.setOnClickListener(buttonClickListener);
        // The picture views need the measured content size, so the layout listener builds them
        // after the first layout pass.
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
            new LuckLayoutListener(this));
      }
      result = super.onCreateView(inflater, container, savedInstanceState);
    }

    return result;
  }

  @Override
  public final void onDestroy() {
    // Each picture view is recycled only if the layout listener created it.
    if (this.bottomImage != null) {
      this.bottomImage.recycle();
    }
    if (this.topImage != null) {
      this.topImage.recycle();
    }
    super.onDestroy();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onStart() {
    super.onStart();
  }

  @Override
  public final void onStop() {
    super.onStop();
  }
}
