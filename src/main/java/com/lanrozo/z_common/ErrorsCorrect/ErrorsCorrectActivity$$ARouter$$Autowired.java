/*
 * Copies the "qtype" and "tid" intent extras into an ErrorsCorrectActivity when ARouter injects
 * it, and keeps a field's current value when its extra is missing.
 */
package com.lanrozo.z_common.ErrorsCorrect;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ErrorsCorrectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ErrorsCorrectActivity substitute = (ErrorsCorrectActivity)target;
    substitute.qtype = substitute.getIntent().getIntExtra("qtype", substitute.qtype);
    // getExtras() is null when the intent carries no extras, so tid keeps its current value in
    // that case.
    substitute.tid = substitute.getIntent().getExtras() == null ? substitute.tid : substitute.getIntent().getExtras().getString("tid", substitute.tid);
  }
}
