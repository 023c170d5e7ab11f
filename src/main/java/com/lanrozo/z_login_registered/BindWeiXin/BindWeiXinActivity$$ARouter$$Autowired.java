/*
 * Copies the launching intent's openid extra into a BindWeiXinActivity, keeping the current value
 * when the extras or that key are absent.
 */
package com.lanrozo.z_login_registered.BindWeiXin;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindWeiXinActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a BindWeiXinActivity; any other object makes this cast throw
    // ClassCastException.
    BindWeiXinActivity substitute = (BindWeiXinActivity)target;
    substitute.openid = substitute.getIntent().getExtras() == null ? substitute.openid : substitute.getIntent().getExtras().getString("openid", substitute.openid);
  }
}
