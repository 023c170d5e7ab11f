/*
 * Copies the viewType int extra from the target ExamPointsRecordActivity's intent into its field
 * when ARouter calls inject, keeping the current value, 0 by default, when the extra is absent.
 */
package com.lanrozo.z_day.ExamPointsRecord;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamPointsRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamPointsRecordActivity substitute = (ExamPointsRecordActivity)target;
    substitute.viewType = substitute.getIntent().getIntExtra("viewType", substitute.viewType);
  }
}
