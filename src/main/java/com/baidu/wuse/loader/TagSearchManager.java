/*
 * Runs a tag search and its paging against the protocol client, keeping the reply type and the
 * product or user list that TagSearchCallback and the load-more callbacks fill. A single counter,
 * requestId, numbers every search and load-more request, so a newer request of either kind makes
 * all earlier replies stale. pageIndex starts at 0 in searchTag and advances only in markSnapshot,
 * which must run before each load-more is accepted.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.model.ProductBase;
import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.data.JSONProductInfo;
import com.baidu.wuse.protocol.data.JSONSearchTag;

import java.util.LinkedList;
import java.util.List;

public final class TagSearchManager extends BaseRequest
{
  public TagSearchManager(Context context, Handler handler)
  {
    super(context, handler);
  }

  /**
   * manager.products must be non-null, since it is both the lock and the target; TagSearchCallback
   * creates it for type "0" replies.
   */
  static void addProducts(TagSearchManager manager, List list)
  {
    if ((list != null) && (list.size() > 0))
    {
      for (JSONProductInfo info : (List<JSONProductInfo>)list)
      {
        ProductBase product = new ProductBase();
        product.imageUrl = info.Image_url;
        product.imageId = info.Image_id;
        product.productId = info.Product_id;
        synchronized (manager.products)
        {
          manager.products.add(product);
        }
      }
    }
  }

  /**
   * manager.users must be non-null, and a non-numeric User_type throws NumberFormatException. The
   * list is never cleared here; the callbacks clear it first.
   */
  static void addUsers(TagSearchManager manager, List list)
  {
    if (list != null)
    {
      List<UserItem> result = new LinkedList<>();
      for (JSONSearchTag._users user : (List<JSONSearchTag._users>)list)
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
        synchronized (manager.users)
        {
          result.add(item);
        }
      }
      // Users are added in one addAll, so users changes only after the whole page converts.
      if (result.size() > 0)
      {
        manager.users.addAll(result);
      }
    }
  }

  public final void followUser(UserItem user)
  {
    ProtocolClient.getInstance().follow(context, ownerId, user.userId, FollowType.values()[user.userType], new TagFollowCallback(this));
  }

  /**
   * Resetting pageIndex makes a new keyword start from the first page, and the new id makes any
   * pending load-more reply stale.
   */
  public final void searchTag(String keyword, String ownerId)
  {
    int id = ++requestId;
    this.keyword = keyword;
    this.ownerId = ownerId;
    pageIndex = 0;
    ProtocolClient.getInstance().searchTagPage(context, this.ownerId, this.keyword, pageIndex, new TagSearchCallback(this, id));
  }

  public final void loadMoreProducts()
  {
    // Example: searchTag takes requestId from -1 to 0 with pageIndex 0. markSnapshot sets
    // snapshotId to 0 and pageIndex to 1. This call then requests page 1 and raises requestId to
    // 1, so later calls are refused until markSnapshot runs again and moves to page 2.
    if (requestId == snapshotId)
    {
      if (pageIndex == 0)
        return;
      int id = ++requestId;
      ProtocolClient.getInstance().searchTagPage(context, ownerId, keyword, pageIndex, new TagProductLoadMoreCallback(this, id));
    }
  }

  public final void unfollowUser(UserItem user)
  {
    ProtocolClient.getInstance().unfollow(context, ownerId, user.userId, FollowType.values()[user.userType], new TagUnfollowCallback(this));
  }

  /**
   * Shares requestId, snapshotId and pageIndex with loadMoreProducts, so one snapshot allows one
   * load-more of either kind.
   */
  public final void loadMoreUsers()
  {
    if (requestId == snapshotId)
    {
      if (pageIndex == 0)
        return;
      int id = ++requestId;
      ProtocolClient.getInstance().searchTagPage(context, ownerId, keyword, pageIndex, new TagUserLoadMoreCallback(this, id));
    }
  }

  /**
   * Each call advances pageIndex by one, whether or not a load-more ran since the previous call.
   */
  public final void markSnapshot()
  {
    snapshotId = requestId;
    pageIndex = (1 + pageIndex);
  }

  private String keyword;
  private int pageIndex = 0;
  public List<ProductBase> products;
  /**
   * Starts at -1 so the first searchTag uses id 0; it also never equals the initial snapshotId of
   * -2, so no load-more happens before a snapshot.
   */
  int requestId = -1;
  private int snapshotId = -2;
  /**
   * Set from the last successful tag reply; "0" means products were filled, any other value means
   * users were.
   */
  public String tagType;
  public List<UserItem> users;
}
