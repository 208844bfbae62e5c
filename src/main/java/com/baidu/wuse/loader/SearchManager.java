/*
 * Starts product, user, store and suggestion requests and holds the product, user and store lists
 * that this package's callbacks refill before posting handler messages. Each kind has its own
 * counter; every request raises it and hands the new value to its callback, so only the reply to
 * the newest request of that kind is applied. loadMore sends a page only when the matching mark
 * method has copied the counter and no request of that kind has been made since. Follow and
 * unfollow use the ownerId that search and loadMore store.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.SearchType;
import com.baidu.wuse.protocol.api.SugType;
import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONSearchProduct;
import com.baidu.wuse.protocol.data.JSONSearchUserorStore;

import java.util.LinkedList;
import java.util.List;

public final class SearchManager extends BaseRequest
{
  public SearchManager(Context context, Handler handler)
  {
    super(context, handler);
  }

  /**
   * Converts each hit into a ProductBase with its image URL, image id and product id and appends
   * it to manager.products, locking the list for each add; a null or empty list adds nothing.
   */
  static void addProducts(SearchManager manager, List list)
  {
    if ((list != null) && (list.size() > 0))
    {
      for (JSONSearchProduct._products item : (List<JSONSearchProduct._products>)list)
      {
        ProductBase product = new ProductBase();
        product.imageUrl = item.Image_url;
        product.imageId = item.Image_id;
        product.productId = item.Product_id;
        synchronized (manager.products)
        {
          manager.products.add(product);
        }
      }
    }
  }

  /**
   * Users are collected locally and added in one addAll, so target changes only after the whole
   * page converts. Integer.parseInt throws on a non-numeric User_type, and user.products must be
   * non-null.
   */
  static void addUsers(List target, List source, boolean clear)
  {
    // When clear is set, target is emptied before source is checked, so a null source still leaves
    // an empty list.
    if (clear)
    {
      target.clear();
    }
    if (source != null)
    {
      List<UserItem> result = new LinkedList<>();
      for (JSONSearchUserorStore._users user : (List<JSONSearchUserorStore._users>)source)
      {
        UserItem item = new UserItem();
        item.portraitUrl = user.Portrait_url;
        item.userId = user.User_id;
        item.nickName = user.Nick_name;
        item.userType = Integer.parseInt(user.User_type);
        item.followed = user.Followed;
        item.followerCount = user.Follower_num;
        for (JSONProductInfo info : user.products)
        {
          ProductBase product = new ProductBase();
          product.imageUrl = info.Image_url;
          product.imageId = info.Image_id;
          product.productId = info.Product_id;
          item.products.add(product);
        }
        synchronized (target)
        {
          result.add(item);
        }
      }
      if (result.size() > 0)
      {
        target.addAll(result);
      }
    }
  }

  public final void followUser(UserItem user)
  {
    // user.userType is used as a FollowType ordinal, so an out-of-range value throws
    // ArrayIndexOutOfBoundsException.
    ProtocolClient.getInstance().follow(context, ownerId, user.userId, FollowType.values()[user.userType], new FollowCallback(this));
  }

  /**
   * Each call raises suggestRequestId, so TypedSuggestionCallback drops replies to earlier
   * keywords; the keyword rides along with the callback to be appended to the suggestions.
   */
  public final void requestSuggestions(String keyword, SugType sugType)
  {
    int requestId = ++suggestRequestId;
    ProtocolClient.getInstance().requestSuggestions(context, keyword, sugType, new TypedSuggestionCallback(this, requestId, keyword));
  }

  public final void search(String keyword, boolean isProduct, SearchType type, String ownerId)
  {
    this.keyword = keyword;
    this.ownerId = ownerId;
    if (isProduct)
    {
      int requestId = ++productRequestId;
      ProtocolClient.getInstance().searchProducts(context, this.ownerId, this.keyword, 0, new ProductSearchCallback(this, requestId));

    }
    else
    {
      // Search_store raises storeRequestId; every other SearchType counts as a user search and
      // raises userRequestId.
      int requestId = type == SearchType.Search_store ? ++storeRequestId : ++userRequestId;
      ProtocolClient.getInstance().searchUsersOrStores(context, ownerId, this.keyword, 0, type, new UserStoreSearchCallback(this, type, requestId));
    }
  }

  public final void loadMore(String keyword, boolean isProduct,
      SearchType type, String ownerId, int pageIndex) {

    // Page 0 belongs to search, so it is ignored here. keyword and ownerId are saved before the
    // snapshot checks, so they change even when no request is sent.
    if (pageIndex == 0) {
      return;
    }

    this.keyword = keyword;
    this.ownerId = ownerId;

    if (isProduct) {

      // Example: search raises productRequestId to 1 and markProductSnapshot copies 1, so loadMore
      // proceeds and raises the counter to 2. A second loadMore is then refused until the snapshot
      // is marked again. The initial snapshot of -1 never matches, because the counter starts at 0
      // and is only incremented.
      if (productSnapshotId != productRequestId) {
        return;
      }
      int requestId = ++productRequestId;
      ProtocolClient.getInstance().searchProducts(context, this.ownerId, this.keyword, pageIndex, new ProductLoadMoreCallback(this, requestId));

    } else {

      int requestId;

      if (type == SearchType.Search_store) {

        // Stores and users keep separate counters and snapshots, so each pages independently of
        // the other.
        if (storeSnapshotId != storeRequestId) {
          return;
        }

        requestId = ++storeRequestId;

      } else {

        if (userSnapshotId != userRequestId) {
          return;
        }

        requestId = ++userRequestId;
      }

      ProtocolClient.getInstance().searchUsersOrStores(context, ownerId, this.keyword, pageIndex, type, new UserStoreLoadMoreCallback(this, type, requestId));
    }

  }

  public final void markProductSnapshot()
  {
    productSnapshotId = productRequestId;
  }

  public final void unfollowUser(UserItem user)
  {
    ProtocolClient.getInstance().unfollow(context, ownerId, user.userId, FollowType.values()[user.userType], new UnfollowCallback(this));
  }

  public final void markUserSnapshot()
  {
    userSnapshotId = userRequestId;
  }

  public final void markStoreSnapshot()
  {
    storeSnapshotId = storeRequestId;
  }

  private String keyword;
  int productRequestId = 0;
  private int productSnapshotId = -1;
  /**
   * Refilled by ProductSearchCallback and ProductLoadMoreCallback; each current reply replaces its
   * contents rather than adding to them.
   */
  public List<ProductBase> products = new LinkedList<>();
  public List<UserItem> storeUsers = new LinkedList<>();
  int storeRequestId = 0;
  private int storeSnapshotId = -1;
  int suggestRequestId = 0;
  public List<UserItem> users = new LinkedList<>();
  int userRequestId = 0;
  private int userSnapshotId = -1;
}
