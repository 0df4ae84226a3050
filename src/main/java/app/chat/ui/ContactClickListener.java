/*
 * Row click handler that launches ChatSpoofActivity for the bound contact's id, using the context
 * held by the row's adapter.
 */
package app.chat.ui;

import android.view.View;

import app.chat.db.entity.ChatItem;

import com.zenronor.module.chat.wx.ChatSpoofActivity;

public class ContactClickListener implements View.OnClickListener {
  /**
   * The holder is kept only to reach its adapter's context at click time.
   */
  public final ContactAdapter.ContactViewHolder holder;
  public final ChatItem contact;

  public ContactClickListener(ContactAdapter.ContactViewHolder holder, ChatItem contact) {
    this.holder = holder;
    this.contact = contact;
  }

  @Override
  public void onClick(View view) {
    ChatSpoofActivity.launch(holder.adapter.context, contact.id);
  }
}
