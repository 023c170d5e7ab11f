/*
 * Copies the launching intent's extras into ExamErrorRecordActivity's public fields when ARouter
 * injects that activity. Each extra key matches a field name. A missing extra keeps the field's
 * current value, which is 0 or false unless it was set earlier.
 */
package com.xy.pmpexam.ExamErrorRecord;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamErrorRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamErrorRecordActivity substitute = (ExamErrorRecordActivity)target;
    substitute.Did = substitute.getIntent().getIntExtra("Did", substitute.Did);
    substitute.menu = substitute.getIntent().getIntExtra("menu", substitute.menu);
    substitute.isVisibity = substitute.getIntent().getBooleanExtra("isVisibity", substitute.isVisibity);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
