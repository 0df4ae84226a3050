package g.j.a;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the base activity of an unidentifiable base library, written from its callers:
 * onCreate runs the screen's hooks in order, and the loading holder wraps the content view.
 */
public abstract class a extends AppCompatActivity {

    public g.j.a.h.a.c_2 loadingHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectArgs();
        setContentView(getLayoutId());
        initView();
        initBackButton();
        initAdapter();
        bindListeners();
        loadData();
    }

    public abstract int getLayoutId();

    public void injectArgs() {
    }

    public void initView() {
    }

    public void initBackButton() {
    }

    public void initAdapter() {
    }

    public void bindListeners() {
    }

    public void loadData() {
        refresh();
    }

    public void refresh() {
    }

    /** Makes sure the loading holder exists before a status is shown. */
    public void ensureLoadingHolder() {
        initRefreshCallback();
    }

    /** By default the holder wraps the whole content view and retries through onRetry. */
    public void initRefreshCallback() {
        if (loadingHolder == null) {
            ViewGroup content = findViewById(android.R.id.content);
            loadingHolder = g.j.a.h.a.a().a(content.getChildAt(0));
            loadingHolder.c = this::onRetry;
        }
    }

    public void onRetry() {
    }
}
