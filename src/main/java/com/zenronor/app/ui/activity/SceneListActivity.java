/*
 * Lists the chat lines for one scene, fetched from the server page by page into a ChatsAdapter.
 * The scene id and title arrive as route extras. loadChats sends the id with a single shared
 * ChatsRequest, which also holds the paging position. A pull rewinds that request to its first
 * page and load-more reuses it. The response handler appends rows, switches between content, empty
 * and failed states, and either advances paging or stops it.
 */
package com.zenronor.app.ui.activity;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.BasePageBean;
import com.zenronor.app.bean.request.ChatsRequest;
import com.zenronor.app.ui.widget.MySmartRefreshLayout;
import app.ui.base.BaseActivity;

import app.net.ApiClient;
import app.net.SchedulerTransformer;
import app.ui.adapter.ChatsAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 某个场景下的话术列表
 */
@Route(path = "/activity/SceneListActivity")
public class SceneListActivity extends BaseActivity {

    @Autowired(name = "id")
    public int    sceneId;
    @Autowired(name = "name")
    public String sceneName;

    public MySmartRefreshLayout refreshLayout;
    public RecyclerView        recyclerView;

    public ChatsAdapter  adapter;
    /**
     * One request object lives for the whole screen. setFirst rewinds it, addPage advances it
     * after a full page, and loadChats stamps the scene id on it before each call.
     */
    public ChatsRequest request = new ChatsRequest();

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_list;
    }

    @Override
    public void injectArgs() {
        applyStatusBarStyle();

        ARouter.getInstance().inject(this);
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
                loadChats();
            }
        });
    }

    @Override
    public void initView() {
        // sceneName is whatever the name extra carried when injectArgs ran, so a missing extra
        // gives a null title.
        setTitleText(sceneName);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initAdapter() {
        adapter = new ChatsAdapter(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        showLoadingState();

        loadChats();
    }

    @Override
    public void refresh() {
        // Neither refresh nor loadData calls setFirst, so both fetch the page the request
        // currently points at.
        showLoadingState();

        loadChats();
    }

    @Override
    public void initRefreshCallback() {
        if (loadingHolder == null) {
            g.j.a.h.a.c_2 holder = g.j.a.h.a.a().a(refreshLayout);
            // The retry runnable also leaves the request's page alone. Since addPage runs only
            // after a success, a retry asks for the same page that failed.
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

    @SuppressLint("AutoDispose")
    public final void loadChats() {
        // Set on every call, so the sceneId injected at start is sent with each page.
        request.setCid(sceneId);

        ApiClient.getInstance().createService().getChats(request)
                .compose(new SchedulerTransformer())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        BaseObjectBean objBaseBean = (BaseObjectBean) o;
                        if (objBaseBean.isSuccess()) {
                            // These are raw casts: data is expected to be a BasePageBean whose
                            // list holds this page's rows.
                            List list =
                                    ((BasePageBean) objBaseBean.getData()).getList();

                            // A first-page response clears the old rows and turns load-more back
                            // on, since an earlier short page may have turned it off.
                            if (request.isFirst()) {
                                refreshLayout.setEnableLoadMore(true);
                                adapter.clearData();
                            }
                            adapter.dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Both finish calls are made whatever triggered the load, which closes
                            // whichever indicator is showing.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();

                            // This page's row count is compared with request.getSize(). Below it,
                            // e.g. 7 against 10, setEnableLoadMore(false) is called and the page
                            // stays. Otherwise addPage moves on to the next page.
                            if (adapter.getItemCount() == 0) {
                                // The check uses the adapter's total after appending, so the empty
                                // state shows only when no rows are held at all, as with an empty
                                // first page. An empty later page keeps the content and just stops
                                // load-more.
                                showEmptyState();
                            } else {
                                int count = list.size();
                                int size = request.getSize();
                                showContentState();
                                if (count < size) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    request.addPage();
                                }
                            }
                        } else {
                            // A server-side failure and a thrown error both end in the failed
                            // state, from which initRefreshCallback's runnable can reload.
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
}
