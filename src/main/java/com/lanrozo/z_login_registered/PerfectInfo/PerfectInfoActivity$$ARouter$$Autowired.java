/*
 * Copies the launching intent's extras into PerfectInfoActivity's public isBindPhone, token and
 * unionid fields when ARouter injects that activity, so each field keeps its current value
 * whenever the matching extra is missing.
 */
package com.lanrozo.z_login_registered.PerfectInfo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PerfectInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The extras are read by their exact key names, so the sender must use "isBindPhone", "token"
    // and "unionid". The strings are read only when the extras bundle exists, because getExtras()
    // may return null.
    PerfectInfoActivity substitute = (PerfectInfoActivity)target;
    substitute.isBindPhone = substitute.getIntent().getBooleanExtra("isBindPhone", substitute.isBindPhone);
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.unionid = substitute.getIntent().getExtras() == null ? substitute.unionid : substitute.getIntent().getExtras().getString("unionid", substitute.unionid);
  }
}
