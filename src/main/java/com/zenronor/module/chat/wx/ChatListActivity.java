/*
 * Shows chat rows from the "wx_chat_list" table, ordered by update_time descending, in a
 * RecyclerView whose adapter is built on one list. loadChatList hands a query task to the shared
 * TaskExecutor, and its callback refills that list in place and notifies the adapter. onCreate
 * does the first load. After that, onPause marks the list as stale, so returning to the screen
 * reloads it and shows changes made elsewhere, such as a chat edited in ChatSpoofActivity.
 */
package com.zenronor.module.chat.wx;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.res.LayoutRes;
import app.chat.res.ViewIds;
import app.chat.db.ChatDbManager;
import app.chat.db.ChatListCollector;
import app.chat.db.ChatListDao;
import app.chat.db.PagedQueryTask;
import app.chat.db.callback.ListCallback;
import app.chat.db.entity.ChatItem;
import app.chat.executor.TaskExecutor;
import app.chat.ui.ContactAdapter;
import app.chat.ui.ExitClickListener;
import app.chat.ui.OpenSpoofClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ContactAdapter adapter;
    public List<ChatItem> chatList;
    public boolean needsRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.chat_activity_chat_list);
        
        recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        // The load callback clears and refills this list instead of assigning a new one, so the
        // adapter built on it below keeps seeing the current rows.
        chatList = new ArrayList();
        adapter = new ContactAdapter(this, chatList);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        loadChatList();
        
        findViewById(ViewIds.llBack).setOnClickListener(new ExitClickListener(this));
        
        findViewById(ViewIds.iv_chat_add).setOnClickListener(new OpenSpoofClickListener(this));
    }

    public final void loadChatList(){
        ChatListDao chatListDao = ChatListDao.getInstance(this);
        // Runs once per load with the collected rows. Each call replaces the whole list, so
        // repeated loads never stack duplicate rows.
        ListCallback<ChatItem> callback = new ListCallback<ChatItem>(){
            @Override
            public void onLoaded(List<ChatItem> items){
                // An empty result empties the list, so the help row only appears when at least one
                // chat exists.
                chatList.clear();
                if(items.size()>0){
                    chatList.addAll(items);

                    // Append the help entry at the end of the list
                    ChatItem helpItem = new ChatItem();
                    // The id -1 sets this row apart from stored chats. ChatSpoofActivity also
                    // treats a chat id of -1 as its built-in help conversation with no stored
                    // rows.
                    helpItem.id = -1;
                    helpItem.nickname = "帮助";
                    helpItem.message = "点击查看帮助信息";
                    chatList.add(helpItem);
                }
                adapter.notifyDataSetChanged();
            }
        };
        ArrayList<ChatItem> results = new ArrayList<>();
        ChatDbManager dbManager = ChatDbManager.getInstance(chatListDao.context);
        ChatListCollector collector = new ChatListCollector(chatListDao, results, callback);
        // The query is handed to the shared TaskExecutor. The collector gathers rows into results
        // and passes them to the callback above, which is the only place chatList changes after
        // onCreate.
        TaskExecutor.getInstance().execute(new PagedQueryTask(dbManager, "wx_chat_list", "update_time", "desc", 1, 100, collector));
    }
    
    @Override
    public void onPause() {
        super.onPause();
        needsRefresh = true;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // needsRefresh starts false and onCreate already loads, so the first onResume does not
        // load a second time. Only a return after onPause reloads.
        if (needsRefresh) {
            needsRefresh = false;
            loadChatList();
        }
    }
}
