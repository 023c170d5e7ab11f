/*
 * Copies the "eid" int extra from the launching intent into DataPackageActivity.eid when ARouter
 * injects the activity, and keeps the field's current value (0 by default) when the extra is
 * absent.
 */
package com.lanrozo.z_home.DataPackage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DataPackageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DataPackageActivity substitute = (DataPackageActivity)target;
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
  }
}
