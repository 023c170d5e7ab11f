/*
 * Fills a MenuPageActivity's menuid, etype and xtype fields from the int extras of the same names
 * in its launch intent. When an extra is absent, the field keeps its current value.
 */
package com.lanrozo.z_home.MenuPage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

@SuppressWarnings("ALL")
public class MenuPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if inject is handed anything other than a MenuPageActivity.
    MenuPageActivity substitute = (MenuPageActivity)target;
    substitute.menuid = substitute.getIntent().getIntExtra("menuid", substitute.menuid);
    substitute.etype = substitute.getIntent().getIntExtra("etype", substitute.etype);
    substitute.xtype = substitute.getIntent().getIntExtra("xtype", substitute.xtype);
  }
}
