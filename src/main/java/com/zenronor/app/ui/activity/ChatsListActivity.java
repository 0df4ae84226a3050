/*
 * Paged, keyword-filtered list titled 话术列表. Every load path (loadData, retry, pull, load-more)
 * ends in loadChats, which sends the one shared ChatsRequest and, on success, appends the page to
 * ChatsAdapter, then either disables load-more or advances the page. A pull resets the request to
 * page one first, while load-more reuses the page addPage left. The read-only search box opens
 * SearchActivity, and a SearchEvent replaces the keyword, resets paging and starts a refresh.
 */
package com.zenronor.app.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.BasePageBean;
import com.zenronor.app.bean.request.ChatsRequest;
import app.net.ApiClient;
import app.net.SchedulerTransformer;
import app.text.SearchEvent;
import app.ui.adapter.ChatsAdapter;
import app.ui.base.BaseActivity;
import com.zenronor.app.ui.widget.ClearEditText;
import com.zenronor.app.ui.widget.MySmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/activity/ChatsListActivity")
public class ChatsListActivity extends BaseActivity {
  /**
   * The generated injector fills this from the keyword extra during injectArgs, and every
   * SearchEvent overwrites it.
   */
  @Autowired()
  public String         keyword;
  public ClearEditText  searchEdit;
  public TextView       cancelView;
  public MySmartRefreshLayout refreshLayout;
  public RecyclerView   recyclerView;

  /**
   * The single request reused by every load; its inherited page counter is the paging cursor,
   * reset by setFirst and moved by addPage.
   */
  public ChatsRequest request = new ChatsRequest();
  public ChatsAdapter adapter;

  @Override
  public void loadData() {
    searchEdit.setText(keyword);
    showLoadingState();
    loadChats();
  }

  @Override
  public void initRefreshCallback() {
    // Created only once; the Runnable assigned to the holder shows the loading state and reruns
    // loadChats with the current page.
    if (loadingHolder == null){
      g.j.a.h.a.c_2 holder = g.j.a.h.a.a().a(refreshLayout);
      holder.c = new Runnable() {
        @Override
        public void run() {
          showLoadingState();
          loadChats();

        }
      };
      loadingHolder = holder;
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSearchEvent(SearchEvent event) {
    // keyword takes event.value even when it is empty or null; only a non-empty value is copied
    // into the search box.
    if (!TextUtils.isEmpty(keyword = event.value)) {
      searchEdit.setText(keyword);
    }
    request.setFirst();
    // autoRefresh ends in onRefresh, which resets the page again and calls loadChats with the new
    // keyword; scrolling to 0 first puts the list at its top.
    recyclerView.scrollToPosition(0);
    refreshLayout.autoRefresh();
  }

  @SuppressLint("AutoDispose")
  public final void loadChats() {
    // Copied on every call, so a keyword changed by a SearchEvent applies to the next request.
    request.setKeyword(keyword);
    ApiClient.getInstance().createService().getChatsList(request)
      .compose(new SchedulerTransformer()).subscribe(new Observer() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Object o) {
        BaseObjectBean<BasePageBean>
          listBaseObjectBean = (BaseObjectBean<BasePageBean>) o;
        // isSuccess itself toasts msg for any code other than 200, so the else branch only needs
        // to switch the state view.
        if (listBaseObjectBean.isSuccess()) {
          List facePackageEntities = listBaseObjectBean.getData().getList();

        // On page one, load-more is re-enabled because an earlier short page may have turned it
        // off, and old rows are cleared so the new page replaces them.
        if (request.isFirst()) {
          refreshLayout.setEnableLoadMore(true);
          adapter.clearData();
        }
          adapter.dataList.addAll(facePackageEntities);
          adapter.notifyDataSetChanged();
          // Both finish calls run, so the header or footer stops whichever gesture started this
          // load.
          refreshLayout.finishRefresh();
          refreshLayout.finishLoadMore();

          // After the append, an empty adapter calls showEmptyState and any rows call
          // showContentState.
          if (adapter.getItemCount() == 0) {
            showEmptyState();
          }else {
            int count = facePackageEntities.size();
            int all = request.getSize();
            showContentState();
            // count is this page's rows. With a size of 10, a page of 7 rows calls
            // setEnableLoadMore(false), while 10 rows advances the page.
            if (count < all) {
              refreshLayout.setEnableLoadMore(false);
            } else {
              request.addPage();
            }
          }
        }else {
          // On a failure code or an error only showFailedState runs, and the page is not advanced.
          showFailedState();
        }
      }

      @Override
      public void onError(Throwable e) {
          showFailedState();
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Static forward used by onLoadMore; it loads the page the request already holds, which addPage
   * moved on after the last full page.
   */
  public static void reloadChats(ChatsListActivity uiController) {
    uiController.loadChats();
  }
  @Override
  public void injectArgs() {
    applyStatusBarStyle();
    // inject must run here so that keyword is set; registering is guarded because EventBus throws
    // when the same subscriber registers twice.
    ARouter.getInstance().inject(this);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void initAdapter() {
    adapter = new ChatsAdapter(this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void bindListeners() {
    super.bindListeners();
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        request.setFirst();
        loadChats();
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        reloadChats(ChatsListActivity.this);
      }
    });
    // Passes isChatsToSearch so SearchActivity can tell this caller apart. The result comes back
    // as a SearchEvent.
    searchEdit.setOnClickListener(view -> ARouter.getInstance().build("/activity/SearchActivity")
      .withString("keyword", keyword).withBoolean("isChatsToSearch", true).navigation());
    cancelView.setOnClickListener(v -> finish());
  }

  @Override
  public void initView() {
    setTitleText("话术列表");
    searchEdit  = findViewById(R.id.cEtSearch);
    searchEdit.setClickable(false);
    searchEdit.setFocusable(false);
    cancelView  = findViewById(R.id.tvCancel);
    cancelView.setVisibility(View.VISIBLE);
    refreshLayout  = findViewById(R.id.refreshLayout);
    recyclerView  = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onRetry() {
    // Unlike a pull, retry keeps the current page, so a failed load-more asks for that same page
    // again.
    showLoadingState();
    loadChats();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_chats_list;
  }
}
