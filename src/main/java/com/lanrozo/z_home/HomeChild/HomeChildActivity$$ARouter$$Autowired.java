/*
 * Copies the launch intent's extras Eid, title and flag into a HomeChildActivity's public fields,
 * leaving each field unchanged when its key is absent.
 */
package com.lanrozo.z_home.HomeChild;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the intent extras into HomeChildActivity.
 */
public class HomeChildActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeChildActivity substitute = (HomeChildActivity)target;
    substitute.Eid = substitute.getIntent().getIntExtra("Eid", substitute.Eid);
    // A null extras bundle keeps the current title; getIntExtra and getBooleanExtra take the
    // default themselves and need no such check.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.flag = substitute.getIntent().getBooleanExtra("flag", substitute.flag);
  }
}
