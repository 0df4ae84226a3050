/*
 * ARouter runs this when ChatsListActivity.injectArgs calls inject. It fetches the
 * SerializationService and copies the keyword intent extra into the activity's keyword field,
 * which becomes null when the extra is absent.
 */
package com.zenronor.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatsListActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChatsListActivity substitute = (ChatsListActivity)target;
        substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    }
}
