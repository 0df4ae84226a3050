/*
 * Settings screen whose buttons open the collection, footprint and about screens by route, and
 * open the privacy policy in the in-app web page.
 */
package app.ui.home;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenronor.app.R;
import com.zenronor.app.ui.activity.NormalWebActivity;
import app.ui.base.BaseFragment;

public class SettingsFragment extends BaseFragment {
    
    @Override
    public void bindListeners() {
        // Relies on the view already existing, because getView() is used directly.
        getView().findViewById(R.id.btnCollection).setOnClickListener(view ->
                ARouter.getInstance().build("/activity/CollectionActivity").navigation());
        getView().findViewById(R.id.btnFootprint).setOnClickListener(view ->
                ARouter.getInstance().build("/activity/FootprintActivity").navigation());
        getView().findViewById(R.id.btnAboutMe).setOnClickListener(view ->
                ARouter.getInstance().build("/activity/AboutMeActivity").navigation());
        getView().findViewById(R.id.btnPrivacyPolicy).setOnClickListener(view ->
                NormalWebActivity.start(getActivity(), "https://privacy.example/pages/privacy/index"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    public void initView(View view) {
        // The layout's back arrow is hidden here, leaving the title bar with only the fixed title
        // set below.
        view.findViewById(R.id.ivBack).setVisibility(View.GONE);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText("设置");
    }
}
