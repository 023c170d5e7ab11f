/*
 * Fills KnowledgeDetailActivity's route arguments from its launching intent when ARouter injects
 * into it. Each of viewType, kid and continueZid is read as an int extra under its own field name.
 * The field's current value is the fallback, so a missing extra changes nothing.
 */
package com.lanrozo.z_day.KnowledgeDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeDetailActivity substitute = (KnowledgeDetailActivity)target;
    substitute.viewType = substitute.getIntent().getIntExtra("viewType", substitute.viewType);
    substitute.kid = substitute.getIntent().getIntExtra("kid", substitute.kid);
    substitute.continueZid = substitute.getIntent().getIntExtra("continueZid", substitute.continueZid);
  }
}
