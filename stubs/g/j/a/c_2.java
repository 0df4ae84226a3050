package g.j.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the base fragment of an unidentifiable base library, written from its callers:
 * inflates getLayoutId(), then runs initView(view), initAdapter(), bindListeners() and loadData().
 * Subclasses create loadingHolder in initRefreshCallback().
 */
public abstract class c_2 extends Fragment {

    public g.j.a.h.a.c_2 loadingHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initAdapter();
        bindListeners();
        loadData();
    }

    public abstract int getLayoutId();

    /** Finds the views. */
    public void initView(View view) {
    }

    /** Sets up the adapters. */
    public void initAdapter() {
    }

    /** Loads the data. */
    public void loadData() {
    }

    /** Binds the listeners. */
    public void bindListeners() {
    }

    /** Creates loadingHolder. */
    public void initRefreshCallback() {
    }

    /** Retry hook. */
    public void onRetry() {
    }
}
