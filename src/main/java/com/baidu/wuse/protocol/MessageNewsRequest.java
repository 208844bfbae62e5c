/*
 * Requests a user's news feed from wuse/message/news and decodes it by hand rather than through
 * Gson. parseJson reads errno and, on success, passes the data object to parseNews. parseNews
 * walks the news array and fills each item through the four nested-object helpers. Each helper
 * swallows its own exceptions and returns null or a partly filled object. An exception in
 * parseNews itself discards the whole result.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONMsgNews;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageNewsRequest extends ApiRequest<JSONMsgNews> {

    /**
     * First page only: start is fixed at 0 and num sets how many items come back.
     */
    public MessageNewsRequest(Context context, String user_id, 
            int num, ResponseListener<JSONMsgNews> listener) {
        super(context, "wuse/message/news", false, listener);

        addParam("user_id", user_id);
        addIntParam("start", 0);
        addIntParam("num", num);
    }
    
    /**
     * This form sends num, time and sort but no start. true gives sort 1 and false gives 2, and a
     * null ascOrDesc throws on unboxing.
     */
    public MessageNewsRequest(Context context, String user_id, 
            String time, Boolean ascOrDesc, int num,
            ResponseListener<JSONMsgNews> listener) {
        super(context, "wuse/message/news", false, listener);

        addParam("user_id", user_id);
        addIntParam("num", num);
        addParam("time", time);
        addParam("sort", ascOrDesc ? "1" : "2");
    }
    
    @Override
    public final Type getResponseType() {
        // Never called by this class's own parseJson, which builds the result by hand.
        return JSONMsgNews.class;
    }
    
    /**
     * Returns null when the item has no follower key or it is not an object. Each missing field
     * becomes null. If a field read throws after the object exists, the fields set so far are
     * returned.
     */
    private static JSONMsgNews._news._follower parseFollower(JSONObject data) {
        JSONMsgNews._news._follower object = null;
        try {
            if (data.has("follower") ) {
                JSONObject jObj = data.getJSONObject("follower");
                object = new JSONMsgNews._news._follower();
                object.follower_num = (jObj.has("follower_num") ? jObj.getString("follower_num") : null);
                object.Nick_name = (jObj.has("Nick_name") ? jObj.getString("Nick_name") : null);
                object.User_id = (jObj.has("User_id") ? jObj.getString("User_id") : null);
            }
        } catch(Exception e) {
        	
        }

        return object;
    }
    
    /**
     * Follows the same pattern for followee: it is null when absent, and otherwise six string
     * fields are read, each null when its key is missing.
     */
    private static JSONMsgNews._news._followee parseFollowee(JSONObject data) {

        JSONMsgNews._news._followee object = null;
        try {
            if (data.has("followee") ) {
                JSONObject jObj = data.getJSONObject("followee");
                object = new JSONMsgNews._news._followee();
                object.Collection_id = (jObj.has("Collection_id") ? jObj.getString("Collection_id") : null);
                object.follower_num = (jObj.has("follower_num") ? jObj.getString("follower_num") : null);
                object.Nick_name = (jObj.has("Nick_name") ? jObj.getString("Nick_name") : null);
                object.Portrait_url = (jObj.has("Portrait_url") ? jObj.getString("Portrait_url") : null);
                object.Title = (jObj.has("Title") ? jObj.getString("Title") : null);
                object.User_id = (jObj.has("User_id") ? jObj.getString("User_id") : null);
            }           
        } catch(Exception e) {
        	
        }

        return object;
    }
    
 /**
  * Follows the same pattern for followee_user, reading four fields.
  */
 private static JSONMsgNews._news._followee_user parseFolloweeUser(JSONObject data) {

        JSONMsgNews._news._followee_user object = null;
        try {
            if (data.has("followee_user") ) {
                JSONObject jObj = data.getJSONObject("followee_user");
                object = new JSONMsgNews._news._followee_user();
                object.Portrait_pic_id = (jObj.has("Portrait_pic_id") ? jObj.getString("Portrait_pic_id") : null);
                object.Portrait_url = (jObj.has("Portrait_url") ? jObj.getString("Portrait_url") : null);
                object.User_id = (jObj.has("User_id") ? jObj.getString("User_id") : null);
                object.Nick_name = (jObj.has("Nick_name") ? jObj.getString("Nick_name") : null);
            }           
        } catch(Exception e) {
        	
        }

        return object;
    }

 /**
  * Returns null without a products key. Otherwise it returns a wrapper whose list keeps the
  * array's order.
  */
 private static JSONMsgNews._news._products parseProducts(JSONObject data) {

     JSONMsgNews._news._products object = null;
     try {
    	 if (data.has("products") ) {
    		 JSONArray array = data.getJSONArray("products");
             object = new JSONMsgNews._news._products();
             object.products = new ArrayList<JSONMsgNews._news._products._product>();
             for(int i = 0 ; i < array.length(); i++) {
            	 // optJSONObject yields null for an entry that is not an object, and the has call
            	 // on it then throws. The catch then returns the wrapper holding only the products
            	 // before that entry.
            	 JSONObject jObj = array.optJSONObject(i);
            	 JSONMsgNews._news._products._product product = new JSONMsgNews._news._products._product();
            	 product.Collection_id = (jObj.has("Collection_id") ? jObj.getString("Collection_id") : null);
            	 product.Image_id = (jObj.has("Image_id") ? jObj.getString("Image_id") : null);
            	 product.Image_url = (jObj.has("Image_url") ? jObj.getString("Image_url") : null);
            	 product.Product_id = (jObj.has("Product_id") ? jObj.getString("Product_id") : null);
            	 object.products.add(product);
             }
         }           
     } catch(Exception e) {
    	 
     }

     return object;
 }

    
    /**
     * Returns null for an empty news array as well as a missing one, because the wrapper is only
     * created inside the loop. A news array of three objects yields three items in the same order,
     * each with its nested parts parsed on their own.
     */
    private static JSONMsgNews parseNews(JSONObject data) {
        JSONMsgNews object = null;
        
        try {
            JSONArray array = data.getJSONArray("news");
            for(int i = 0 ; i < array.length(); i++) {
                if (object == null) {
                	object = new JSONMsgNews();
                	object.news = new ArrayList<JSONMsgNews._news>();
                }
                
                JSONObject jObj = array.optJSONObject(i);
                JSONMsgNews._news newsItem = new JSONMsgNews._news();
                newsItem.Follow_type = (jObj.has("Follow_type") ? jObj.getString("Follow_type") : null);
                newsItem.time = (jObj.has("time") ? jObj.getString("time") : null);
                newsItem.Followed = (jObj.has("Followed") ? jObj.getString("Followed") : null);
                newsItem.follower = parseFollower(jObj);
                newsItem.followee = parseFollowee(jObj);
                newsItem.followee_user = parseFolloweeUser(jObj);
                newsItem.products = parseProducts(jObj);
                object.news.add(newsItem);
            }
        } catch(Exception e) {
        	// Any failure here, such as a non-object entry, drops the items already collected and
        	// reports null data.
        	object = null;
        }

        return object;
    }

    @Override
    public final void parseJson(JSONObject response) {
        ProtocolResponse presponse = new ProtocolResponse();
        // generic failure code until the server reports one
        presponse.errorCode = 1221;

        JSONMsgNews data = null;
        if (response != null) {
            try {
                if (response.has("errno")) {
                    // If errno cannot be read as an int, the empty catch leaves 1221 and null
                    // data.
                    presponse.errorCode = response.getInt("errno");
                    // data stays null when isSuccess is false or the data key is absent, but the
                    // errno is still delivered.
                    if (presponse.isSuccess() && response.has("data")) {
                        data = parseNews(response.getJSONObject("data"));
                    }
                }
                
            } catch(Exception e) {
            	
            }
        }

        // Calls the listener directly instead of going through onResponse. Transport failures from
        // onFailure still arrive through onResponse.
        if (listener != null) {
            listener.onResponse(presponse, data);
        }
    }
}
