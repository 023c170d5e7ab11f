/*
 * Copies route extras into the same-named public fields of a PayActivity when ARouter.inject is
 * called on it. Each field keeps its current value when its key is missing, so type stays 1 and yh
 * stays 0. String extras are read only when the intent has an extras bundle; otherwise token, pay
 * and goods keep their current values.
 */
package com.lanrozo.z_pay.Pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PayActivity, or the cast throws ClassCastException.
    PayActivity substitute = (PayActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.yh = substitute.getIntent().getIntExtra("yh", substitute.yh);
    substitute.pay = substitute.getIntent().getExtras() == null ? substitute.pay : substitute.getIntent().getExtras().getString("pay", substitute.pay);
    substitute.goods = substitute.getIntent().getExtras() == null ? substitute.goods : substitute.getIntent().getExtras().getString("goods", substitute.goods);
  }
}
