/*
 * Two-column grid of collected face packages, loaded from the local table
 * chat_face_package_collection instead of the network. loadData, the retry holder, pull and
 * load-more all go through onRetry. onRetry shows the loading state and asks DbManager for page
 * pageNo of pageSize rows, ordered by update_time descending. It hands the query an
 * ObjectListCollector built from the CursorDispatcher, a new list and a CollectionCallback bound
 * to this activity.
 */
package com.zenronor.app.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import app.db.CursorDispatcher;
import app.db.DbManager;
import app.db.ObjectListCollector;
import app.ui.adapter.FaceAdapter;
import app.ui.base.BaseActivity;
import app.ui.callback.CollectionCallback;
import com.zenronor.app.ui.widget.MySmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

@Route(path = "/activity/CollectionActivity")
public class CollectionActivity extends BaseActivity {
  public MySmartRefreshLayout refreshLayout;
  public RecyclerView      recyclerView;
  public FaceAdapter adapter;
  /**
   * CollectionCallback moves pageNo on after a full page; a pull sets it back to 1.
   */
  public int pageNo   = 1;
  /**
   * Sent unchanged as the page size of every queryPage call.
   */
  public int pageSize = 10;

  @Override
  public void initRefreshCallback() {
    // Created only once; its Runnable just calls onRetry, so it reloads the current pageNo.
    if (loadingHolder == null){
      g.j.a.h.a.c_2 holder = g.j.a.h.a.a().a(refreshLayout);
      holder.c = new Runnable() {
        @Override
        public void run() {
          onRetry();
        }
      };
      loadingHolder = holder;

    }
  }

  @Override
  public void onRetry() {
    showLoadingState();
    CursorDispatcher dispatcher = CursorDispatcher.getInstance();
    CollectionCallback callback = new CollectionCallback(this);
    // Each query gets its own new list.
    ArrayList list = new ArrayList<>();
    DbManager.getInstance().queryPage("chat_face_package_collection", pageNo, pageSize, "update_time", "desc",
      new ObjectListCollector(dispatcher, list, callback));
  }

  @Override
  public void injectArgs() {
    applyStatusBarStyle();
    ARouter.getInstance().inject(this);
  }

  @Override
  public void initAdapter() {
    adapter = new FaceAdapter(this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void bindListeners() {
    super.bindListeners();
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting pageNo first makes a pull start from the beginning, while load-more calls
        // onRetry with the pageNo the callback left.
        pageNo = 1;
        onRetry();
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        onRetry();
      }
    });
  }

  @Override
  public void loadData() {
    onRetry();
  }

  @Override
  public void initView() {
    setTitleText("我的收藏");
    refreshLayout  = findViewById(R.id.refreshLayout);
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    recyclerView  = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(layoutManager);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_collection;
  }
}
