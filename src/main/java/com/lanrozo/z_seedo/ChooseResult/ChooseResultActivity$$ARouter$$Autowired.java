/*
 * Copies the "ChooseJson" and "Title" string extras of a ChooseResultActivity's launching intent
 * into its public fields of the same names when ARouter.getInstance().inject is called on it.
 */
package com.lanrozo.z_seedo.ChooseResult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChooseResultActivity substitute = (ChooseResultActivity)target;
    // When the intent has no extras bundle, or the key is absent, each field keeps its current
    // value, which for a new activity is null.
    substitute.ChooseJson = substitute.getIntent().getExtras() == null ? substitute.ChooseJson : substitute.getIntent().getExtras().getString("ChooseJson", substitute.ChooseJson);
    substitute.Title = substitute.getIntent().getExtras() == null ? substitute.Title : substitute.getIntent().getExtras().getString("Title", substitute.Title);
  }
}
