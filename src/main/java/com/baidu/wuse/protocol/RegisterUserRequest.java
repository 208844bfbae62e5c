/*
 * Creates a user by posting src_id, nick_name and a zero src_type and user_type to wuse/user, plus
 * the chosen categories joined into one comma-separated string.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONRegisterUser;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterUserRequest extends ApiRequest<JSONRegisterUser>{
	/**
	 * The endpoint is a non-final static field shared by every instance, so reassigning it changes
	 * the path for each later registration.
	 */
	private static String url = "wuse/user";
	
    public RegisterUserRequest(Context context, String src_id, String nick_name, List<String> category,final ResponseListener<JSONRegisterUser> listener) {
        super(context, url, true, listener);
		try {
			JSONObject body = new JSONObject();
			body.put("src_id", src_id);
			body.put("src_type", 0);
			body.put("user_type", 0);
			body.put("nick_name", nick_name);
			// A null or empty list leaves category out. For ["a","b","c"] the loop builds "a,b,c",
			// adding a comma only once cates is non-empty, so ["","b"] gives "b".
			if(category != null && category.size() > 0){
				Iterator<String> iterator = category.iterator();
				String cates = "";
				while(iterator.hasNext()){
					String cate = iterator.next();
					if(!cates.equals(""))
						cates +=",";
					cates+=cate;
				}
				body.put("category", cates);
			}
			setJsonBody(body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    @Override
    public final Type getResponseType() {
        return JSONRegisterUser.class;
    }
}
