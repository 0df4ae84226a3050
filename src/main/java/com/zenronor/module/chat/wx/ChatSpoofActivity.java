/*
 * Edits a mock chat conversation made of a column of messages, each on the left (0) or right (1).
 * The screen also has optional time labels, two avatars, a nickname, a message count and a
 * status-bar clock kept current by time broadcasts. The "KEY_CHAT_ID" extra picks the mode: -2
 * inserts a new empty chat row, -1 shows built-in help messages without loading any, and any other
 * id loads that chat row and then its messages from "wx_chat_detail". Messages are reordered by
 * long-press drag through an ItemTouchHelper and edited through one reused dialog. Sends and
 * deletes write through the DAOs and TaskExecutor. The static helpers take the activity as an
 * argument so listener objects can act on its state.
 */
package com.zenronor.module.chat.wx;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.res.LayoutRes;
import app.chat.res.ViewIds;
import app.chat.db.ChatDbManager;
import app.chat.db.ChatDetailCollector;
import app.chat.db.ChatDetailDao;
import app.chat.db.ChatListDao;
import app.chat.db.ChatListReloader;
import app.chat.db.DeleteTask;
import app.chat.db.callback.InsertCallback;
import app.chat.db.callback.ListCallback;
import app.chat.db.entity.ChatItem;
import app.chat.db.entity.ChatMessage;
import app.chat.executor.TaskExecutor;
import app.chat.ui.BackClickListener;
import app.chat.ui.ChatMessageAdapter;
import app.chat.ui.ClearChatClickListener;
import app.chat.ui.KeyboardAdjuster;
import app.chat.ui.MessageLoadCallback;
import app.chat.ui.MessageSendCallback;
import app.chat.ui.MessageTouchListener;
import app.chat.ui.ResetSelectionClickListener;
import app.chat.ui.SaveMessageDialogListener;
import app.chat.ui.SendOnEditorActionListener;
import app.chat.ui.SpoofCallbackListener;
import app.chat.ui.SpoofAvatarPickListener;
import app.chat.ui.SpoofLongPressListener;
import app.chat.ui.ToolbarEditClickListener;
import app.chat.util.TimeUtil;
import app.common.MessageListHelper;
import app.common.support.helper.Utils;
import app.prefs.PreferenceUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChatSpoofActivity extends AppCompatActivity {
    public LinearLayout backLayout;
    public TextView messageNumberView, nicknameView;
    public RecyclerView recyclerView;
    public ImageView moreButton;
    public EditText chatInput;
    public LinearLayout addLayout;
    public List<ChatMessage> messages = new ArrayList<>();
    public ChatMessageAdapter adapter;
    /**
     * Seconds since the epoch of the last send that got a time label; 0 means no send has been
     * labelled yet.
     */
    public long lastSendTime = 0;
    /**
     * In seconds: a send gets a time label only when more than this many seconds have passed since
     * lastSendTime.
     */
    public long sendInterval = 300;
    public RelativeLayout toolbar, editLayout;
    /**
     * Index in messages of the message the edit dialog works on; -1 makes showEditDialog fill the
     * dialog for a new message.
     */
    public int pendingIndex;
    /**
     * -1 is the help conversation and -2 a chat still being created; after the insert callback
     * runs, this holds the stored chat id.
     */
    public int chatId = -1;
    public ChatItem currentChat;
    public CheckBox showTimeCheck;
    public AlertDialog editDialog;
    public AlertDialog toolbarEditDialog;
    public AlertDialog alertDialog;
    public EditText messageEdit, timeEdit;
    public RadioGroup locationGroup;

    public ItemTouchHelper touchHelper;
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Which avatar a picked image replaces: 0 is the left one, stored on the chat row, and any
     * other value the right one, stored in preferences.
     */
    public int avatarSide = 0;
    public int lastX;
    public int lastY;
    public boolean moved;
    /** Set by a long press on a message; the touch listener then drops it on a side or deletes it. */
    public boolean isDragging;
    /** Where the dragged message goes: 0 left half, 1 right half, 99 delete area. */
    public int dragTarget;
    /** Index in messages of the dragged message. */
    public int dragPosition;

    public Handler handler = new Handler();
    public int unusedCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.chat_activity_chat_spoof);
        
        // A missing extra falls back to -1, which is the help conversation.
        chatId = getIntent().getIntExtra("KEY_CHAT_ID", -1);
        
        // Sets the clock text at once; the receiver registered below only updates it on later
        // minute ticks or time zone changes.
        updateStatusBarTime();
        
        // Initialize views
        backLayout = findViewById(ViewIds.llBack);
        messageNumberView = findViewById(ViewIds.tv_message_number);
        nicknameView = findViewById(ViewIds.tv_nickname);
        recyclerView = findViewById(ViewIds.recyclerView);
        moreButton = findViewById(ViewIds.iv_chat_more);
        chatInput = findViewById(ViewIds.et_chat_edit_message);
        addLayout = findViewById(ViewIds.ll_chat_message_add);
        toolbar = findViewById(ViewIds.rl_toolbar);
        editLayout = findViewById(ViewIds.rl_edit);

        backLayout.setOnClickListener(new BackClickListener(this));
        nicknameView.setOnClickListener(new ToolbarEditClickListener(this));
        messageNumberView.setText(PreferenceUtil.getString(this,"toolbar_number","520"));
        
        // A new chat and the help screen have no avatar of their own; a saved chat sets it on load.
        ChatMessageAdapter.leftHeadPath = null;
        // A new chat gets an empty row straight away. Its id arrives through the callback and
        // replaces the -2 in both currentChat and chatId, so later sends tag messages with the
        // stored id.
        if(chatId==-2){
            currentChat = new ChatItem();
            currentChat.nickname = "";
            currentChat.message = "";
            
            ChatListDao.getInstance(this).insert(currentChat, new InsertCallback(){
                 @Override
                 public void onInserted(int newId) {                    
                     currentChat.id = newId;
                     ChatSpoofActivity.this.chatId = newId;
                     Log.d("wxChatList", ""+newId);
                 }
                 @Override
                 public void onError() {
                     Log.d("wxChatList", "failed");
                 }
             });
             
            // A new chat starts with only the header (-1) and footer (2) entries. sendMessage
            // computes its position as size - 1, which is just before this footer.
            MessageListHelper.addPlaceholder("头部", -1, messages);
            MessageListHelper.addPlaceholder("底部", 2, messages);
            
        }else if(chatId==-1){
            // Initialize with default messages
            MessageListHelper.addPlaceholder("头部",-1,messages);
            MessageListHelper.addPlaceholder("如何清理？",1,messages);
            MessageListHelper.addPlaceholder("可以点击消息或点击右上角更多按钮",0,messages);
            MessageListHelper.addPlaceholder("如何发消息？",1,messages);
            MessageListHelper.addPlaceholder("可以在输入框中编辑或点击右下角加号",0,messages);
            MessageListHelper.addPlaceholder("如何修改消息？",1,messages);
            MessageListHelper.addPlaceholder("点击消息",0,messages);
            MessageListHelper.addPlaceholder("如何交换位置？",1,messages);
            MessageListHelper.addPlaceholder("长按拖拽",0,messages);
            // These two help entries are built with an explicit time string instead of through
            // addPlaceholder.
            ChatMessage nicknameHelp = new ChatMessage("如何修改昵称，消息数量？",1,"2019-9-12 23:33:33",true);
            messages.add(nicknameHelp);
            MessageListHelper.addPlaceholder("点击昵称",0,messages);
            MessageListHelper.addPlaceholder("如何修改头像？",1,messages);
            ChatMessage avatarHelp = new ChatMessage("点击左边或右边的任意位置头像进行替换",0,"2021-5-14 23:33:33", true);
            messages.add(avatarHelp);
            MessageListHelper.addPlaceholder("那可真棒啊",1,messages);
            MessageListHelper.addPlaceholder("但是有啥用",1,messages);
            MessageListHelper.addPlaceholder("没啥用...哈哈...",0,messages);
            MessageListHelper.addPlaceholder("想知道怎么用，请滑动到最顶端",0,messages);
            MessageListHelper.addPlaceholder("底部",2,messages);
        }else{
            ChatListDao chatListDao = ChatListDao.getInstance(this);
            int id = chatId;
            ListCallback<ChatItem> callback = new ListCallback<ChatItem>(){
                @Override
                public void onLoaded(List<ChatItem> list){
                    // If no row has this id, nothing further loads: currentChat stays null and the
                    // message list stays empty.
                    if(list!=null&&list.size()>0){
                        currentChat = list.get(0);
                        
                        ChatMessageAdapter.leftHeadPath = currentChat.yourHead;
                        
                        // An empty nickname is shown as a fixed default name instead of a blank
                        // title.
                        nicknameView.setText(TextUtils.isEmpty(currentChat.nickname)?"亚里士多德":currentChat.nickname);
                        
                        // Messages are requested only after the chat row arrives, so leftHeadPath
                        // and the nickname are already set for this chat when they render.
                        loadMessages();
                    }
                }
            };
            ArrayList<ChatItem> results = new ArrayList<>();
            ChatDbManager.getInstance(chatListDao.context)
                    .query("wx_chat_list", "id=?", new String[]{String.valueOf(id)}, null, new ChatListReloader(chatListDao, results, callback));
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // KeyboardAdjuster is created only on API level 24 and below.
        if (Build.VERSION.SDK_INT <= 24) {
            new KeyboardAdjuster(this);
        }

        // The right avatar comes from one preference shared by all chats, while the left one is
        // read from each chat row on load.
        ChatMessageAdapter.rightHeadPath = PreferenceUtil.getString(this, "head_right_path", "");
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Registered for the life of the activity; onDestroy unregisters it, and the two calls
        // must stay paired.
        registerReceiver(timeReceiver, intentFilter, null, null);

        // 启用触摸拖动消息
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // The picked message grows by 5% while dragged. clearView sets the scale back to
                // 1.0 when it is released, so a recycled holder never keeps the enlarged size.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    ChatMessageAdapter.ViewHolder holder = (ChatMessageAdapter.ViewHolder) viewHolder;
                    holder.box.setScaleX(1.05f);
                    holder.box.setScaleY(1.05f);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                ChatMessageAdapter.ViewHolder holder = (ChatMessageAdapter.ViewHolder) viewHolder;
                holder.box.setScaleX(1.0f); // 恢复缩放比例
                holder.box.setScaleY(1.0f);
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
                // Returning 0 turns off the automatic scrolling that would start when a dragged
                // item nears the list edge.
                return 0;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true; // 启用长按拖动功能
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false; // 禁用滑动删除功能
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only vertical drags are allowed. The swipe flags of 0 match
                // isItemViewSwipeEnabled returning false.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; // 指定拖动方向为上下移动
                return makeMovementFlags(dragFlags, 0); // 返回拖动方向，不需要滑动方向，故为0
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition(); // 获取拖动的起始位置
                int toPosition = target.getAdapterPosition(); // 获取拖动的目标位置

                // Removing first shifts later items down by one, and the item is then inserted at
                // toPosition. For example, moving from 2 to 3 turns [a,b,X,c] into [a,b,c,X].
                messages.add(toPosition, messages.remove(fromPosition)); // 将列表中的项移动到目标位置
                adapter.notifyItemMoved(fromPosition, toPosition); // 通知适配器更新
                // The dragged message is the one moved, so the drop acts on its new index.
                dragPosition = toPosition;

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });

        // Drag, menu, long-press and avatar-pick hooks are set on the adapter before it is
        // attached to the RecyclerView.
        adapter = new ChatMessageAdapter(this, messages);
        adapter.touchHelper = touchHelper;
        touchHelper.attachToRecyclerView(recyclerView);

        adapter.menuListener = new SpoofCallbackListener(this);
        adapter.longPressListener = new SpoofLongPressListener(this);
        adapter.avatarPickListener = new SpoofAvatarPickListener(this);
        
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        adapter.notifyDataSetChanged();
            
        // Scrolls to the last entry so the footer and newest messages are in view when the list
        // opens.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);

        chatInput.setOnEditorActionListener(new SendOnEditorActionListener(this));
        
        moreButton.setOnClickListener(new ClearChatClickListener(this));
        
        // Add new message button
        addLayout.setOnClickListener(new ResetSelectionClickListener(this));
        
        recyclerView.setOnTouchListener(new MessageTouchListener(this));
    }
    
    private void loadMessages(){
        // Fetches this chat's messages ordered by the sort column ascending. ChatDetailCollector
        // gathers them and hands them to MessageLoadCallback. chatId is read at call time, so this
        // must run after a real id is known.
        ChatDetailDao chatDetailDao = ChatDetailDao.getInstance(this);
        String id = String.valueOf(chatId);
        MessageLoadCallback callback = new MessageLoadCallback(this);
        ArrayList<ChatMessage> results = new ArrayList<>();
        ChatDbManager.getInstance(chatDetailDao.context)
                .query("wx_chat_detail", "wx_chat_list_id=?", new String[]{id}, " sort asc ", new ChatDetailCollector(chatDetailDao, results, callback));
    }
    
    public static void deleteMessage(ChatSpoofActivity activity, int position){
           // The message's database id is read before the entry is removed from the list, because
           // removal shifts the indices.
           int id = activity.messages.get(position).id;
           activity.messages.remove(position);

           ChatDbManager dbManager = ChatDbManager.getInstance(ChatDetailDao.getInstance(activity).context);
           String[] args = {String.valueOf(id)};
           // The row is deleted on the executor while the list entry is already gone, so the
           // screen does not wait for the database.
           TaskExecutor.getInstance().execute(new DeleteTask(dbManager, "wx_chat_detail", "id=?", args));
           
           activity.adapter.notifyDataSetChanged();
    }
    
    public static void sendMessage(ChatSpoofActivity activity, String text, int location, String time){
        // Empty text only shows a toast; nothing is stored or added.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(activity, "消息为空", Toast.LENGTH_SHORT).show();
        } else {
            int msgSize = activity.messages.size();
            // For example, with [header, m1, m2, footer] the size is 4, so insertPos is 3, just
            // before the footer. With 0 or 1 entries it is 0.
            int insertPos = msgSize > 1 ? msgSize - 1 : 0;

            int showTime = 0;
            long currentTimeStamp = System.currentTimeMillis() / 1000;
            long timeDiff = currentTimeStamp - activity.lastSendTime;
            // lastSendTime starts at 0, so the first send always shows its time. It is reset only
            // when a label is shown, so sends at 1000 s and 1200 s give one label, and one at 1400
            // s, which is 400 s after 1000, gives the next.
            if (timeDiff > activity.sendInterval) {
                activity.lastSendTime = currentTimeStamp;
                showTime = 1;
            }
            // A blank time means the message is stamped with the current time.
            String msgTime = TextUtils.isEmpty(time)? TimeUtil.now():time;
            
            ChatMessage msg = new ChatMessage();
            msg.content = text;
            msg.location = location;
            msg.dateTime = msgTime;
            msg.showDateTime = showTime;
            msg.wxChatListId = String.valueOf(activity.chatId);
            
            int sort = 0;
            // The new sort is one more than that of the entry before the footer. For example,
            // [header, m(sort 4), footer] gives 5, and a list holding only header and footer gives
            // 0.
            if(activity.messages.size()>2){
                int lastSort = activity.messages.get(activity.messages.size()-2).sort;
                sort = lastSort+1;
            }
            
            msg.sort = sort;
            
            // The chat row is written back with the new last message and its time, in seconds,
            // before the message itself is stored. The help screen has no chat row.
            if (activity.currentChat != null) {
                activity.currentChat.message = text;
                activity.currentChat.updateTime = (int) currentTimeStamp;

                // The same insert call that created the chat row is used to write these changes
                // back to it.
                ChatListDao.getInstance(activity).insert(activity.currentChat, null);
            }
            
            // Putting msg on screen at insertPos is left to MessageSendCallback, which runs after
            // the insert reports.
            ChatDetailDao.getInstance(activity).insert(msg, new MessageSendCallback(activity,msg,insertPos));
        }
    }

    public static void showEditDialog(ChatSpoofActivity activity) {
        // With pendingIndex -1 the dialog opens for a new message. Its text, side and checkbox
        // keep whatever they held from the last use, and only the time is reset to now.
        ChatMessage item = null;
        if (activity.pendingIndex != -1) {
            item = activity.messages.get(activity.pendingIndex);
        }

        // The dialog and its views are built once and then reused. messageEdit, timeEdit,
        // locationGroup and showTimeCheck are null until the first call.
        if (activity.editDialog == null) {
            LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(LayoutRes.chat_dialog_wx_message_edit, null, false);
            
            activity.messageEdit = view.findViewById(ViewIds.et_message);
            activity.timeEdit = view.findViewById(ViewIds.et_time);
            activity.locationGroup =  view.findViewById(ViewIds.rg_chat_location);
            activity.showTimeCheck =  view.findViewById(ViewIds.cb_show_time);
            
            activity.editDialog = new AlertDialog.Builder(activity).setTitle("新增/编辑内容")
                    .setIcon(android.R.drawable.sym_def_app_icon).setView(view)
                    .setPositiveButton("确定", new SaveMessageDialogListener(activity)).setNegativeButton("取消", null).create();
        }

        if (item != null) {
            activity.messageEdit.setText(item.content);
            // A message with no time gets the current time written into the item itself, not just
            // into the field.
            if (TextUtils.isEmpty(item.dateTime))
                item.dateTime = TimeUtil.now();
            activity.timeEdit.setText(item.dateTime);

            // Side 0 checks the left button, and any other side value checks the right one.
            int checkId = item.location ==0?ViewIds.rbtn_chat_left:ViewIds.rbtn_chat_right;
            activity.locationGroup.check(checkId);
            activity.showTimeCheck.setChecked(item.isShowTime());
        } else {
            activity.timeEdit.setText(TimeUtil.now());
        }
        activity.editDialog.show();
    }

    public static void launch(Context context, int chatId) {
        Intent intent = new Intent(context, ChatSpoofActivity.class);
        intent.putExtra("KEY_CHAT_ID",chatId);
        context.startActivity(intent);
    }

    public static void refreshTime(ChatSpoofActivity activity) {
        activity.updateStatusBarTime();
    }
    
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // On each touch-down outside the focused text field, this hides the keyboard and clears
        // focus. The event is then dispatched as usual in every case.
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘，给聊天框失去焦点
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder iBinder = v.getWindowToken();
                if (iBinder != null) {
                    imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                }

                v.clearFocus();
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Edges use strict comparisons, so a touch exactly on the field's border counts as
            // outside it. Views other than an EditText never trigger hiding.
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }
    
    public final void updateStatusBarTime(){
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        
        TextView timeView = findViewById(ViewIds.ios_status_bar_tv_time);
        // Only the minute is zero-padded, so 9:05 shows as "9:05" and 14:30 as "14:30".
        timeView.setText(hour+":"+(minute<10?("0"+minute):minute));
    }

    public BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // ACTION_TIME_TICK is sent once a minute and only to receivers registered in code,
            // which is why this receiver is registered in onCreate.
            if (intentAction.equals(Intent.ACTION_TIME_TICK) || intentAction.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                refreshTime(ChatSpoofActivity.this);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeReceiver);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Request code 2 carries a picked avatar image; any other request, or one with no data, is
        // ignored.
        if(requestCode == 2 && data!=null){
            Uri uri = data.getData();
            
            String headPath = null;
            
            File dir = getExternalFilesDir(null); // 本地文件路径
            
            String imageName = null;
            if(uri!=null){
                String path = uri.getPath();
                // The file name is the last segment of the URI path, so a path ending in
                // "/images/a.jpg" gives "a.jpg". A path with no "/" gives no name and no copy.
                int lastSep = path.lastIndexOf('/');
                if(lastSep!=-1){
                    imageName = path.substring(lastSep+1);
                }    
            }
            
            if(!TextUtils.isEmpty(imageName)){
                // The image is copied into the app's external files directory under that name, and
                // FileOutputStream overwrites any file already there with the same name.
                File headFile = new File(Utils.join(new StringBuilder().append(dir),File.separator,imageName));
                try{
                    InputStream is = getContentResolver().openInputStream(uri);
                    if(is!=null){
                        OutputStream os = new FileOutputStream(headFile);//输出流
                        byte[] bytes = new byte[2048];
                        int len = 0;
                        //获取更高效的输入流缓存
                        BufferedInputStream bis = new BufferedInputStream(is, 2048);
                        //获取更高效的输出流缓存
                        BufferedOutputStream bos = new BufferedOutputStream(os, 2048);
                        try {
                            // Copies in 2048-byte chunks until read returns -1 at end of stream,
                            // writing only the len bytes each read filled.
                            while ((len = bis.read(bytes, 0, 2048)) != -1) {
                                bos.write(bytes, 0, len); // 通过字节流读写的方式，读到输出流写到指定文件
                            }
                            bos.flush();
                        } finally {
                            try {
                                bos.close();
                            } catch (IOException e) {
                            }
                            try {
                                bis.close();
                            } catch (IOException e) {
                            }
                        }
                        is.close();
                        os.close();
                        // The path is set only after the copy finishes without an exception.
                        headPath = headFile.getAbsolutePath();
                    }                     
                } catch (Exception e) {
                     e.printStackTrace();
                 }
             } 
            
            // When the URI gives no file name or the copy fails, headPath stays null and that null
            // is what gets stored.
            if(avatarSide==0){
                 ChatMessageAdapter.leftHeadPath = headPath;
                 
                 if (currentChat != null) {
                     currentChat.yourHead = headPath;
                     ChatListDao.getInstance(this).insert(currentChat,null);
                 }
             }else{
                 ChatMessageAdapter.rightHeadPath = headPath;
                 PreferenceUtil.putString(this, "head_right_path", headPath);
             }
             
             // A full refresh redraws every visible row with the new avatar path.
             adapter.notifyDataSetChanged();
        }
        
    }

}
