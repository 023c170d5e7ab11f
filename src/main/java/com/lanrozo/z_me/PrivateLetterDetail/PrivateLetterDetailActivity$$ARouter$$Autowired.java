/*
 * Copies routed extras from the launching intent into PrivateLetterDetailActivity's public fields.
 * Each field keeps its current value when its key is missing. The string fields also keep their
 * value when the intent has no extras bundle, and getIntExtra uses the int field's current value
 * as the default.
 */
package com.lanrozo.z_me.PrivateLetterDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrivateLetterDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivateLetterDetailActivity substitute = (PrivateLetterDetailActivity)target;
    substitute.msgId = substitute.getIntent().getExtras() == null ? substitute.msgId : substitute.getIntent().getExtras().getString("msgId", substitute.msgId);
    substitute.msgType = substitute.getIntent().getIntExtra("msgType", substitute.msgType);
    substitute.bstype = substitute.getIntent().getIntExtra("bstype", substitute.bstype);
    substitute.ztname = substitute.getIntent().getExtras() == null ? substitute.ztname : substitute.getIntent().getExtras().getString("ztname", substitute.ztname);
  }
}
