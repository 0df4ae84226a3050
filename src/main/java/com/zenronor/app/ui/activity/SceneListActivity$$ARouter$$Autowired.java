/*
 * Fills SceneListActivity's sceneId from the int extra "id" and keeps the field's current value
 * when that extra is absent. It fills sceneName from the string extra "name", which is null when
 * absent. ARouter.inject runs this on the activity.
 */
package com.zenronor.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneListActivity substitute = (SceneListActivity)target;
    substitute.sceneId = substitute.getIntent().getIntExtra("id", substitute.sceneId);
    substitute.sceneName = substitute.getIntent().getStringExtra("name");
  }
}
