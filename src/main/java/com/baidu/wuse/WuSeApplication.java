/*
 * Process-wide setup and shared state. onCreate initializes the account manager on the main
 * thread, then configures the image loader on its own thread and opens a one-shot latch when done.
 * Code that needs images calls waitForImageLoader to block until then. The static instance, the
 * main-looper handler and the pending id list are shared with the rest of the app.
 */
package com.baidu.wuse;

import android.os.Handler;
import android.os.Looper;

import com.baidu.vslib.app.BaseApplication;
import com.baidu.wuse.account.AccountManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The application: sets the image loader up in the background, holds the main-thread handler and
 * the category ids picked on the luck page.
 */
public class WuSeApplication extends BaseApplication {

    /**
     * Assigned in the constructor, so getInstance works from the moment the system creates the
     * application, even before onCreate.
     */
    private static WuSeApplication instance;

    /**
     * Count of one: the loader thread opens it once, and after that every await returns at once.
     */
    private final CountDownLatch imageLoaderReady = new CountDownLatch(1);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<String> pendingNames = new ArrayList<String>();

    public WuSeApplication() {
        super();
        instance = this;
    }

    public static WuSeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.getInstance().init(this);
        new Thread("image-loader-init") {
            @Override
            public void run() {
                try {
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).build();
                    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                            getApplicationContext())
                            .threadPriority(Thread.NORM_PRIORITY - 2)
                            .denyCacheImageMultipleSizesInMemory()
                            .defaultDisplayImageOptions(options)
                            .build();
                    ImageLoader.getInstance().init(config);
                } finally {
                    // Counted down in finally, so waiters are released even if the setup throws.
                    imageLoaderReady.countDown();
                }
            }
        }.start();
    }

    /**
     * Blocks until the image loader set up in onCreate is ready.
     */
    public void waitForImageLoader() {
        try {
            imageLoaderReady.await();
        } catch (InterruptedException e) {
            // The interrupt flag is set again and the method returns without waiting further.
            Thread.currentThread().interrupt();
        }
    }

    /** A handler on the main thread. */
    public Handler getHandler() {
        return handler;
    }

    /** The category ids picked on the luck page, sent with the first product list page. */
    public List<String> getPendingNames() {
        // Returns the live list, not a copy, so changes made by one caller are seen by all.
        return pendingNames;
    }
}
