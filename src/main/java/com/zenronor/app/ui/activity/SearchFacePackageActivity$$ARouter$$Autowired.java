/*
 * Fills SearchFacePackageActivity's isChatsToSearch from the boolean extra "isChatsToSearch" and
 * keeps the current value, false by default, when that extra is absent. It fills keyword from the
 * "keyword" string extra, which is null when absent. ARouter.inject runs this on the activity.
 */
package com.zenronor.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchFacePackageActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchFacePackageActivity substitute = (SearchFacePackageActivity)target;
    substitute.isChatsToSearch = substitute.getIntent().getBooleanExtra("isChatsToSearch", substitute.isChatsToSearch);
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
