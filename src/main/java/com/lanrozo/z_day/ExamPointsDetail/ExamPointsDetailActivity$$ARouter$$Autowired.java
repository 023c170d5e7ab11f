/*
 * Copies the eid, kid and continueZid int extras from the target ExamPointsDetailActivity's intent
 * into its public fields when ARouter calls inject.
 */
package com.lanrozo.z_day.ExamPointsDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamPointsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamPointsDetailActivity substitute = (ExamPointsDetailActivity)target;
    // Each field's own value is the fallback, so an intent without eid leaves it at 1, and one
    // without kid leaves kid at 0.
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
    substitute.kid = substitute.getIntent().getIntExtra("kid", substitute.kid);
    substitute.continueZid = substitute.getIntent().getIntExtra("continueZid", substitute.continueZid);
  }
}
