/*
 * Lets the user type or pick a search term and opens either the sticker-pack results or the chat
 * results for it. The editor's action key, a hot word and a recent history entry all end in
 * doSearch, which routes by currentType and records the term in recent history. The radio group
 * flips currentType, and updateRadioState keeps the button backgrounds in step with it. refresh
 * fetches the hot words, and a SearchEvent from the EventBus replaces the box's text. Touch
 * handling and onResume hide or show the soft keyboard.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

@Route(path = "/activity/SearchActivity")
public class SearchActivity extends BaseActivity {
    @Autowired(name = "keyword")
    public String keyword;

    public TextView               cancelView;
    public ClearEditText          searchEdit;
    public HistoryView            hotHistory;
    public HistoryView            recentHistory;
    public RadioGroup             typeGroup;

    /**
     * Type codes: typeFace sends searches to FacePackageActivity and typeChat to
     * ChatsListActivity. currentType starts on faces, which matches the radio state set in
     * initView.
     */
    public int typeFace    = 0;
    public int typeChat    = 1;
    public int currentType = typeFace;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void injectArgs() {
        applyStatusBarStyle();

        ARouter.getInstance().inject(this);
        // Registration is guarded so that a second call does not register twice. onDestroy undoes
        // it.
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
        // Any editor action, not only a search key, runs doSearch with the box's raw text and is
        // consumed by returning true. An empty box is searched as an empty string.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView,
                                                  int actionId,
                                                  KeyEvent keyEvent) {
                        String key = textView.getText().toString();

                        doSearch(SearchActivity.this, key);
                        return true;
                    }
                });
        // Tapping a hot word or a history entry searches it right away with the current type, the
        // same as typing it.
        hotHistory.setup("热词", "hot", true, new HistoryView.OnKeywordSelectListener() {
                    @Override
                    public void onKeywordSelect(String keyword) {
                        doSearch(SearchActivity.this, keyword);
                    }
                });
        recentHistory.setup("历史", "history", false, new HistoryView.OnKeywordSelectListener() {
                    @Override
                    public void onKeywordSelect(String keyword) {
                        doSearch(SearchActivity.this, keyword);
                    }
                });
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final RadioGroup rGroup,
                                                 int checkId) {
                        // Any checked id other than rbtnFace counts as the chat type. Both buttons
                        // are restyled, so exactly one of them looks selected.
                        if (checkId == R.id.rbtnFace) {
                            currentType = typeFace;
                            updateRadioState(R.id.rbtnFace, true);
                            updateRadioState(R.id.rbtnChat, false);
                        } else {
                            currentType = typeChat;
                            updateRadioState(R.id.rbtnFace, false);
                            updateRadioState(R.id.rbtnChat, true);
                        }
                    }
                });
    }

    @Override
    public void initView() {
        cancelView = findViewById(R.id.tvCancel);
        searchEdit = findViewById(R.id.cEtSearch);

        // The keyword extra pre-fills the box, and onResume later moves the cursor to the end of
        // it.
        searchEdit.setText(keyword);
        cancelView.setVisibility(View.VISIBLE);

        hotHistory = findViewById(R.id.hvHotRecord);
        recentHistory = findViewById(R.id.hvHistoryRecord);
        typeGroup = findViewById(R.id.rgSearchChange);

        updateRadioState(R.id.rbtnFace, true);
        updateRadioState(R.id.rbtnChat, false);
    }

    @SuppressLint("AutoDispose")
    @Override
    public void refresh() {
        // Only a successful response changes the hot-word list. A failed response or an error
        // leaves the list as it was.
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
        // The keyword field takes the event's value even when it is empty, but the box keeps its
        // text unless the value is non-empty.
        keyword = word.value;
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
        }
    }

    /**
     * Static, but it needs a live activity, since it reads currentType and writes into
     * recentHistory. An empty term is routed and recorded like any other.
     */
    public static void doSearch(SearchActivity s, String keyword1) {
        if (s.currentType == s.typeFace) {
            ARouter.getInstance()
                    .build("/activity/FacePackageActivity")
                    .withString("keyword", keyword1)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/activity/ChatsListActivity")
                    .withString("keyword", keyword1)
                    .navigation();
        }
        s.recentHistory.addHistory(keyword1);
    }

    public final void updateRadioState(int resId, boolean isSelect){
        // Only the background changes: a white fill for the selected button and a white border
        // otherwise. The radio group still owns the checked state.
        RadioButton btn = (RadioButton) findViewById(resId);
        if (isSelect) {
            btn.setBackgroundResource(R.drawable.bg_radio_white_10dp);
        } else {
            btn.setBackgroundResource(R.drawable.bg_radio_white_border_10dp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, a focused EditText loses focus and the keyboard when the touch
        // lands outside its rectangle in the window, and the event is still passed on. For
        // example, a box at left 40 and top 100 that is 600 wide and 80 tall spans 40 to 640
        // across and 100 to 180 down, so a touch at (50, 200) hides the keyboard. The comparisons
        // are strict, so a touch on an edge, such as x 40, also counts as outside.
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
                // A view that is not attached has no window token. In that case only the focus is
                // cleared.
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

        // This work is posted to run 100 ms later on this thread's handler instead of inside
        // onResume itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEdit.requestFocus();
                ((InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE)).showSoftInput(
                        searchEdit,
                        InputMethodManager.SHOW_IMPLICIT);

                // The cursor is placed at the trimmed length. A box holding only spaces leaves the
                // cursor where it was.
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
