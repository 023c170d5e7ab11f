/*
 * Fills ExplainListActivity's id_2 from the string extra "id" and roal from the int extra "roal".
 * Either field stays unchanged when its extra is missing.
 */
package com.lanrozo.z_course.ExplainList;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExplainListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExplainListActivity substitute = (ExplainListActivity)target;
    // Checks getExtras for null first, because the String is read from the Bundle, while
    // getIntExtra falls back to its default on its own.
    substitute.id_2 = substitute.getIntent().getExtras() == null ? substitute.id_2 : substitute.getIntent().getExtras().getString("id", substitute.id_2);
    substitute.roal = substitute.getIntent().getIntExtra("roal", substitute.roal);
  }
}
