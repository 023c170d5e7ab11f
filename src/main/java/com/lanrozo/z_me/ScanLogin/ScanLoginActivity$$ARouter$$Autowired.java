/*
 * Copies the "scene_id" string extra from the intent that launched a ScanLoginActivity into its
 * scene_id field, after looking up ARouter's SerializationService.
 */
package com.lanrozo.z_me.ScanLogin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanLoginActivity substitute = (ScanLoginActivity)target;
    // With no extras bundle or no "scene_id" key, the field keeps its current value, which is null
    // unless it was already set.
    substitute.scene_id = substitute.getIntent().getExtras() == null ? substitute.scene_id : substitute.getIntent().getExtras().getString("scene_id", substitute.scene_id);
  }
}
