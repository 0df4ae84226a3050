/*
 * Sets SearchActivity's keyword from the string extra "keyword" when ARouter.inject runs on it.
 * Without the extra the field becomes null, and initView passes that value to the search box.
 */
package com.zenronor.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
