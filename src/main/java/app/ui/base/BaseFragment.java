/*
 * Fragment counterpart of BaseActivity's state methods. Each one first calls initRefreshCallback,
 * which subclasses override to create loadingHolder around one of their views while it is still
 * null, and then passes a state code.
 */
package app.ui.base;

import com.zenronor.app.R;
import com.zenronor.app.ui.widget.MySmartRefreshLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseFragment<T> extends g.j.a.c_2 {

    /**
     * Mirrors BaseActivity.showFailedState, with the same state codes. A missing refreshLayout only
     * skips stopping the animations.
     */
    public void showFailedState() {
        // getView() must be non-null here, so this can only be called while the fragment's view
        // exists.
        SmartRefreshLayout refreshLayout = (MySmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        initRefreshCallback();
        loadingHolder.a(3);
    }

    public void showContentState() {
        initRefreshCallback();
        loadingHolder.a(2);
    }

    public void showLoadingState() {
        initRefreshCallback();
        loadingHolder.a(1);
    }

    public void showEmptyState() {
        initRefreshCallback();
        loadingHolder.a(4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
