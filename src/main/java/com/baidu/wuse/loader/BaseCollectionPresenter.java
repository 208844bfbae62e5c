/*
 * Holds paging state for two separate listings, a user's products and their collections, and
 * starts each request through the protocol service with a callback object bound to this presenter.
 * Each listing has its own in-flight flag and more-pages flag, so one product request and one
 * collection request can be pending at the same time. onProductsResult and onCollectionsResult
 * clear those flags again. Subclasses choose the ids and page numbers through the abstract
 * loadPage, reload, refreshAll and onScroll.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.model.AlbumItem;
import com.baidu.wuse.model.CollectionBase;
import com.baidu.wuse.model.ProductImage;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.data.JSONMyCollection;
import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONProductList;

import java.util.ArrayList;

public abstract class BaseCollectionPresenter extends BaseRequest {

    /**
     * Guards product requests only; collection requests use loadingCollections.
     */
    protected boolean loading = false;
    protected boolean loadingCollections = false;
    protected boolean hasMoreCollections = true;
    protected boolean hasMoreProducts = true;
    protected boolean completed = false;

    public BaseCollectionPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    public abstract void loadPage(int page);

    public abstract void reload();
    public abstract void refreshAll();
    public abstract void onScroll(int count);

    /**
     * Resets both listings so they can load again, marks the presenter completed, and then fetches
     * user info with both ids.
     */
    public final void loadCollectionDetail(String ownerId, String userId) {
        completed = false;

        hasMoreCollections = true;
        hasMoreProducts = true;
        loading = false;
        loadingCollections = false;
        completed = true;

        ProtocolClient.getService().fetchUserInfo(context, ownerId, userId, new UserInfoCallback(this));
    }

    /**
     * msg is handed to the callback so results can be told apart. The request is dropped when no
     * more products exist or when one is already pending.
     */
    public final void loadProducts(String userId, int page, int msg) {
        if (hasMoreProducts) {
            if (!loading) {
                loading = true;
                ProtocolClient.getService().fetchUserProducts(context, userId, page, new UserProductsCallback(this, msg));
            }
        }
    }

    public final void loadCollections(String ownerId, String userId, int page) {
        if (hasMoreCollections) {
            if (!loadingCollections) {
                loadingCollections = true;
                ProtocolClient.getService().fetchCollections(context, ownerId, userId, page, new CollectionCallback(this));
            }
        }
    }

    public final void onCollectionsResult(int count) {
        // Same short-page rule as onProductsResult: a count below 12 ends the listing, and a
        // negative count leaves it open.
        if (count < 12 && count >= 0) {
            hasMoreCollections = false;
        }
        loadingCollections = false;
    }

    public final void onProductsResult(int count) {
        if (count < 12 && count >= 0) {
            hasMoreProducts = false;
        }
        loading = false;
    }

    /**
     * Appends to products in response order; a null list adds nothing.
     */
    public static void addProducts(ArrayList<ProductImage> products, JSONProductList list) {
        if (list != null) {
            for (JSONProductInfo info : list.products) {
                ProductImage product = new ProductImage();
                product.bindFrom(info);
                products.add(product);
            }
        }
    }

    /**
     * Each album gets a fresh product list filled from its own entries, in response order; a null
     * list adds nothing.
     */
    public static void addCollections(ArrayList<AlbumItem> albums, JSONMyCollection list) {
        if (list != null) {
            for (JSONMyCollection._collections c : list.collections) {
                AlbumItem album = new AlbumItem();
                album.bindFrom(c);
                album.products = new ArrayList<CollectionBase>();
                for (JSONMyCollection._collections._products p : c.products) {
                    CollectionBase base = new CollectionBase();
                    base.bindFrom(p);
                    album.products.add(base);
                }
                albums.add(album);
            }
        }
    }

    /**
     * Set by loadCollectionDetail and cleared only by clearCompleted.
     */
    public final boolean isCompleted() {
        return completed;
    }

    public final void clearCompleted() {
        completed = false;
    }
}
