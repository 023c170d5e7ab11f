/*
 * Fills an AnalyzePageFragment's DoModelJson field from its "DoModelJson" argument when
 * ARouter.inject is called on that fragment.
 */
package com.lanrozo.z_seedo.AnalyzePage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnalyzePageFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnalyzePageFragment substitute = (AnalyzePageFragment)target;
    // This throws if the fragment was created without an arguments bundle, and a missing key
    // leaves the field null.
    substitute.DoModelJson = substitute.getArguments().getString("DoModelJson");
  }
}
