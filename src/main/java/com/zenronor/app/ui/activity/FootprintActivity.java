/*
 * Shows rows of the chat_face_package_footprint table in a two-column grid, read page by page with
 * the newest first. loadData starts the paged query, and a UrlListCollector carrying a
 * FootprintCallback for this activity receives the rows. Pull-to-refresh, load-more and the
 * runnable set in initRefreshCallback all lead back to loadData. The page and pageSize fields are
 * the paging state that each query reads.
 */
package com.zenronor.app.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import com.zenronor.app.ui.widget.MySmartRefreshLayout;
import app.ui.base.BaseActivity;

import app.db.DbManager;
import app.db.HandlerHolder;
import app.db.UrlListCollector;
import app.ui.adapter.StickerAdapter;
import app.ui.callback.FootprintCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

@Route(path = "/activity/FootprintActivity")
public class FootprintActivity extends BaseActivity {

    public MySmartRefreshLayout refreshLayout;
    public RecyclerView        recyclerView;

    public StickerAdapter adapter;
    /**
     * Pages start at 1, and onRefresh sets the page back to 1. loadData reads the field fresh on
     * each call, so a change takes effect on the next query.
     */
    public int page     = 1;
    public int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    public void injectArgs() {
        applyStatusBarStyle();

        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView() {
        setTitleText("我的足迹");

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void initAdapter() {
        adapter = new StickerAdapter(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        showLoadingState();
        HandlerHolder holder = HandlerHolder.getInstance();
        // Local copies are taken before the query is queued, so the query uses the values as they
        // stood at this call, for example page 2 and size 10.
        int page = this.page;
        int pageSize = this.pageSize;
        FootprintCallback callback = new FootprintCallback(this);
        // A new empty list is built for every query, so each collector starts without rows from
        // earlier pages.
        ArrayList list = new ArrayList<>();
        // Rows are sorted by update_time descending, so the most recently updated entries come
        // first.
        DbManager.getInstance()
                .queryPage("chat_face_package_footprint", page, pageSize,
                        "update_time", "desc",
                        new UrlListCollector(holder, list, callback));
    }

    @Override
    public void initRefreshCallback() {
        // The holder is built only once. Later calls keep the one already stored in loadingHolder,
        // whose runnable, set here, calls loadData.
        if (loadingHolder == null) {
            g.j.a.h.a.c_2 holder = g.j.a.h.a.a().a(refreshLayout);
            holder.c = new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            };
            loadingHolder = holder;
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // A pull goes back to the first page; load-more asks for the page the callback moved to.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /**
     * Every refresh goes through loadData, so a pull or a load-more also calls showLoadingState
     * first.
     */
    @Override
    public void refresh() {
        loadData();
    }
}
