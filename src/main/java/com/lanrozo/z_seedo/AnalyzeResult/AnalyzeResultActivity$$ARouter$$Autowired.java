/*
 * Fills AnalyzeResultActivity's AnalyzeModelJson field from the activity's launch intent when
 * ARouter's inject is called with that activity.
 */
package com.lanrozo.z_seedo.AnalyzeResult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnalyzeResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnalyzeResultActivity substitute = (AnalyzeResultActivity)target;
    // With no extras bundle, or no "AnalyzeModelJson" key, the field keeps its prior value instead
    // of being overwritten with null.
    substitute.AnalyzeModelJson = substitute.getIntent().getExtras() == null ? substitute.AnalyzeModelJson : substitute.getIntent().getExtras().getString("AnalyzeModelJson", substitute.AnalyzeModelJson);
  }
}
