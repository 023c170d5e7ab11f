/*
 * Copies Intent extras into the five @Autowired fields of KnowledgeDirectoryActivity when
 * ARouter's inject is called on it. Each field's current value is passed as the default, so a
 * missing extra leaves the field's initializer value unchanged; for example, kid stays 0.
 */
package com.lanrozo.z_day.KnowledgeDirectory;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeDirectoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeDirectoryActivity substitute = (KnowledgeDirectoryActivity)target;
    // The String extras are read through the Bundle. getExtras returns null when the Intent
    // carries no extras, so it is checked first. The int and boolean reads below take their
    // defaults directly and need no such check.
    substitute.knowlegeListJson = substitute.getIntent().getExtras() == null ? substitute.knowlegeListJson : substitute.getIntent().getExtras().getString("knowlegeListJson", substitute.knowlegeListJson);
    substitute.kid = substitute.getIntent().getIntExtra("kid", substitute.kid);
    substitute.isUnlock = substitute.getIntent().getBooleanExtra("isUnlock", substitute.isUnlock);
    substitute.viewType = substitute.getIntent().getIntExtra("viewType", substitute.viewType);
    substitute.knowlegeJson = substitute.getIntent().getExtras() == null ? substitute.knowlegeJson : substitute.getIntent().getExtras().getString("knowlegeJson", substitute.knowlegeJson);
  }
}
