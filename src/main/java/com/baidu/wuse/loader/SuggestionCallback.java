/*
 * Delivers keyword suggestions for CategoryManager.requestSuggestions, ignoring replies whose id
 * is no longer manager.suggestRequestId. On success with words present, it posts 5 with a new list
 * of the suggested words followed by the typed keyword as the last element. A success without
 * words posts nothing, and failure posts 6.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSug;

import java.util.ArrayList;

final class SuggestionCallback
  implements ResponseListener
{
  SuggestionCallback(CategoryManager categoryManager, int requestId, String keyword)
  {
    manager = categoryManager;
    this.requestId = requestId;
    this.keyword = keyword;
  }

  @Override
  public final void onResponse(ProtocolResponse response, Object responseData)
  {
    JSONSug sug = (JSONSug)responseData;
    if (requestId == manager.suggestRequestId)
    {
      if (response.isSuccess())
      {
        if ((sug != null) && (sug.words != null))
        {
          ArrayList words = new ArrayList();
          words.addAll(sug.words);
          words.add(keyword);
          manager.handler.sendMessage(Message.obtain(manager.handler, 5, words));
        }
      }
      else
      {
        manager.handler.sendMessage(Message.obtain(manager.handler, 6));
      }
    }
  }

  final String keyword;
  final CategoryManager manager;
  final int requestId;
}
