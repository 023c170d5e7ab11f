/*
 * Copies route extras into a SummaryActivity when ARouter injects it, which the activity triggers
 * from its onCreate.
 */
package com.lanrozo.z_day.Summary;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SummaryActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SummaryActivity substitute = (SummaryActivity)target;
    // Each extra falls back to the field's current value, so a missing eid stays 0 and a missing
    // hideTop stays false.
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
    substitute.hideTop = substitute.getIntent().getBooleanExtra("hideTop", substitute.hideTop);
  }
}
