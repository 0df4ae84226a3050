/*
 * Home feed of face packages in a two-column staggered grid, headed by a category row that comes
 * from a separate request. loadData builds the request from the stored user id and device
 * identifiers, then starts the header fetch and the first page fetch together. Both write into the
 * adapter's shared dataList, with the header kept at index 0. loadFacePackages also saves any user
 * id the server returns, so later requests carry it. Refresh reloads only the packages, while
 * retry also reloads a header that never arrived.
 */
package app.ui.home;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.MyApplication;
import com.zenronor.app.R;
import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.ChatCategoryBean;
import com.zenronor.app.bean.FacePackageBean;
import com.zenronor.app.bean.UserLikeBean;
import com.zenronor.app.bean.request.FacePackageRequest;
import app.imageedit.util.DeviceIdHelper;
import app.imageedit.util.PrefsDisplayUtils;
import app.net.ApiClient;
import app.net.SchedulerTransformer;
import com.zenronor.app.ui.activity.MainActivity;
import app.ui.adapter.HomeAdapter;
import app.ui.base.BaseFragment;
import com.zenronor.app.ui.widget.ClearEditText;
import com.zenronor.app.ui.widget.MySmartRefreshLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class FacePackageFragment extends BaseFragment {

    public ClearEditText searchEdit;
    public MySmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HomeAdapter adapter;
    public FacePackageRequest request;

    @Override
    public void initAdapter() {
        adapter = new HomeAdapter(getActivity());
        // The tap is handled through MainActivity, so this fragment must be hosted by MainActivity
        // or the cast fails.
        adapter.makeFaceListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                // Storage permissions are requested before continuing on Android 6.0+
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A request is made only when neither storage permission is granted. With
                    // either one granted, openPictureChooser() runs directly. Request code 1.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // The result is delivered to the activity under request code 1. Nothing
                        // here opens the chooser after permission is granted.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    } else {
                        activity.openPictureChooser();
                    }
                } else {
                    // Before Android 6.0, permissions are granted at install, so the chooser opens
                    // at once.
                    activity.openPictureChooser();
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // A user id saved by an earlier launch is attached to the request. Without one, the
        // request goes out with no user id until a response supplies it.
        String pref = PrefsDisplayUtils.getPref(MyApplication.appContext, "userId");
        String imei = DeviceIdHelper.getImei(getActivity());
        String oaid = DeviceIdHelper.getOaid(getActivity());
        ContentResolver cr = getActivity().getContentResolver();
        String android_id = Settings.Secure.getString(cr,Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID is sent as an empty string.
        request = new FacePackageRequest(imei, oaid, !TextUtils.isEmpty(android_id)?android_id:"");
        if (!TextUtils.isEmpty(pref)) {
            request.setUserId(pref);
        }
        // Page size 20. It is also the value compared against adapter.getItemCount() after each load.
        request.setSize(20);
        request.setKeyword("");
        // The header and the first page are requested together and can arrive in either order. The
        // header goes to index 0 either way, and only the page's own packages count for paging.
        loadHome();
        loadFacePackages();
    }

    public final void loadHome() {
        // Its callback only inserts the header on success. A failure leaves no header, which retry
        // then detects through hasHeader.
        ApiClient.getInstance().createService()
                .getFacePackageHome()
                .compose(new SchedulerTransformer())
                .subscribe(new FacePackageHomeCallback(this));
    }

    @Override
    public void bindListeners() {
        // The search box acts as a button: it opens the search screen by route instead of taking
        // input here.
        searchEdit.setOnClickListener(view ->
                ARouter.getInstance().build("/activity/SearchActivity").navigation());
        // Load more stays off until the first successful page turns it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                request.setFirst();
                // Only the packages are reloaded on refresh. The existing header row is kept.
                loadFacePackages();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadFacePackages();
            }
        });
    }

    @Override
    public void initRefreshCallback() {
        if (loadingHolder == null) {
            g.j.a.h.a.c_2 holder = g.j.a.h.a.a().a(refreshLayout);
            // Retry shows loading and loads again the header, if it never arrived, and the current page.
            holder.c = () -> {
                showLoadingState();
                if (!hasHeader()) {
                    loadHome();
                }
                loadFacePackages();
            };
            loadingHolder = holder;
        }
    }

    /** Whether the header row from FacePackageHomeCallback is at index 0. */
    public final boolean hasHeader() {
        // An empty list has no header. The instanceof test tells the header apart from
        // FacePackageBean rows.
        return !adapter.dataList.isEmpty() && adapter.dataList.get(0) instanceof ChatCategoryBean;
    }

    @SuppressLint("AutoDispose")
    public final void loadFacePackages() {
        ApiClient.getInstance().createService()
                .getFacePackages(request)
                .compose(new SchedulerTransformer())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        BaseObjectBean bean = (BaseObjectBean) o;
                        if (bean.isSuccess()) {
                            // A non-empty user id from the server replaces the request's id and is
                            // saved, so later pages and launches use it.
                            String userId = ((UserLikeBean) bean.getData()).getUserId();
                            if (!TextUtils.isEmpty(userId)) {
                                request.setUserId(userId);
                                PrefsDisplayUtils.putPref(getActivity(),  MyApplication.userIdKey, userId);
                            }
                            List<FacePackageBean> facePackages = ((UserLikeBean) bean.getData()).getFacePackages();
                            if (request.isFirst()) {
                                refreshLayout.setEnableLoadMore(true);
                                // A first page replaces the packages shown; the header row stays.
                                adapter.dataList.subList(hasHeader() ? 1 : 0, adapter.dataList.size()).clear();
                                // A full refresh is announced after the removal, so the insertion
                                // notice below starts from the reduced list.
                                adapter.notifyDataSetChanged();
                            }
                            int start = adapter.dataList.size();
                            adapter.dataList.addAll(facePackages);
                            int count = facePackages.size();
                            // Example: with the header kept and 20 packages returned, start is 1
                            // and rows 1 to 20 are announced as inserted.
                            adapter.notifyItemRangeInserted(start, count);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            if (adapter.getItemCount() == 0) {
                                showEmptyState();
                            } else {
                                // With size 20, a page of 12 turns load more off and leaves the
                                // page unchanged. A page of 20 advances it, even when the header
                                // makes the list 21 rows long.
                                if (count < request.getSize()) {
                                    showContentState();
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    showContentState();
                                    request.addPage();
                                }
                            }
                        } else {
                            // Unsuccessful responses and errors both show the failed state, whose
                            // retry also fetches a missing header.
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_package;
    }

    @Override
    public void initView(View view) {
        searchEdit = view.findViewById(R.id.cEtSearch);
        // Not focusable, so tapping the box opens no keyboard. setOnClickListener in bindListeners
        // makes it clickable again.
        searchEdit.setClickable(false);
        searchEdit.setFocusable(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }
}
