/*
 * Copies the int extras "pageFlag" and "index" from the launching Intent into the activity's
 * public fields when ARouter injection runs, keeping each field's current value if its extra is
 * absent.
 */
package com.lanrozo.z_day.TrueQuesitionAndDryRun;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TrueQuesitionAndDryRunA$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every injection, before the target is cast.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TrueQuesitionAndDryRunA substitute = (TrueQuesitionAndDryRunA)target;
    substitute.pageFlag = substitute.getIntent().getIntExtra("pageFlag", substitute.pageFlag);
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
