/*
 * Fills PmpExamAnalysisActivity's route fields from its launching Intent when ARouter.inject runs
 * on it. sid and page_flag use getIntExtra with their current value as the default. sidStr and aid
 * are read only when getExtras() is non-null, so both stay null when the Intent has no extras or
 * lacks those keys.
 */
package com.xy.pmpexam.PmpExamAnalysis;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PmpExamAnalysisActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PmpExamAnalysisActivity substitute = (PmpExamAnalysisActivity)target;
    substitute.sid = substitute.getIntent().getIntExtra("sid", substitute.sid);
    substitute.page_flag = substitute.getIntent().getIntExtra("page_flag", substitute.page_flag);
    substitute.sidStr = substitute.getIntent().getExtras() == null ? substitute.sidStr : substitute.getIntent().getExtras().getString("sidStr", substitute.sidStr);
    substitute.aid = substitute.getIntent().getExtras() == null ? substitute.aid : substitute.getIntent().getExtras().getString("aid", substitute.aid);
  }
}
