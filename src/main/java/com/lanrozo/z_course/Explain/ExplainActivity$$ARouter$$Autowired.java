/*
 * Copies the int extra "roal" from the launching Intent into ExplainActivity.roal during ARouter
 * injection. When the extra is absent the field keeps its current value, which is 0 by default.
 */
package com.lanrozo.z_course.Explain;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExplainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExplainActivity substitute = (ExplainActivity)target;
    substitute.roal = substitute.getIntent().getIntExtra("roal", substitute.roal);
  }
}
