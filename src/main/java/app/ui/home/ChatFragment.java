/*
 * Lists the chats of one category, read from the fragment's "id" argument, with pull-to-refresh
 * and paged load-more. loadChats is the single fetch path: loadData, refresh, load-more and both
 * retry routes call it. Its response handler uses the shared request's page state to decide
 * whether to clear the list, stop offering more pages or advance to the next page.
 */
package app.ui.home;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.app.R;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.BasePageBean;
import com.zenronor.app.bean.request.ChatsRequest;
import app.net.ApiClient;
import app.net.SchedulerTransformer;
import app.ui.adapter.ChatsAdapter;
import app.ui.base.BaseFragment;
import com.zenronor.app.ui.widget.MySmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import g.j.a.h.a;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ChatFragment extends BaseFragment {

    public ChatsAdapter adapter;
    public MySmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public int categoryId;
    public ChatsRequest request = new ChatsRequest();

    @Override
    public void loadData() {
        // getArguments() must be non-null. A missing "id" gives category 0.
        categoryId = getArguments().getInt("id", 0);
        showLoadingState();
        loadChats();
    }

    @Override
    public void initRefreshCallback() {
        if (loadingHolder == null) {
            // The holder is built once around refreshLayout, so initView must have run first. Its
            // retry action does the same as onRetry.
            a.c_2 holder = a.a().a(refreshLayout);
            holder.c = () -> {
                showLoadingState();
                loadChats();
            };
            loadingHolder = holder;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("AutoDispose")
    public final void loadChats() {
        // Only the category is set here. Paging state stays as onNext and onRefresh last left it.
        request.setCid(categoryId);
        ApiClient.getInstance().createService()
                .getChats(request)
                .compose(new SchedulerTransformer())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseObjectBean bean = (BaseObjectBean) o;
                        if (bean.isSuccess()) {
                            List list = ((BasePageBean) bean.getData()).getList();
                            // On a first page, load more is turned back on, since an earlier short
                            // page may have turned it off. The old rows are cleared before the new
                            // ones are added.
                            if (request.isFirst()) {
                                refreshLayout.setEnableLoadMore(true);
                                adapter.clearData();
                            }
                            adapter.dataList.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Both animations are stopped, whichever of refresh or load-more
                            // started this request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // This page's count is compared with the page size. With size 20, a
                            // page of 15 takes the setEnableLoadMore(false) branch, and 20 advances
                            // the page.
                            if (adapter.getItemCount() == 0) {
                                // An empty adapter shows the empty state instead of a blank list.
                                showEmptyState();
                            } else {
                                if (list.size() < request.getSize()) {
                                    showContentState();
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    showContentState();
                                    request.addPage();
                                }
                            }
                        } else {
                            showFailedState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors take the same failed state as an unsuccessful
                        // response, which offers retry.
                        showFailedState();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initAdapter() {
        adapter = new ChatsAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the request as a first-page load before fetching, so the response
                // handler's isFirst check clears the list rather than appending.
                request.setFirst();
                loadChats();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Fetches whatever page the last full page advanced the request to.
                loadChats();
            }
        });
    }

    @Override
    public void onRetry() {
        showLoadingState();
        loadChats();
    }
}
