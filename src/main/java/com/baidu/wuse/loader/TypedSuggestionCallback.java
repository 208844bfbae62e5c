/*
 * Delivers suggestions for SearchManager.requestSuggestions, whose SugType the caller picks; a
 * reply counts only while its id equals manager.suggestRequestId. Success with words posts 15 with
 * a fresh list of the words plus the typed keyword appended last. Success without words posts
 * nothing, and failure posts 16.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONSug;

import java.util.ArrayList;

final class TypedSuggestionCallback
  implements ResponseListener
{
  TypedSuggestionCallback(SearchManager searchManager, int requestId, String keyword)
  {
    manager = searchManager;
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
          manager.handler.sendMessage(Message.obtain(manager.handler, 15, words));
        }
      }
      else
      {
        manager.handler.sendMessage(Message.obtain(manager.handler, 16));
      }
    }
  }

  final String keyword;
  final SearchManager manager;
  final int requestId;
}
