/*
 * Paged, keyword-filtered list of face packages in a two-column staggered grid, titled with the
 * keyword when one was routed in. injectArgs injects the keyword, registers for SearchEvent and
 * sets the page size to 30. Every load path ends in loadFacePackages, which posts the shared
 * FacePackageRequest and appends the FacePackageBean rows to HomeAdapter. It then disables
 * load-more after a short page or advances the page after a full one. A SearchEvent replaces the
 * keyword, resets paging and starts a refresh.
 */
package com.zenronor.app.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.BasePageBean;
import com.zenronor.app.bean.FacePackageBean;
import com.zenronor.app.bean.request.FacePackageRequest;
import app.net.ApiClient;
import app.net.SchedulerTransformer;
import app.text.SearchEvent;
import app.ui.adapter.HomeAdapter;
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

@Route(path = "/activity/FacePackageActivity")
public class FacePackageActivity extends BaseActivity {
  @Autowired()
  public String           keyword;
  public ClearEditText    searchEdit;
  public TextView         cancelView;
  public MySmartRefreshLayout refreshLayout;
  public RecyclerView     recyclerView;
  public HomeAdapter      adapter;
  /**
   * One request reused by every load; its inherited page state is the only paging cursor.
   */
  public FacePackageRequest request    = new FacePackageRequest();

  @Override
  public void loadData() {
    searchEdit.setText(keyword);
    showLoadingState();
    loadFacePackages();
  }

  @Override
  public void initRefreshCallback() {
    // Created only once; the Runnable shows the loading state and reruns loadFacePackages with the
    // current page.
    if (loadingHolder == null){
      g.j.a.h.a.c_2 holder = g.j.a.h.a.a().a(refreshLayout);
      holder.c = new Runnable() {
        @Override
        public void run() {
          showLoadingState();
          loadFacePackages();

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
    // autoRefresh ends in onRefresh, which resets the page again and loads with the new keyword.
    recyclerView.scrollToPosition(0);
    refreshLayout.autoRefresh();
  }

  @SuppressLint("AutoDispose")
  public final void loadFacePackages() {
    request.setKeyword(keyword);
    ApiClient.getInstance().createService().getFacePackageList(request)
      .compose(new SchedulerTransformer()).subscribe(new Observer() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(Object o) {
        BaseObjectBean<BasePageBean<FacePackageBean>>
          listBaseObjectBean = (BaseObjectBean<BasePageBean<FacePackageBean>>) o;
        // isSuccess itself toasts msg for any code other than 200, so the else branch only
        // switches the state view.
        if (listBaseObjectBean.isSuccess()) {
          List<FacePackageBean> facePackageEntities =listBaseObjectBean.getData().getList();
        // On page one, load-more is re-enabled and rows are cleared with a full notify, so the
        // range insert below starts at 0.
        if (request.isFirst()){
          refreshLayout.setEnableLoadMore(true);
          adapter.dataList.clear();
          adapter.notifyDataSetChanged();

        }
        // start is read before addAll so the announced range is exact: with 30 rows shown and 30
        // new ones, positions 30 to 59 are inserted.
        int start = adapter.dataList.size();
        adapter.dataList.addAll(facePackageEntities);
        adapter.notifyItemRangeInserted(start, facePackageEntities.size());
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // An empty adapter calls showEmptyState. Any rows call showContentState.
        if (adapter.getItemCount() == 0) {
          showEmptyState();
        }else {
          int count = facePackageEntities.size();
          int all = request.getSize();
          showContentState();
          // count is this page's rows and is compared with 30. A page of 12 rows calls
          // setEnableLoadMore(false), while 30 rows advances.
          if (count < all) {
            refreshLayout.setEnableLoadMore(false);
          } else {
            // A last page of exactly 30 rows still advances, so the next load-more gets 0 rows;
            // the adapter stays non-empty, and 0 < 30 then disables load-more.
            request.addPage();
          }
        }
      }else {
          showFailedState();
        }
      }

      @Override
      public void onError(Throwable e) {
        // Errors leave rows and page unchanged, so retry or load-more asks for the same page
        // again.
        showFailedState();
      }

      @Override
      public void onComplete() {

      }
    });
  }

  /**
   * Static forward used by onLoadMore to fetch the request's current page.
   */
  public static void reloadFacePackages(FacePackageActivity uiController) {
    uiController.loadFacePackages();
  }

  @Override
  public void injectArgs() {
    applyStatusBarStyle();
    ARouter.getInstance().inject(this);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // The page size of 30 set here is what getSize returns in the short-page test in onNext.
    request.setSize(30);
  }

  @Override
  public void initAdapter() {
    adapter = new HomeAdapter(this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void bindListeners() {
    super.bindListeners();
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        request.setFirst();
        loadFacePackages();
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        reloadFacePackages(FacePackageActivity.this);
      }
    });
    searchEdit.setOnClickListener(view -> ARouter.getInstance().build("/activity/SearchActivity")
      .withString("keyword", keyword).navigation());
    cancelView.setOnClickListener(v -> finish());
  }

  @Override
  public void initView() {
    // keyword is read here, so the title uses it only if it has already been injected; otherwise
    // 表情包 shows.
    setTitleText(!TextUtils.isEmpty(keyword) ? keyword : "表情包");
    searchEdit  = findViewById(R.id.cEtSearch);
    searchEdit.setClickable(false);
    searchEdit.setFocusable(false);
    cancelView  = findViewById(R.id.tvCancel);
    cancelView.setVisibility(View.VISIBLE);
    refreshLayout  = findViewById(R.id.refreshLayout);
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    recyclerView  = findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(layoutManager);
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
    // Unlike a pull, retry keeps the current page.
    showLoadingState();
    loadFacePackages();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_face_package_list;
  }
}
