package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.model.UserItem;
import com.baidu.wuse.protocol.api.FollowType;
import com.baidu.wuse.protocol.api.ProtocolClient;

import java.util.LinkedList;
import java.util.List;

/**
 * Loads the collectors of one product, page by page.
 */
public final class UserCollectorsLoader extends BaseRequest {
  private String productId;
  /**
   * With a serial of -1 against a last completed value of -2, loadMore is refused until both
   * search and commitRequest have run.
   */
  private int lastCompletedSerial = -2;
  int requestSerial = -1;
  public List<UserItem> users = new LinkedList<UserItem>();

  public UserCollectorsLoader(Context context, Handler handler) {
    super(context, handler);
  }

  // Allows the next page to be requested once the current one has been consumed.
  public final void commitRequest() {
    this.lastCompletedSerial = this.requestSerial;
  }

  public final void loadMore(int page) {
    // Paging proceeds only when the last request was committed and the page is not 0, which search
    // uses. Example: search sets requestSerial to 0, and commitRequest sets lastCompletedSerial to
    // 0. loadMore(1) then raises the serial to 1, and another loadMore is refused until the next
    // commit.
    if ((this.requestSerial == this.lastCompletedSerial) && (page != 0)) {
      int serial = ++this.requestSerial;
      ProtocolClient.getInstance().getProductCollectors(this.context, this.ownerId, this.productId, page, new CollectorsRetryCallback(this, serial));
    }
  }

  public final void follow(UserItem user) {
    // user.userType must be a valid FollowType ordinal, or the array lookup throws.
    ProtocolClient.getInstance().follow(context, ownerId, user.userId, FollowType.values()[user.userType], new CollectorFollowCallback(this));
  }

  public final void search(String productId, String ownerId) {
    // This call is not gated. Each call raises the serial, so responses to earlier requests are
    // ignored. Both ids are kept for later paging and follow calls.
    int serial = ++this.requestSerial;
    this.ownerId = ownerId;
    this.productId = productId;
    ProtocolClient.getInstance().getProductCollectors(this.context, this.ownerId, this.productId, 0, new CollectorsCallback(this, serial));
  }

  public final void unfollow(UserItem user) {
    // The same ordinal rule as in follow applies here.
    ProtocolClient.getInstance().unfollow(context, ownerId, user.userId, FollowType.values()[user.userType], new CollectorUnfollowCallback(this));
  }
}
