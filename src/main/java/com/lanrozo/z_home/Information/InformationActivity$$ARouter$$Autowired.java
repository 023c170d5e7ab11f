/*
 * Copies the "Bid" int and "random" string extras from the launching intent into an
 * InformationActivity's public fields. A missing extra leaves the field at the value it already
 * holds.
 */
package com.lanrozo.z_home.Information;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InformationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InformationActivity substitute = (InformationActivity)target;
    substitute.Bid = substitute.getIntent().getIntExtra("Bid", substitute.Bid);
    // getExtras() can be null when the intent carries no extras, so that case keeps the current
    // random value instead of calling getString on null.
    substitute.random = substitute.getIntent().getExtras() == null ? substitute.random : substitute.getIntent().getExtras().getString("random", substitute.random);

  }
}
