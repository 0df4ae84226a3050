/*
 * Receives the home response for FacePackageFragment. On success, it turns the hot keywords and
 * the two make flags into one ChatCategoryBean placed at the top of the fragment's list. Failures
 * and errors change nothing, so no failed state is shown for the header alone.
 */
package app.ui.home;

import com.zenronor.app.bean.BaseObjectBean;
import com.zenronor.app.bean.ChatCategoryBean;
import com.zenronor.app.bean.request.FacePackageHome;
import app.ui.adapter.HomeAdapter;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class FacePackageHomeCallback implements Observer {

    public final FacePackageFragment fragment;

    public FacePackageHomeCallback(FacePackageFragment facePackageFragment) {
        this.fragment = facePackageFragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        BaseObjectBean bean = (BaseObjectBean) o;
        if (bean.isSuccess()) {
            ChatCategoryBean category = new ChatCategoryBean();
            category.setSceneBeanList(((FacePackageHome) bean.getData()).getHotKeywords());
            category.setFacePackageMake(((FacePackageHome) bean.getData()).isFacePackageMake());
            category.setChatMake(((FacePackageHome) bean.getData()).isChatMake());
            // The category header always sits at the top of the list
            HomeAdapter adapter = fragment.adapter;
            // Inserting at 0 shifts every row already present, such as packages that arrived
            // first, so notifyDataSetChanged redraws them all.
            adapter.dataList.add(0, category);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
