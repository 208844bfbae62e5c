/*
 * Gathers every server call behind one object. Each method creates a fresh request with its
 * arguments and listener, then calls send(context) on it. No request object is reused, and each
 * method returns before the reply arrives. getInstance and getService hand out the same eagerly
 * created instance, the second typed as ProtocolService. Methods marked @Override are ones the
 * interface declares. Because listeners run off the main thread, the loaders forward results
 * through Handler messages.
 */
package com.baidu.wuse.protocol.api;

import android.content.Context;

import com.baidu.wuse.content.AddFlowRequest;
import com.baidu.wuse.protocol.BrowseProductRequest;
import com.baidu.wuse.protocol.CategoryRequest;
import com.baidu.wuse.protocol.CollectProductRequest;
import com.baidu.wuse.protocol.CollectionDetailRequest;
import com.baidu.wuse.protocol.CreateCollectionRequest;
import com.baidu.wuse.protocol.DeleteCollectionRequest;
import com.baidu.wuse.protocol.DeleteProductRequest;
import com.baidu.wuse.protocol.FansRequest;
import com.baidu.wuse.protocol.FeedRequest;
import com.baidu.wuse.protocol.FeedbackRequest;
import com.baidu.wuse.protocol.FollowRequest;
import com.baidu.wuse.protocol.FollowListRequest;
import com.baidu.wuse.protocol.GuessRequest;
import com.baidu.wuse.protocol.HotUserRequest;
import com.baidu.wuse.protocol.MessageAlertsRequest;
import com.baidu.wuse.protocol.MessageNewsRequest;
import com.baidu.wuse.protocol.MyCollectionRequest;
import com.baidu.wuse.protocol.MyProductsRequest;
import com.baidu.wuse.protocol.ProductCollectorsRequest;
import com.baidu.wuse.protocol.ProductDetailRequest;
import com.baidu.wuse.protocol.ProductListRequest;
import com.baidu.wuse.protocol.RegisterPushRequest;
import com.baidu.wuse.protocol.RegisterUserRequest;
import com.baidu.wuse.protocol.ReleaseProductRequest;
import com.baidu.wuse.protocol.SearchProductRequest;
import com.baidu.wuse.protocol.SearchTagRequest;
import com.baidu.wuse.protocol.SearchUserOrStoreRequest;
import com.baidu.wuse.protocol.StoreProductRequest;
import com.baidu.wuse.protocol.StoreSetRequest;
import com.baidu.wuse.protocol.SugRequest;
import com.baidu.wuse.protocol.UpdateCollectionRequest;
import com.baidu.wuse.protocol.UpdateUserRequest;
import com.baidu.wuse.protocol.UserInfoRequest;
import com.baidu.wuse.protocol.data.JSONAddFlow;
import com.baidu.wuse.protocol.data.JSONBrowseProductList;
import com.baidu.wuse.protocol.data.JSONCollectProduct;
import com.baidu.wuse.protocol.data.JSONCollectionDetail;
import com.baidu.wuse.protocol.data.JSONCreateCollection;
import com.baidu.wuse.protocol.data.JSONDeleteProduct;
import com.baidu.wuse.protocol.data.JSONFans;
import com.baidu.wuse.protocol.data.JSONFeed;
import com.baidu.wuse.protocol.data.JSONFeedback;
import com.baidu.wuse.protocol.data.JSONGetCategory;
import com.baidu.wuse.protocol.data.JSONGetStore;
import com.baidu.wuse.protocol.data.JSONHotUser;
import com.baidu.wuse.protocol.data.JSONMsgNews;
import com.baidu.wuse.protocol.data.JSONMsgNotice;
import com.baidu.wuse.protocol.data.JSONMyCollection;
import com.baidu.wuse.protocol.data.JSONProductCollectors;
import com.baidu.wuse.protocol.data.JSONProductDetail;
import com.baidu.wuse.protocol.data.JSONProductList;
import com.baidu.wuse.protocol.data.JSONRegisterUser;
import com.baidu.wuse.protocol.data.JSONReleaseProduct;
import com.baidu.wuse.protocol.data.JSONSearchProduct;
import com.baidu.wuse.protocol.data.JSONSearchTag;
import com.baidu.wuse.protocol.data.JSONSearchUserorStore;
import com.baidu.wuse.protocol.data.JSONStoreProduct;
import com.baidu.wuse.protocol.data.JSONSug;
import com.baidu.wuse.protocol.data.JSONUpdateUserInfo;
import com.baidu.wuse.protocol.data.JSONUserFollows;
import com.baidu.wuse.protocol.data.JSONUserInfo;

