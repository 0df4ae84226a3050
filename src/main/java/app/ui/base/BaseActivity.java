/*
 * Base for the app's activities. The state methods switch a shared loading holder between loading,
 * content, failed and empty, and each calls ensureLoadingHolder first. Helpers wire an optional
 * title and back button, and resume and pause are reported to Umeng analytics.
 */
package app.ui.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenronor.app.R;
import com.zenronor.app.ui.widget.MySmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseActivity<T> extends g.j.a.a {

    /**
     * Ends any running pull-to-refresh and load-more animations before showing the failed state,
     * so a failed request does not leave a spinner running. A layout without refreshLayout skips
     * that step.
     */
    public void showFailedState() {
        SmartRefreshLayout refreshLayout = (MySmartRefreshLayout) findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        ensureLoadingHolder();
        loadingHolder.a(3);
    }

    /**
     * The state methods each pass a fixed code of GlobalLoadingView: 1 loading, 2 content, 3 failed
     * with retry (showFailedState), 4 empty (showEmptyState).
     */
    public void showContentState() {
        ensureLoadingHolder();
        loadingHolder.a(2);
    }

    public void showLoadingState() {
        ensureLoadingHolder();
        loadingHolder.a(1);
    }

    public void showEmptyState() {
        ensureLoadingHolder();
        loadingHolder.a(4);
    }

    public void setTitleText(String string) {
        TextView mTitle = (TextView) findViewById(R.id.tvTitle);
        // Skipped when the layout lacks tvTitle or the activity is finishing.
        if (mTitle != null && !isFinishing()) {
            mTitle.setText(string);
        }
    }

    @Override
    public void initBackButton() {
        ImageView mBack = (ImageView) findViewById(R.id.ivBack);
        if (mBack != null && !isFinishing()) {
            mBack.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume report below so Umeng analytics can time each visit.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void applyStatusBarStyle() {
        d.a.a.a.a.a(this,
                ContextCompat.getColor(this, R.color.colorWhite)
        );
        d.a.a.a.a.a(this, true);
        // The first two calls always run. The result of a further call with true decides whether
        // the hex value is also passed.
        if (!d.a.a.a.a.a(this, true)) {
            d.a.a.a.a.a(this, 0x55000000);
        }
    }

}
