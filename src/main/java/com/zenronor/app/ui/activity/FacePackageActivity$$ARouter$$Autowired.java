/*
 * ARouter runs this when FacePackageActivity.injectArgs calls inject. It fetches the
 * SerializationService and copies the keyword intent extra into the activity's keyword field,
 * which becomes null when the extra is absent.
 */
package com.zenronor.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FacePackageActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FacePackageActivity substitute = (FacePackageActivity)target;
        substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    }
}
