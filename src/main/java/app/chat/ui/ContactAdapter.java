/*
 * Lists chat contacts, one row per ChatItem, showing the avatar, the name and the latest message
 * text. Tapping a row opens ChatSpoofActivity for that contact's id through ContactClickListener,
 * which reaches the adapter's context via the holder.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.res.DrawableIds;
import app.chat.res.LayoutRes;
import app.chat.res.ViewIds;
import app.chat.db.entity.ChatItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public Context context;

  public List<ChatItem> contacts;

  public ContactAdapter(Context context, List<ChatItem> contacts) {
    this.context = context;
    this.contacts = contacts;
  }

  public class ContactViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarView = itemView.findViewById(ViewIds.chat_wx_head);
    public final TextView nameView = itemView.findViewById(ViewIds.chat_wx_name);
    public final TextView messageView = itemView.findViewById(ViewIds.chat_wx_message);
    /**
     * Gives ContactClickListener, a top-level class, access to the adapter's context through the
     * holder.
     */
    public final ContactAdapter adapter = ContactAdapter.this;

    public ContactViewHolder(ViewGroup parent) {
      super(
          LayoutInflater.from(parent.getContext())
              .inflate(LayoutRes.chat_item_wx_chat_list, parent, false));
    }
  }

  @Override
  public int getItemCount() {
    return contacts.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    return new ContactViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final ChatItem item = contacts.get(position);

    ContactViewHolder holder = (ContactViewHolder) viewHolder;
    // The placeholder shows while the avatar loads or when yourHead cannot be loaded.
    RequestBuilder<Drawable> request = Glide.with(holder.avatarView).load(item.yourHead);
    request.placeholder(DrawableIds.ic_wx_head_left).into(holder.avatarView);
    // An empty or null nickname or message falls back to fixed placeholder text, so a recycled row
    // never keeps the previous contact's values.
    holder.nameView.setText(TextUtils.isEmpty(item.nickname) ? "未填写昵称" : item.nickname);
    holder.messageView.setText(TextUtils.isEmpty(item.message) ? "未填写内容" : item.message);
    // A new listener is made on each bind, so a recycled row launches the contact it now shows.
    holder.itemView.setOnClickListener(new ContactClickListener(holder, item));
  }
}
