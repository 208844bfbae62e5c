/*
 * Posts user_id and, when given, a new nick_name and Base64-encoded image_data to wuse/updateuser,
 * and reads the reply as JSONUpdateUserInfo.
 */
package com.baidu.wuse.protocol;

import android.content.Context;

import com.baidu.vslib.util.Base64Encoder;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONUpdateUserInfo;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateUserRequest extends ApiRequest<JSONUpdateUserInfo>{
    public UpdateUserRequest(Context context, String userid, String nickname, byte[] image,final ResponseListener<JSONUpdateUserInfo> listener) {
        super(context, "wuse/updateuser", true, listener);
		try {
			JSONObject body = new JSONObject();
			body.put("user_id", userid);
			// A null nickname is left out; image bytes are encoded only when the array is non-null
			// and non-empty.
			if(nickname != null)
				body.put("nick_name", nickname);
			if(image != null && image.length > 0)
				body.put("image_data",Base64Encoder.encode(image));
			setJsonBody(body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    @Override
    public final Type getResponseType() {
        return JSONUpdateUserInfo.class;
    }
}
