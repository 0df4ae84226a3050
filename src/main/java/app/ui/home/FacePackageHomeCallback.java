package app.ui.home;

import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.ChatCategoryBean;
import com.zenronor.app.bean.request.FacePackageHome;
import app.ui.adapter.HomeAdapter;

import h.a.a.c.c_2;

/**
 * Builds the header row from the home payload. Failures and errors are ignored, and the list then
 * shows without a header.
 */
public class FacePackageHomeCallback implements h.a.a.b.h_2 {

    public final FacePackageFragment fragment;

    public FacePackageHomeCallback(FacePackageFragment facePackageFragment) {
        this.fragment = facePackageFragment;
    }

    @Override
    public void a(c_2 d) {
    }

    @Override
    public void a(Object o) {
        BaseObjectBean bean = (BaseObjectBean) o;
        if (bean.isSuccess()) {
            ChatCategoryBean category = new ChatCategoryBean();
            category.setSceneBeanList(((FacePackageHome) bean.getData()).getHotKeywords());
            category.setFacePackageMake(((FacePackageHome) bean.getData()).isFacePackageMake());
            category.setChatMake(((FacePackageHome) bean.getData()).isChatMake());
            // The category header always sits at the top of the list
            HomeAdapter adapter = fragment.adapter;
            // Index 0 works whether or not the first page has arrived. The fragment's adapter must
            // already exist when this runs.
            adapter.dataList.add(0, category);
            // The whole list is refreshed because every existing row shifts down by one.
            adapter.a_4.a();
        }
    }

    @Override
    public void a(Throwable e) {
    }

    @Override
    public void a() {
    }
}
