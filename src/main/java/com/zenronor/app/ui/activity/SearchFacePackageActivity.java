/*
 * Runs a search limited to sticker packs on the shared search layout. Typed text, hot words and
 * recent entries all go to doSearch, which opens FacePackageActivity with the term. Unlike
 * SearchActivity there is no type toggle, and doSearch also broadcasts the term as a SearchEvent
 * and can close this screen. The isChatsToSearch and keyword extras decide whether the screen
 * closes and what text the box starts with. Hot words, keyboard handling and EventBus registration
 * work as in SearchActivity.
 */
package com.zenronor.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.ui.widget.ClearEditText;
import com.zenronor.app.ui.widget.HistoryView;
import app.ui.base.BaseActivity;

import app.net.ApiClient;
import app.net.SchedulerTransformer;
import app.text.SearchEvent;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/activity/SearchFacePackageActivity")
public class SearchFacePackageActivity extends BaseActivity {
    @Autowired(name = "keyword")
    public String keyword;
    @Autowired(name = "isChatsToSearch")
    public Boolean isChatsToSearch = false;

    public TextView               cancelView;
    public ClearEditText          searchEdit;
    public HistoryView            hotHistory;
    public HistoryView            recentHistory;

    @Override
    public int getLayoutId() {
        // Shares activity_search with SearchActivity. The radio group in that layout gets no
        // listener here, so it does not affect where searches go.
        return R.layout.activity_search;
    }

    @Override
    public void injectArgs() {
        applyStatusBarStyle();

        ARouter.getInstance().inject(this);
        // The guarded registration pairs with the guarded unregister in onDestroy. This screen
        // both posts SearchEvent and receives it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        cancelView.setOnClickListener(
                (view) -> {
                    finish();
                });
        // Any editor action searches the raw text and is consumed, including an empty box.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView,
                                                  int actionId,
                                                  KeyEvent keyEvent) {
                        String key = textView.getText().toString();

                        doSearch(SearchFacePackageActivity.this, key);
                        return true;
                    }
                });
        // Hot words and history entries search right away, since there is no type to choose.
        hotHistory.setup("热词", "hot", true, new HistoryView.OnKeywordSelectListener() {
                    @Override
                    public void onKeywordSelect(String keyword) {
                        doSearch(SearchFacePackageActivity.this, keyword);
                    }
                });
        recentHistory.setup("历史", "history", false, new HistoryView.OnKeywordSelectListener() {
                    @Override
                    public void onKeywordSelect(String keyword) {
                        doSearch(SearchFacePackageActivity.this, keyword);
                    }
                });
    }

    @Override
    public void initView() {
        cancelView = findViewById(R.id.tvCancel);
        searchEdit = findViewById(R.id.cEtSearch);

        // The routed keyword pre-fills the box, and a missing extra leaves it empty.
        searchEdit.setText(keyword);
        cancelView.setVisibility(View.VISIBLE);

        hotHistory = findViewById(R.id.hvHotRecord);
        recentHistory = findViewById(R.id.hvHistoryRecord);
    }

    @SuppressLint("AutoDispose")
    @Override
    public void refresh() {
        ApiClient.getInstance().createService()
                .getHotWords()
                .compose(new SchedulerTransformer())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        BaseObjectBean result = (BaseObjectBean) o;
                        if (result.isSuccess()) {
                            hotHistory.setFlow((List) result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent word) {
        // When doSearch posts from this screen, this subscriber also receives its own term and
        // writes it back into the box. An empty value changes the field but not the box.
        keyword = word.value;
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
        }
    }

    /**
     * The order is: navigate, record history, close this screen when it was opened from chat
     * search, then post the term. Every SearchEvent subscriber gets it, SearchActivity included.
     */
    public static void doSearch(SearchFacePackageActivity s, String keyword1) {
        ARouter.getInstance()
                .build("/activity/FacePackageActivity")
                .withString("keyword", keyword1)
                .navigation();
        s.recentHistory.addHistory(keyword1);
        if (s.isChatsToSearch) {
            s.finish();
        }
        // finish only schedules destruction, so this activity is still registered at this point
        // and receives the event too.
        EventBus.getDefault().post(new SearchEvent(keyword1));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Uses the same rule as SearchActivity: a finger-down outside the focused EditText's
        // window rectangle hides the keyboard and clears focus before the touch is passed on. A
        // touch on an edge counts as outside.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean shouldHide = false;
            if (v != null && v instanceof EditText) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = v.getHeight() + top;
                int right = v.getWidth() + left;
                //点击非输入框区域，主动隐藏软键盘
                if (!(ev.getX() > left) || !(ev.getX() < right)
                        || !(ev.getY() > top) || !(ev.getY() < bottom)) {
                    shouldHide = true;
                }
            }
            if (shouldHide) {
                IBinder token = v.getWindowToken();
                if (token != null) {
                    ((InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                v.clearFocus();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a 100 ms delay, the box takes focus, the keyboard is requested, and the cursor
        // moves to the trimmed text's length.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.requestFocus();
                ((InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE)).showSoftInput(
                        searchEdit,
                        InputMethodManager.SHOW_IMPLICIT);

                String text = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    searchEdit.setSelection(text.length());
                }
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only when registered, matching the guarded register in injectArgs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
