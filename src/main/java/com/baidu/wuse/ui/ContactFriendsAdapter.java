/*
 * Feeds the contact list. Each row shows a contact's key as the name and its value as the number,
 * plus an invite button. Recycled rows reuse a ContactViewHolder stored as the view's tag. Every
 * invite button shares one ContactInviteClickListener, which reads the row position from the
 * button's tag and passes it to the callback set through setInviteCallback.
 */
package com.baidu.wuse.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wuse.R;
import com.baidu.wuse.model.KeyValue;

import java.util.List;

public final class ContactFriendsAdapter extends BaseAdapter {

    /**
     * The list passed in is kept by reference, so the owner can refill it and then call
     * notifyDataSetChanged.
     */
    private List<KeyValue> contacts;

    private LayoutInflater inflater;

    /**
     * May stay null, and invite clicks are then ignored.
     */
    protected ContactInviteCallback listener;

    private View.OnClickListener clickListener = new ContactInviteClickListener(this);

    public ContactFriendsAdapter(Context pContext, List<KeyValue> friends) {
        inflater = LayoutInflater.from(pContext);
        contacts = friends;
    }

    public final void setInviteCallback(ContactInviteCallback pListener) {
        listener = pListener;
    }

    @Override
    public final int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public final Object getItem(int pPosition) {
        // Always null; callers look a contact up by position in their own list instead.
        return null;
    }

    @Override
    public final long getItemId(int pPosition) {
        return pPosition;
    }

    @Override
    public final View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        View view = pConvertView;
        ContactViewHolder holder = null;

        // Only a fresh row inflates its layout and looks up its views; a recycled row takes its
        // holder from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.contact_friends_item_view, null);

            holder = new ContactViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.numberText = (TextView) view.findViewById(R.id.number);
            holder.inviteButton = (LinearLayout) view.findViewById(R.id.button);

            view.setTag(holder);
        } else {
            holder = (ContactViewHolder) view.getTag();
        }

        KeyValue contact = contacts.get(pPosition);
        holder.nameText.setText(contact.key);
        holder.numberText.setText(contact.value);
        // The position is stored as an Integer on the button each time the row is bound. A
        // recycled row therefore reports its current position, not the one it was first built for.
        holder.inviteButton.setTag(pPosition);
        holder.inviteButton.setOnClickListener(clickListener);

        return view;
    }
}
