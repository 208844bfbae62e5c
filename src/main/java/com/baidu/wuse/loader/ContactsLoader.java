/*
 * Reads every phone entry from the contacts provider, sorted by sort_key, into a list of KeyValue
 * pairs. Each pair is built from column 0, the display name, and column 1, the number column. It
 * then posts what 1 to the handler. The query runs on the calling thread.
 */
package com.baidu.wuse.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.baidu.wuse.model.KeyValue;

import java.util.ArrayList;

public final class ContactsLoader extends BaseRequest {
  private static final String[] CONTACT_PROJECTION = {"display_name", "data1", "sort_key"};
  private ArrayList<KeyValue> contacts = new ArrayList<KeyValue>();

  public ContactsLoader(Context context, Handler handler) {
    super(context, handler);
  }

  public final ArrayList<KeyValue> getContacts() {
    return this.contacts;
  }

  public final void loadContacts() {
    // getContacts returns this same list object, so callers see it emptied here and then refilled.
    this.contacts.clear();
    Cursor cursor = this.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, "sort_key");
    if (cursor != null) {
      KeyValue contact = null;
      while (cursor.moveToNext()) {
        contact = new KeyValue(cursor.getString(0), cursor.getString(1));
        this.contacts.add(contact);
      }
      cursor.close();
    }
    // Posted even when the query returns null, which leaves contacts empty.
    this.handler.sendMessage(Message.obtain(this.handler, 1));
  }
}
