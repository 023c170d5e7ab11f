/*
 * Copies the "title" extra from the launching intent into a BBSActivity when ARouter injects it.
 * The field keeps its current value when the intent has no extras or no such key.
 */
package com.lanrozo.WangKao.BBS;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BBSActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a BBSActivity, and any other object throws
    // ClassCastException.
    BBSActivity substitute = (BBSActivity)target;
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
