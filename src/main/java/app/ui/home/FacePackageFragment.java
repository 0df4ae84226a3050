package app.ui.home;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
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

import e.h.e.a;
import g.i.a.a.g.i_2;
import g.i.a.a.m.c_2;
import h.a.a.b.h_2;

import java.util.List;

/**
 * Two-column grid of face packages. FacePackageHomeCallback inserts a header row at index 0.
 */
public class FacePackageFragment extends BaseFragment {

    public ClearEditText searchEdit;
    public MySmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HomeAdapter adapter;
    public FacePackageRequest request;

    @Override
    public void E() {
        adapter = new HomeAdapter(g());
        adapter.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be MainActivity, or this cast fails.
                MainActivity activity = (MainActivity) g();
                // Storage permissions are requested before continuing on Android 6.0+
                if (Build.VERSION.SDK_INT >= 23) {
                    // A request is made only when neither storage permission is granted (0 means
                    // granted). With either one granted, together() runs directly. Request code 1.
                    if (a.a(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0
                            && a.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        e.h.d.a.a(activity,
                                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    } else {
                        activity.together();
                    }
                } else {
                    activity.together();
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void F() {
        // May be empty on first run. A userId returned by the server is stored after the first
        // page loads.
        String pref = PrefsDisplayUtils.getPref(MyApplication.appContext, "userId");
        String imei = DeviceIdHelper.getImei(g());
        String oaid = DeviceIdHelper.getOaid(g());
        ContentResolver cr = g().getContentResolver();
        String android_id = Settings.Secure.getString(cr,Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID is sent as "".
        request = new FacePackageRequest(imei, oaid, !TextUtils.isEmpty(android_id)?android_id:"");
        if (!TextUtils.isEmpty(pref)) {
            request.setUserId(pref);
        }
        // Page size 20. It is also the value compared against adapter.a() after each load.
        request.setSize(20);
        request.setKeyword("");
        // The header and the first page are requested together and can arrive in either order. The
        // header goes to index 0 either way. If it arrives first, it also counts in adapter.a():
        // 19 packages plus the header gives 20, and the page advances.
        ApiClient.getInstance().createService()
                .getFacePackageHome()
                .a(new SchedulerTransformer())
                .a(new FacePackageHomeCallback(this));
        loadFacePackages();
    }

    @Override
    public void G() {
        // A click sets the view clickable again after setClickable(false). Focus stays off, so no
        // keyboard opens here.
        searchEdit.setOnClickListener(view ->
                ARouter.getInstance().build("/activity/SearchActivity").navigation());
        refreshLayout.B = false;
        refreshLayout.a(new c_2() {
            @Override
            public void a(i_2 refreshLayout) {
                // Pull-to-refresh resets to the first page. Load-more keeps the current page.
                request.setFirst();
                loadFacePackages();
            }

            @Override
            public void b(i_2 refreshLayout) {
                loadFacePackages();
            }
        });
    }

    @Override
    public void H() {
        if (b0 == null) {
            g.j.a.h.a.c_2 holder = g.j.a.h.a.a().a(refreshLayout);
            // Retry here does nothing.
            holder.c = () -> { };
            b0 = holder;
        }
    }

    @SuppressLint("AutoDispose")
    public final void loadFacePackages() {
        ApiClient.getInstance().createService()
                .getFacePackages(request)
                .a(new SchedulerTransformer())
                .a(new h_2() {
                    @Override
                    public void a(h.a.a.c.c_2 d) {
                    }

                    @Override
                    public void a(Object o) {
                        BaseObjectBean bean = (BaseObjectBean) o;
                        if (bean.isSuccess()) {
                            // A userId from the server replaces the one on the request and is
                            // saved for later launches.
                            String userId = ((UserLikeBean) bean.getData()).getUserId();
                            if (!TextUtils.isEmpty(userId)) {
                                request.setUserId(userId);
                                PrefsDisplayUtils.putPref(g(),  MyApplication.userIdKey, userId);
                            }
                            List<FacePackageBean> facePackages = ((UserLikeBean) bean.getData()).getFacePackages();
                            if (request.isFirst()) {
                                refreshLayout.c(true);
                            }
                            // start and count give the appended range. With 21 existing rows and
                            // 20 new ones, start is 21 and count is 20.
                            int start = adapter.dataList.size();
                            // getFacePackages() must not be null here, or addAll throws.
                            adapter.dataList.addAll(facePackages);
                            int count = facePackages.size();
                            adapter.a_4.b(start, count);
                            refreshLayout.c();
                            refreshLayout.b();
                            if (adapter.a() == 0) {
                                showErrorState();
                            } else {
                                if (adapter.a() < request.getSize()) {
                                    showEmptyState();
                                    refreshLayout.c(false);
                                } else {
                                    showEmptyState();
                                    request.addPage();
                                }
                            }
                        } else {
                            // Failures leave the page number unchanged, so the next load retries
                            // the same page.
                            finishRefresh();
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        finishRefresh();
                    }

                    @Override
                    public void a() {
                    }
                });
    }

    @Override
    public int J() {
        return R.layout.fragment_face_package;
    }

    @Override
    public void b(View view) {
        searchEdit = view.findViewById(R.id.cEtSearch);
        // Focus is disabled so tapping the field does not open a keyboard.
        searchEdit.setClickable(false);
        searchEdit.setFocusable(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }
}
