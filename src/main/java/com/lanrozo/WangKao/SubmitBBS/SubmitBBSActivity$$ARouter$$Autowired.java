/*
 * Copies launch extras from the activity's Intent into its routing fields. Each extra uses the
 * field's own name as its key, and the field keeps its current value when that extra is absent.
 */
package com.lanrozo.WangKao.SubmitBBS;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubmitBBSActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubmitBBSActivity substitute = (SubmitBBSActivity)target;
    substitute.ForumID = substitute.getIntent().getIntExtra("ForumID", substitute.ForumID);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // Int extras fall back through getIntExtra's default. The title needs an explicit null check
    // on the extras Bundle, because getString is called on that Bundle directly.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.Bid = substitute.getIntent().getIntExtra("Bid", substitute.Bid);
    substitute.uId = substitute.getIntent().getIntExtra("uId", substitute.uId);
    substitute.activityType = substitute.getIntent().getIntExtra("activityType", substitute.activityType);
  }
}
