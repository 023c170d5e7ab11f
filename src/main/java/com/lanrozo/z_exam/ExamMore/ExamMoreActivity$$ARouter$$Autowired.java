/*
 * Copies intent extras into the public fields of ExamMoreActivity when ARouter injects it. Each
 * field keeps its current value when its extra is missing, so the activity's defaults survive a
 * bare launch.
 */
package com.lanrozo.z_exam.ExamMore;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamMoreActivity substitute = (ExamMoreActivity)target;
    substitute.trueType = substitute.getIntent().getIntExtra("trueType", substitute.trueType);
    // Title reads the Bundle directly, so it needs the null check on getExtras; getIntExtra
    // already falls back to the given default.
    substitute.Title = substitute.getIntent().getExtras() == null ? substitute.Title : substitute.getIntent().getExtras().getString("Title", substitute.Title);
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
    substitute.examtype = substitute.getIntent().getIntExtra("examtype", substitute.examtype);
  }
}
