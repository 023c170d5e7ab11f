/*
 * Fills the fragment's DoModelJson field from its arguments Bundle under the key "DoModelJson".
 * ARouter runs this when CaseTitleFragment calls ARouter.getInstance().inject(this).
 */
package com.lanrozo.z_me.CaseTitleFragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <p>Paste me on target class.</p>
 * <p>Scan and inject params. Generate by ARouter.</p>
 */
public class CaseTitleFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseTitleFragment substitute = (CaseTitleFragment)target;
    // getArguments() must not be null, so the fragment has to be created with an arguments Bundle;
    // a Bundle without the key leaves DoModelJson null.
    substitute.DoModelJson = substitute.getArguments().getString("DoModelJson");
  }
}
