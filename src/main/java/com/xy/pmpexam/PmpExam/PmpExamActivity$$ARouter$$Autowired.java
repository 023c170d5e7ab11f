/*
 * Copies route parameters from the launching Intent into the public fields of PmpExamActivity when
 * ARouter.inject is called on it. Each field is read under a key equal to its own name, and passes
 * its current value as the fallback, so a missing key leaves the field's initializer in place.
 */
package com.xy.pmpexam.PmpExam;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PmpExamActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PmpExamActivity substitute = (PmpExamActivity)target;
    // String extras go through getExtras(), which is null when the Intent carries no extras at
    // all, so the check keeps Title unchanged instead of calling getString on null.
    substitute.Title = substitute.getIntent().getExtras() == null ? substitute.Title : substitute.getIntent().getExtras().getString("Title", substitute.Title);
    // getIntExtra already returns the given default when the key is absent, so the int and boolean
    // fields need no null check; menu stays 0 if the route did not pass it.
    substitute.menu = substitute.getIntent().getIntExtra("menu", substitute.menu);
    substitute.day = substitute.getIntent().getExtras() == null ? substitute.day : substitute.getIntent().getExtras().getString("day", substitute.day);
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
    substitute.sid = substitute.getIntent().getIntExtra("sid", substitute.sid);
    substitute.categoryId = substitute.getIntent().getIntExtra("categoryId", substitute.categoryId);
    substitute.isLook = substitute.getIntent().getBooleanExtra("isLook", substitute.isLook);
    substitute.continueId = substitute.getIntent().getIntExtra("continueId", substitute.continueId);
    substitute.amount = substitute.getIntent().getIntExtra("amount", substitute.amount);
    substitute.modelType = substitute.getIntent().getIntExtra("modelType", substitute.modelType);
    substitute.categoryId2 = substitute.getIntent().getIntExtra("categoryId2", substitute.categoryId2);
  }
}
