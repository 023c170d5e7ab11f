/*
 * Copies the route's Title, Sid and Eid extras into the matching fields of a
 * QuestionsListActivity. When an extra is absent, the field keeps its current value.
 */
package com.lanrozo.z_exam.QuestionsList;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QuestionsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuestionsListActivity substitute = (QuestionsListActivity)target;
    // Title is read only when an extras bundle exists. The int extras use getIntExtra, which
    // returns the given default for a missing key.
    substitute.Title = substitute.getIntent().getExtras() == null ? substitute.Title : substitute.getIntent().getExtras().getString("Title", substitute.Title);
    substitute.Sid = substitute.getIntent().getIntExtra("Sid", substitute.Sid);
    substitute.Eid = substitute.getIntent().getIntExtra("Eid", substitute.Eid);
  }
}
