/*
 * Copies the resultJson extra from the target activity's launch intent into its public resultJson
 * field during ARouter injection. If there are no extras or no such key, the field keeps its
 * current value.
 */
package com.lanrozo.z_pay.PayResultActivity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayResultActivity substitute = (PayResultActivity)target;
    substitute.resultJson = substitute.getIntent().getExtras() == null ? substitute.resultJson : substitute.getIntent().getExtras().getString("resultJson", substitute.resultJson);
  }
}
