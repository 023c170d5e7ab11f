/*
 * Copies the optional "eid" int extra from the launching intent into DayOneActivity.eid, and keeps
 * its current value when the extra is absent; the activity runs it through ARouter's inject.
 */
package com.lanrozo.z_day.DayOne;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DayOneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DayOneActivity substitute = (DayOneActivity)target;
    // The current field value is the fallback, so a launch without the extra leaves eid at its
    // initializer of 0.
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
  }
}
