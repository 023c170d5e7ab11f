/*
 * Fills AuditionCourseDetailA's eight route fields from its launching intent: the ints type, open,
 * vsid and id, the boolean play_mode, and the strings v, r and goods. Each missing extra leaves
 * its field at the current value.
 */
package com.lanrozo.z_exam.AuditionCourseDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuditionCourseDetailA$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuditionCourseDetailA substitute = (AuditionCourseDetailA)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.open = substitute.getIntent().getIntExtra("open", substitute.open);
    substitute.vsid = substitute.getIntent().getIntExtra("vsid", substitute.vsid);
    // String extras are read through getExtras(), which is null when the intent carries no extras
    // bundle. In that case the null check keeps the field as it is.
    substitute.v = substitute.getIntent().getExtras() == null ? substitute.v : substitute.getIntent().getExtras().getString("v", substitute.v);
    // The extra named "id" is stored in id_2.
    substitute.id_2 = substitute.getIntent().getIntExtra("id", substitute.id_2);
    // When the extra is absent, play_mode keeps its initializer value of true.
    substitute.play_mode = substitute.getIntent().getBooleanExtra("play_mode", substitute.play_mode);
    substitute.r = substitute.getIntent().getExtras() == null ? substitute.r : substitute.getIntent().getExtras().getString("r", substitute.r);
    substitute.goods = substitute.getIntent().getExtras() == null ? substitute.goods : substitute.getIntent().getExtras().getString("goods", substitute.goods);
  }
}
