/*
 * Builds a tabbed pager of scenes from the server. loadScenes fetches the scene list, and
 * updateViewPager turns it into one tab and page per scene, or into the empty state when there are
 * none. The loading holder wraps viewPager, so initView must have set it before any state method
 * runs.
 */
package app.ui.home;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenronor.app.R;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.SceneBean;
import app.net.ApiClient;
import app.net.SchedulerTransformer;
import app.ui.adapter.FacePagerAdapter;
import app.ui.base.BaseFragment;
import app.model.LabelCount;
import com.zenronor.app.ui.widget.SlidingHomeTabLayout;

import g.j.a.h.a;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChatPageFragment extends BaseFragment {

    public SlidingHomeTabLayout tabLayout;
    public ViewPager viewPager;

    public FacePagerAdapter sceneAdapter;

    @Override
    public void initRefreshCallback() {
        if (loadingHolder == null) {
            // Retry shows loading and then calls loadScenes, which shows loading again before
            // fetching.
            a.c_2 holder = a.a().a(viewPager);
            holder.c = () -> {
                showLoadingState();
                loadScenes();
            };
            loadingHolder = holder;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("AutoDispose")
    public final void loadScenes() {
        showLoadingState();
        ApiClient.getInstance().createService()
                .getScenes()
                .compose(new SchedulerTransformer())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseObjectBean bean = (BaseObjectBean) o;
                        if (bean.isSuccess()) {
                            // A successful response is read as a list of SceneBean. A null or
                            // empty list leads to the empty state.
                            updateViewPager((List) bean.getData());
                        } else {
                            showFailedState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors and unsuccessful responses both show the failed state with retry.
                        showFailedState();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_page;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void loadData() {
        loadScenes();
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onRetry() {
        showLoadingState();
        loadScenes();
    }

    private void updateViewPager(List<SceneBean> list) {
        if (list != null && list.size() > 0) {
            ArrayList<LabelCount> titles = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each tab label pairs a scene's name with its id.
                titles.add(new LabelCount(list.get(i).getName(), list.get(i).getId()));
            }
            // The child fragment manager is used because the pages are fragments nested inside
            // this fragment.
            sceneAdapter = new FacePagerAdapter(getChildFragmentManager(), titles);
            viewPager.setAdapter(sceneAdapter);
            // Keeps every page alive. With 5 scenes the limit is 4, which from any page covers the
            // rest. With one scene the value 0 is below ViewPager's minimum of 1, which it raises
            // to 1.
            viewPager.setOffscreenPageLimit(titles.size() - 1);
            tabLayout.setViewPager(viewPager);
            tabLayout.setTabSpaceEqual(true);
            showContentState();
        } else {
            showEmptyState();
        }
    }

}