import java.util.List;

/**
 * Entry point of every API call: each method builds its request and hands it to the HTTP pool.
 * The listener is called on a pool thread.
 */
public final class ProtocolClient implements ProtocolService {

    /**
     * Created when the class loads, and the private constructor keeps this the only instance.
     */
    private static final ProtocolClient INSTANCE = new ProtocolClient();

    private ProtocolClient() {
    }

    public static ProtocolClient getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same object as getInstance. FansPresenter calls fetchFans, follow and unfollow
     * through it.
     */
    public static ProtocolService getService() {
        return INSTANCE;
    }

    // search and categories

    public void requestSuggestions(Context context, String keyword, SugType type,
            ResponseListener<JSONSug> listener) {
        new SugRequest(context, keyword, type, listener).send(context);
    }

    public void requestCategories(Context context, ResponseListener<JSONGetCategory> listener) {
        new CategoryRequest(context, listener).send(context);
    }

    public void searchProducts(Context context, String ownerId, String keyword, int start,
            ResponseListener<JSONSearchProduct> listener) {
        // start is passed as given, and each search method leaves paging arithmetic to its caller.
        new SearchProductRequest(context, ownerId, keyword, start, listener).send(context);
    }

    public void searchUsersOrStores(Context context, String ownerId, String keyword, int start,
            SearchType type, ResponseListener<JSONSearchUserorStore> listener) {
        new SearchUserOrStoreRequest(context, ownerId, keyword, start, type, listener).send(context);
    }

    public void searchTagPage(Context context, String ownerId, String categoryId, int pageNum,
            ResponseListener<JSONSearchTag> listener) {
        // Unlike the other searches, this takes a pageNum argument instead of a start index.
        new SearchTagRequest(context, ownerId, categoryId, pageNum, listener).send(context);
    }

    @Override
    public void fetchBrowseProducts(Context context, String categoryId, int start,
            ResponseListener<JSONBrowseProductList> listener) {
        // Sends no ownerId, unlike the search calls.
        new BrowseProductRequest(context, categoryId, start, listener).send(context);
    }

    // follow

    @Override
    public void follow(Context context, String followerId, String followeeId, FollowType type,
            ResponseListener<JSONAddFlow> listener) {
        // follow and unfollow build the same FollowRequest and differ only in the true or false
        // flag. FansPresenter reads only isSuccess from the reply.
        new FollowRequest(context, followerId, followeeId, type, true, listener).send(context);
    }

    @Override
    public void unfollow(Context context, String followerId, String followeeId, FollowType type,
            ResponseListener<JSONAddFlow> listener) {
        new FollowRequest(context, followerId, followeeId, type, false, listener).send(context);
    }

    /**
     * Follows or unfollows and tells the ChangeNotifier listeners, who are told again if it fails.
     */
    public void follow(Context context, String followerId, String followeeId, FollowType type,
            Boolean isFollow) {
        // This overload passes a null listener, so the caller receives no reply. The Boolean is
        // passed on as given.
        new AddFlowRequest(context, followerId, followeeId, type, isFollow, null).send(context);
    }

    public void loadFollows(Context context, String ownerId, String userId, int start,
            FollowType type, ResponseListener<JSONUserFollows> listener) {
        // FollowListRequest sends userId as follower_id and ownerId as owner_id, with num fixed at
        // 12 and start unchanged.
        new FollowListRequest(context, ownerId, userId, start, type, listener).send(context);
    }

