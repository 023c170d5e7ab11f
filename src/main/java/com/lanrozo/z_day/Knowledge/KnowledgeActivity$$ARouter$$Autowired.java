/*
 * Copies the int extras "eid" and "vType" from a KnowledgeActivity's launch intent into its public
 * fields, keeping each field's current value when the extra is absent. It also looks up ARouter's
 * SerializationService.
 */
package com.lanrozo.z_day.Knowledge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeActivity substitute = (KnowledgeActivity)target;
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
    substitute.vType = substitute.getIntent().getIntExtra("vType", substitute.vType);
  }
}
