/*
 * Copies launch extras from the activity's intent into an ErrorRecordActivity's public fields.
 * Each of the four extras falls back to the field's current value when the intent does not carry
 * it, so the target's defaults are kept.
 */
package com.lanrozo.z_me.ErrorRecord;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ErrorRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ErrorRecordActivity substitute = (ErrorRecordActivity)target;
    // The keys must match the field names exactly, and each field must stay public and non-private
    // so this class can write it.
    substitute.Did = substitute.getIntent().getIntExtra("Did", substitute.Did);
    substitute.menu = substitute.getIntent().getIntExtra("menu", substitute.menu);
    substitute.isVisibity = substitute.getIntent().getBooleanExtra("isVisibity", substitute.isVisibity);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
