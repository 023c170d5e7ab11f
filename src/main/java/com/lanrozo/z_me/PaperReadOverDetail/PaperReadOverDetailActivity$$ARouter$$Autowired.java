/*
 * Copies the lid, isQualified and isReview intent extras onto a PaperReadOverDetailActivity when
 * ARouter injects it, after looking up ARouter's serialization service.
 */
package com.lanrozo.z_me.PaperReadOverDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaperReadOverDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaperReadOverDetailActivity substitute = (PaperReadOverDetailActivity)target;
    // Each field is passed as its own default, so a missing extra keeps the field's current value:
    // lid stays 0 and isReview stays false.
    substitute.lid = substitute.getIntent().getIntExtra("lid", substitute.lid);
    substitute.isQualified = substitute.getIntent().getBooleanExtra("isQualified", substitute.isQualified);
    substitute.isReview = substitute.getIntent().getBooleanExtra("isReview", substitute.isReview);
  }
}
