/*
 * Feeds a RecyclerView with chat rows, where each message's location picks a left bubble, a right
 * bubble, a top spacer or a bottom spacer row. Message rows show the content and an optional
 * formatted time, and load an avatar from the static leftHeadPath or rightHeadPath. For each
 * listener field that is non-null, a row also gets a long press that starts a drag, a tap that
 * opens an action dialog, and an avatar tap that asks for storage access or opens the image
 * picker. The handlers write their state (drag position, pending index, avatar side) straight into
 * ChatSpoofActivity fields, reached through the listener objects.
 */
package app.chat.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.res.DrawableIds;
import app.chat.res.LayoutRes;
import app.chat.res.ViewIds;
import app.chat.db.entity.ChatMessage;
import app.chat.util.TimeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.zenronor.module.chat.wx.ChatSpoofActivity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Must be assigned before a long press on a message row when longPressListener is set, because
   * the long-press handler calls startDrag on it.
   */
  public ItemTouchHelper touchHelper;

  /**
   * These marker types have no methods. bind casts the assigned instance to SpoofCallbackListener,
   * SpoofLongPressListener or SpoofAvatarPickListener to reach its activity field, so the object
   * assigned must be of that type.
   */
  public interface MessageMenuListener {}

  public interface AvatarPickListener {}

  public interface LongPressListener {}

  /** A row of the conversation; box is the part a drag scales. */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public final View box;

    public ViewHolder(View itemView) {
      super(itemView);
      box = itemView;
    }
  }

  /**
   * Base row for both bubble sides. The view lookups are field initializers, which Java runs after
   * super(itemView) returns, so itemView is already set when they run.
   */
  public class MessageViewHolder extends ViewHolder {
    public final ImageView avatarView = itemView.findViewById(ViewIds.iv_head);
    public final TextView contentView = itemView.findViewById(ViewIds.tv_content);
    public final TextView timeView = itemView.findViewById(ViewIds.tv_date_time);

    public MessageViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * When called from onBindViewHolder, holder is the same object as this. The handlers read its
     * adapter position at click time rather than at bind time, so a row moved by a drag reports
     * its current index. Each bind sets every listener again, replacing the one left from the
     * row's previous item.
     */
    public void bind(final RecyclerView.ViewHolder holder, final ChatMessage model) {
      contentView.setText(model.content);

      // Every branch sets the visibility because rows are recycled, and a row that showed a time
      // for its last message would otherwise keep it. Example: isShowTime is true but dateTime
      // cannot be parsed, so ParseException is thrown and the time is set to GONE.
      if (TextUtils.isEmpty(model.dateTime) || !model.isShowTime()) {
        timeView.setVisibility(View.GONE);
      } else {
        try {
          String shownTime = TimeUtil.format(model.dateTime);
          timeView.setText(shownTime);
          timeView.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
          e.printStackTrace();
          timeView.setVisibility(View.GONE);
        }
      }

      if (longPressListener != null) {
        itemView.setOnLongClickListener(
            new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View view) {
                // Stores the dragged row's index and the dragging flag on the activity reached
                // through the listener. Returning false leaves the long press unconsumed.
                ChatSpoofActivity activity = ((SpoofLongPressListener) longPressListener).activity;
                activity.dragPosition = holder.getAdapterPosition();
                touchHelper.startDrag(holder);
                activity.isDragging = true;
                return false;
              }
            });
      }

      if (menuListener != null) {
        itemView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // The tapped index is kept on the activity as pendingIndex. It is also passed to
                // ItemActionDialogListener along with the three item labels, and that listener
                // handles the choice.
                ChatSpoofActivity activity = ((SpoofCallbackListener) menuListener).activity;
                activity.pendingIndex = position;
                String[] items = {"编辑", "删除", "取消"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("你需要做什么操作");
                builder.setItems(items, new ItemActionDialogListener(activity, items, position));
                builder.show();
              }
            });
      }

      if (avatarPickListener != null) {
        // 头像点击事件
        avatarView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                int position = holder.getAdapterPosition();
                ChatSpoofActivity activity =
                    ((SpoofAvatarPickListener) avatarPickListener).activity;
                // The side is read from the activity's own messages list at this index. It is
                // stored before either the permission request or the picker starts.
                activity.avatarSide = activity.messages.get(position).location;
                // storage access is asked for first, otherwise the gallery is opened
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                  // The permission request uses code 1 and
                  // the picker uses code 2, so result handling must use the same codes.
                  if (ContextCompat.checkSelfPermission(
                              activity, "android.permission.READ_EXTERNAL_STORAGE")
                          != PackageManager.PERMISSION_GRANTED
                      && ContextCompat.checkSelfPermission(
                              activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                          != PackageManager.PERMISSION_GRANTED) {
                    // The request is made only when neither read nor write access is granted. If
                    // either one is granted, the else branch opens the picker straight away.
                    ActivityCompat.requestPermissions(
                        activity,
                        new String[] {
                          "android.permission.READ_EXTERNAL_STORAGE",
                          "android.permission.WRITE_EXTERNAL_STORAGE"
                        },
                        1);
                  } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    activity.startActivityForResult(intent, 2);
                  }
                } else {
                  // Below API 23 permissions are granted at install, so the picker opens with no
                  // runtime check.
                  Intent intent = new Intent(Intent.ACTION_PICK, null);
                  intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                  activity.startActivityForResult(intent, 2);
                }
              }
            });
      }
    }
  }

  /**
   * Left-side bubble row. Its bind adds the avatar from leftHeadPath on top of the shared content,
   * time and handlers.
   */
  public class LeftMessageViewHolder extends MessageViewHolder {
    public LeftMessageViewHolder(ViewGroup parent) {
      super(
          LayoutInflater.from(parent.getContext())
              .inflate(LayoutRes.chat_item_wx_chat_left, parent, false));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, ChatMessage model) {
      super.bind(holder, model);
      // If building or starting the Glide request throws, a second request is made with the same
      // left placeholder. This way the avatar view still gets a default image instead of keeping
      // the previous row's avatar.
      try {
        File file = new File(leftHeadPath);
        RequestManager load = Glide.with(avatarView);
        RequestBuilder<Drawable> request = load.load(file);
        request.placeholder(DrawableIds.ic_wx_head_left).into(avatarView);
      } catch (Exception e) {
        RequestBuilder<Drawable> request = Glide.with(avatarView).load("");
        request.placeholder(DrawableIds.ic_wx_head_left).into(avatarView);
      }
    }
  }

  public class RightMessageViewHolder extends MessageViewHolder {
    public RightMessageViewHolder(ViewGroup parent) {
      super(
          LayoutInflater.from(parent.getContext())
              .inflate(LayoutRes.chat_item_wx_chat_right, parent, false));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, ChatMessage model) {
      super.bind(holder, model);
      // Same avatar load as the left row, but it uses rightHeadPath and the right placeholder and
      // has no catch around it.
      File file = new File(rightHeadPath);
      RequestManager load = Glide.with(avatarView);
      RequestBuilder<Drawable> request = load.load(file);
      request.placeholder(DrawableIds.ic_wx_head_right).into(avatarView);
    }
  }

  /**
   * Spacer rows carry no data, and onBindViewHolder binds nothing to them.
   */
  public class TopSpacerViewHolder extends ViewHolder {
    public TopSpacerViewHolder(ViewGroup parent) {
      super(
          LayoutInflater.from(parent.getContext())
              .inflate(LayoutRes.chat_item_wx_chat_top_black, parent, false));
    }
  }

  public class BottomSpacerViewHolder extends ViewHolder {
    public BottomSpacerViewHolder(ViewGroup parent) {
      super(
          LayoutInflater.from(parent.getContext())
              .inflate(LayoutRes.chat_item_wx_chat_bottom_black, parent, false));
    }
  }

  public List<ChatMessage> messages = new ArrayList<>();

  public LongPressListener longPressListener;

  public MessageMenuListener menuListener;

  public AvatarPickListener avatarPickListener;

  @Override
  public int getItemViewType(int position) {
    // Maps location to view type: 0 gives left, 1 gives right, -1 gives the top spacer, and any
    // other value, for example 5, becomes 2, the bottom spacer.
    int type = messages.get(position).location;
    if (type == 0) {
      return 0;
    } else if (type == 1) {
      return 1;
    } else if (type == -1) {
      return -1;
    } else {
      return 2;
    }
  }

  /**
   * The list is stored as given, not copied, so the caller and this adapter share it. The field's
   * initial empty list is replaced.
   */
  public ChatMessageAdapter(Context context, List<ChatMessage> messages) {
    this.messages = messages;
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    // The cases mirror getItemViewType, which returns only 0, 1, -1 or 2. So this adapter's own
    // types never reach default.
    switch (type) {
      case 0:
        return new LeftMessageViewHolder(viewGroup);
      case 1:
        return new RightMessageViewHolder(viewGroup);
      case -1:
        return new TopSpacerViewHolder(viewGroup);
      case 2:
        return new BottomSpacerViewHolder(viewGroup);
      default:
        return null;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    ChatMessage item = messages.get(position);
    // Both bubble classes override bind. Spacer holders match neither branch and stay unbound.
    if (viewHolder instanceof LeftMessageViewHolder) {
      ((LeftMessageViewHolder) viewHolder).bind(viewHolder, item);
    } else if (viewHolder instanceof RightMessageViewHolder) {
      ((RightMessageViewHolder) viewHolder).bind(viewHolder, item);
    }
  }

  /**
   * These fields are static, so every adapter instance shares one pair of avatar paths, and each
   * bind reads them. A change shows on a row only when that row is bound again.
   */
  public static String leftHeadPath = "";
  public static String rightHeadPath = "";
}