    @Override
    public void fetchFans(Context context, String ownerId, String userId, int start,
            ResponseListener<JSONFans> listener) {
        // FansPresenter passes the signed-in user as ownerId, the profile's user as userId, and
        // its page number as start.
        new FansRequest(context, ownerId, userId, start, listener).send(context);
    }

    // home feed and products

    public void getFeed(Context context, String ownerId, ResponseListener<JSONFeed> listener) {
        new FeedRequest(context, ownerId, listener).send(context);
    }

    public void getMoreFeed(Context context, String ownerId, String time, Boolean up,
            ResponseListener<JSONFeed> listener) {
        // getFeed passes no time. This overload adds a time and an up flag through FeedRequest's
        // other constructor.
        new FeedRequest(context, ownerId, time, up, listener).send(context);
    }

    public void getHotUsers(Context context, String ownerId, int start,
            ResponseListener<JSONHotUser> listener) {
        // The reply is a JSONHotUser, the type that HotUserMoreCallback reads into
        // FeedLoader.users.
        new HotUserRequest(context, ownerId, start, listener).send(context);
    }

    public void getProductList(Context context, String userId, int start, ProductListType type,
            List<String> categoryIds, ResponseListener<JSONProductList> listener) {
        // RandomProductLoader calls this with ProductListType.random and null category ids. It
        // passes start 0 for refresh and its page number for loadPage.
        new ProductListRequest(context, userId, start, type, categoryIds, listener).send(context);
    }

    public void getProductDetail(Context context, String productId,
            ResponseListener<JSONProductDetail> listener) {
        // ProductDetailLoader.loadDetail calls this with a ProductDetailCallback tagged by its
        // serial.
        new ProductDetailRequest(context, productId, listener).send(context);
    }

    public void getRelatedProducts(Context context, String productId, int start,
            ResponseListener<JSONProductList> listener) {
        // Related products come from a GuessRequest. ProductDetailLoader passes its page number as
        // start and reads the reply in RelatedProductsCallback.
        new GuessRequest(context, productId, start, listener).send(context);
    }

    public void getProductCollectors(Context context, String ownerId, String productId, int start,
            ResponseListener<JSONProductCollectors> listener) {
        new ProductCollectorsRequest(context, ownerId, productId, start, listener).send(context);
    }

    public void requestStoreInfo(Context context, String ownerId, String storeId, int start,
            ResponseListener<JSONStoreProduct> listener) {
        new StoreProductRequest(context, ownerId, storeId, start, listener).send(context);
    }

    public void fetchStores(Context context, ResponseListener<JSONGetStore> listener) {
        new StoreSetRequest(context, listener).send(context);
    }

    /**
     * Publishes a product read from a store's page (wuse/product POST); the request has no field
     * for the page's own product id, image size or tags.
     */
    public void publish(Context context, String goodsId, String title, String ownerId,
            String imageUrl, String price, String fromUrl, String imageWidth, String imageHeight,
            String collectionId, String tags, String storeId, byte[] imageData, String categoryId,
            String desc, ResponseListener<JSONReleaseProduct> listener) {
        // The constructor takes price first, then ownerId, imageUrl, fromUrl, categoryId, title,
        // collectionId, desc, storeId and imageData, with nulls in the other slots. Keep this
        // order in step when either signature changes.
        new ReleaseProductRequest(context, price, null, ownerId, imageUrl, fromUrl,
                categoryId, null, title, collectionId, desc, storeId, imageData, null,
                null, listener).send(context);
    }

    // collections

    /** Collects a product into a collection; a null collection lets the server choose. */
    @Override
    public void collectProduct(Context context, String userId, String collectionId, String productId,
            ResponseListener<JSONCollectProduct> listener) {
        // RandomProductLoader.collectProduct passes null here as collectionId.
        new CollectProductRequest(context, userId, collectionId, productId, listener).send(context);
    }

    /** Deletes the collection (wuse/deletecollection). */
    public void deleteCollection(Context context, String collectionId,
            ResponseListener<JSONCreateCollection> listener) {
        // Delete, create and update all reply with JSONCreateCollection, so one listener type,
        // such as CollectionDeleteCallback, can read any of them.
        new DeleteCollectionRequest(context, collectionId, listener).send(context);
    }

