/*
 * Copies the intent extras named AduioId, type and isDown into the matching fields of an
 * AudioMp3Activity. When an extra is absent, the field keeps its current value.
 */
package com.lanrozo.z_course.AudioMp3;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioMp3Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioMp3Activity substitute = (AudioMp3Activity)target;
    // The field's current value is passed as the default, so a missing extra keeps the
    // initializer; for example, isDown stays false.
    substitute.AduioId = substitute.getIntent().getIntExtra("AduioId", substitute.AduioId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.isDown = substitute.getIntent().getBooleanExtra("isDown", substitute.isDown);
  }
}
