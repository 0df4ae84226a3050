/*
 * Search history panel that keeps up to 14 keywords, newest first, as a JSON string array in
 * shared preferences under a key that can carry a category suffix. setup must follow inflation,
 * since onFinishInflate finds the title, clear button and tag layout it uses; it then loads and
 * shows the stored list or hides the panel. addHistory writes the updated list and reloads it, and
 * a tap on a tag hands that keyword to the listener.
 */
package com.zenronor.app.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenronor.app.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import data.local.prefs.util.SPUtil;

import com.appcore.base.BaseApp;
import com.apphelper.ui.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

public class HistoryView extends LinearLayout {

    public TextView titleView;
    public LinearLayout clearButton;
    public TagFlowLayout tagLayout;

    /**
     * Preference key for the stored list; setup turns it into, for example, SearchKeyword_shoes
     * when the category is shoes, so each category keeps its own history.
     */
    public String searchKey = "SearchKeyword";

    public String category;
    public String title;

    public List<String> history = new ArrayList<>();

    public OnKeywordSelectListener listener;


    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_include_history, this, true);
    }

    public HistoryView(Context context) {
        super(context);
    }

    public void setup(String title, String category, boolean isHide, OnKeywordSelectListener listener) {
        this.title = title;
        this.category = category;
        this.listener = listener;

        titleView.setText(this.title);

        if (!TextUtils.isEmpty(this.category)) {
            this.searchKey = searchKey + "_" + this.category;
        }

        // With isHide true the panel is hidden and nothing is loaded, so no click handler is set
        // on the clear button.
        if (!isHide) {
            loadHistory();

            clearButton.setOnClickListener(v -> {
                // Clearing stores an empty string rather than removing the key; loadHistory treats
                // that as no history and hides the panel.
                SPUtil.put(BaseApp.context, searchKey, "");
                history.clear();
                loadHistory();
                Toaster.show("清除" + this.title + "记录成功");
            });
        } else {
            setVisibility(GONE);
            clearButton.setVisibility(GONE);
        }
    }

    public void addHistory(String keyword) {

        // Blank or whitespace-only keywords are ignored; the keyword itself is stored untrimmed.
        if (!"".equals(keyword.trim())) {
            // Removing an existing copy first and then inserting at index 0 moves a repeated
            // keyword to the front instead of duplicating it.
            if (history.contains(keyword)) {
                history.remove(keyword);
            }

            history.add(0, keyword);

            // Caps the list at 14: with 14 stored entries, adding a fifteenth puts it at index 0
            // and the entry pushed to index 14, the oldest, is collected and removed.
            if (history.size() > 14) {
                List<String> deleted = new ArrayList<>();
                for (int i = 14; i < history.size(); i++) {
                    deleted.add(history.get(i));
                }
                history.removeAll(deleted);
            }

            SPUtil.put(BaseApp.context, searchKey, JSON.toJSONString(history));
            loadHistory();
        }
    }

    /**
     * Shows a given list without touching preferences; the list is kept as the field itself, not
     * copied, so a later addHistory changes the caller's list too.
     */
    public void setFlow(List<String> historyList) {

        setVisibility(VISIBLE);
        this.history = historyList;

        tagLayout.setAdapter(new TagAdapter<String>(historyList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_search_history, tagLayout, false);
                TextView view1 = view.findViewById(R.id.tv_category);
                view1.setText(s);
                return view;
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                listener.onKeywordSelect(history.get(i));
                return true;
            }
        });
    }

    public void loadHistory() {

        SharedPreferences sharedPreferences = BaseApp.context.getSharedPreferences("zenronor-sp", Context.MODE_PRIVATE);
        // Reads the preferences file named zenronor-sp; an absent key and a cleared list both give
        // an empty string, which hides the panel.
        String history = sharedPreferences.getString(searchKey, "").toString();

        if ("".equals(history)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // Replaces the in-memory list with the parsed one, so the adapter and the tap handler
            // below index the same list.
            this.history = JSON.parseArray(history, String.class);

            tagLayout.setAdapter(new TagAdapter<String>(this.history) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_search_history, tagLayout, false);
                    TextView view1 = view.findViewById(R.id.tv_category);
                    view1.setText(s);
                    return view;
                }
            });

            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                    listener.onKeywordSelect(HistoryView.this.history.get(i));
                    return true;
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        // Child views exist only once inflation finishes, so these lookups happen here rather than
        // in the constructor.
        super.onFinishInflate();
        this.titleView = findViewById(R.id.widget_tv_history_search);
        this.clearButton = findViewById(R.id.widget_ll_delete_search);
        this.tagLayout = findViewById(R.id.widget_fl_history_keyword);
    }

    public interface OnKeywordSelectListener {
        void onKeywordSelect(String keyword);
    }
}
