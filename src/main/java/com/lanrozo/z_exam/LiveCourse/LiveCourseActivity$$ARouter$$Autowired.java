/*
 * Copies the "eid" int extra from a LiveCourseActivity's launching intent into its eid field, and
 * keeps the field's current value when the extra is absent.
 */
package com.lanrozo.z_exam.LiveCourse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveCourseActivity substitute = (LiveCourseActivity)target;
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
  }
}
