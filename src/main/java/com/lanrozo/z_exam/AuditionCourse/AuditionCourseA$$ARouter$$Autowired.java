/*
 * Copies the "eid" int extra from AuditionCourseA's launching intent into its eid field. When the
 * extra is missing, the field keeps its current value, which is 0 on a new instance.
 */
package com.lanrozo.z_exam.AuditionCourse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuditionCourseA$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuditionCourseA substitute = (AuditionCourseA)target;
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
  }
}