    /** Creates a collection (wuse/collection). */
    public void createCollection(Context context, String userId, String desc, String title,
            ResponseListener<JSONCreateCollection> listener) {
        new CreateCollectionRequest(context, userId, desc, title, listener).send(context);
    }

    public void updateCollection(Context context, String collectionId, String desc, String title,
            ResponseListener<JSONCreateCollection> listener) {
        new UpdateCollectionRequest(context, collectionId, desc, title, listener).send(context);
    }

    @Override
    public void deleteProduct(Context context, String collectionId, String productId,
            ResponseListener<JSONDeleteProduct> listener) {
        new DeleteProductRequest(context, collectionId, productId, listener).send(context);
    }

    @Override
    public void fetchCollections(Context context, String ownerId, String userId, int start,
            ResponseListener<JSONMyCollection> listener) {
        new MyCollectionRequest(context, ownerId, userId, start, listener).send(context);
    }

    @Override
    public void fetchCollectionDetail(Context context, String ownerId, String collectionId,
            int start, ResponseListener<JSONCollectionDetail> listener) {
        new CollectionDetailRequest(context, ownerId, collectionId, start, listener).send(context);
    }

    // users

    @Override
    public void fetchUserInfo(Context context, String ownerId, String userId,
            ResponseListener<JSONUserInfo> listener) {
        // The reply is a JSONUserInfo, the type that UserInfoCallback converts into a PersonInfo.
        new UserInfoRequest(context, ownerId, userId, listener).send(context);
    }

    @Override
    public void fetchUserProducts(Context context, String userId, int start,
            ResponseListener<JSONProductList> listener) {
        // Replies with a JSONProductList, the type UserProductsCallback reads. No ownerId is sent
        // here.
        new MyProductsRequest(context, userId, start, listener).send(context);
    }

    @Override
    public void updateUser(Context context, String userId, String nickname, byte[] image,
            ResponseListener<JSONUpdateUserInfo> listener) {
        new UpdateUserRequest(context, userId, nickname, image, listener).send(context);
    }

    @Override
    public void sendFeedback(Context context, String userId, String dev, String content,
            String appname, String appversion, String contact,
            ResponseListener<JSONFeedback> listener) {
        // The six string values go to FeedbackRequest in the same order they arrive, followed by
        // the listener.
        new FeedbackRequest(context, userId, dev, content, appname, appversion, contact, listener)
                .send(context);
    }

    /** Registers a signed-in account with the server (wuse/user POST). */
    public void registerUser(Context context, String srcId, String nickname,
            List<String> categoryIds, ResponseListener<JSONRegisterUser> listener) {
        new RegisterUserRequest(context, srcId, nickname, categoryIds, listener).send(context);
    }

    /** Registers the push token of a user; nobody hears the reply. */
    public void registerPush(Context context, String userId, String token) {
        new RegisterPushRequest(context, userId, token).send(context);
    }

    // messages

    public void fetchNews(Context context, String userId, String time, Boolean newer, int num,
            ResponseListener<JSONMsgNews> listener) {
        // Passes a time, a newer flag and num. fetchNewsLatest passes only num, through
        // MessageNewsRequest's shorter constructor.
        new MessageNewsRequest(context, userId, time, newer, num, listener).send(context);
    }

    public void fetchNewsLatest(Context context, String userId, int num,
            ResponseListener<JSONMsgNews> listener) {
        new MessageNewsRequest(context, userId, num, listener).send(context);
    }

    public void fetchNotices(Context context, String userId, String time, Boolean newer,
            ResponseListener<JSONMsgNotice> listener) {
        // Unlike fetchNews, this takes no num. fetchNoticesLatest passes only num.
        new MessageAlertsRequest(context, userId, time, newer, listener).send(context);
    }

    public void fetchNoticesLatest(Context context, String userId, int num,
            ResponseListener<JSONMsgNotice> listener) {
        new MessageAlertsRequest(context, userId, num, listener).send(context);
    }
}
