/*
 * Copies the int extra "sid" from the target activity's launching intent into its sid field. If
 * the intent has no such extra, the field keeps its current value. ARouter runs this when the
 * activity calls inject on itself.
 */
package com.xy.pmpexam.PmpExamResult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PmpExamResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PmpExamResultActivity substitute = (PmpExamResultActivity)target;
    substitute.sid = substitute.getIntent().getIntExtra("sid", substitute.sid);
  }
}
