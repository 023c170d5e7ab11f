/*
 * Reads the "videoUrl" string extra from the target JzvdPlayer's launching Intent into that
 * activity's public videoUrl field when ARouter injects it.
 */
package com.lanrozo.z_common.JzvdPlayer;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JzvdPlayer$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JzvdPlayer substitute = (JzvdPlayer)target;
    // With no extras, or no such key, the field keeps whatever value it already held.
    substitute.videoUrl = substitute.getIntent().getExtras() == null ? substitute.videoUrl : substitute.getIntent().getExtras().getString("videoUrl", substitute.videoUrl);
  }
}
