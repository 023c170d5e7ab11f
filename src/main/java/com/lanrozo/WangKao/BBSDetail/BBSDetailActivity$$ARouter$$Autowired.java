/*
 * Copies the Bid and ForumID int extras from the target activity's intent into its fields, falling
 * back to each field's current value when an extra is missing.
 */
package com.lanrozo.WangKao.BBSDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BBSDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a BBSDetailActivity, or the cast fails.
    BBSDetailActivity substitute = (BBSDetailActivity)target;
    substitute.Bid = substitute.getIntent().getIntExtra("Bid", substitute.Bid);
    substitute.ForumID = substitute.getIntent().getIntExtra("ForumID", substitute.ForumID);
  }
}
