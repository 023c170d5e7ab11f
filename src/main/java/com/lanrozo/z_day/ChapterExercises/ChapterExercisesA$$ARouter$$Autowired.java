/*
 * Copies the eid and viewType intent extras into a ChapterExercisesA when ARouter injects it.
 */
package com.lanrozo.z_day.ChapterExercises;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChapterExercisesA$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChapterExercisesA substitute = (ChapterExercisesA)target;
    // getIntExtra falls back to the field's current value, so a missing extra leaves eid or
    // viewType unchanged.
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
    substitute.viewType = substitute.getIntent().getIntExtra("viewType", substitute.viewType);
  }
}
