/*
 * Copies the "DoModelJson" and "isDay" strings from a SeePageFragment's arguments Bundle into its
 * public fields when ARouter injects it.
 */
package com.lanrozo.z_seedo.SeePage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SeePageFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeePageFragment substitute = (SeePageFragment)target;
    substitute.DoModelJson = substitute.getArguments().getString("DoModelJson");
    // A missing "isDay" key replaces the field's "0" default with null.
    substitute.isDay = substitute.getArguments().getString("isDay");
  }
}
