/*
 * Copies the "ForumID" and "domain" string extras from a CommentsAllActivity's launch intent into
 * its public fields. When the intent has no extras bundle, or the bundle lacks a key, that field
 * keeps its current value.
 */
package com.lanrozo.z_comments.CommentsAll;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentsAllActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every inject call, but the two string fields below
    // do not use it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentsAllActivity substitute = (CommentsAllActivity)target;
    // The current field value is the fallback in both branches, so an absent extra leaves ForumID
    // unchanged. It stays null unless something set it earlier.
    substitute.ForumID = substitute.getIntent().getExtras() == null ? substitute.ForumID : substitute.getIntent().getExtras().getString("ForumID", substitute.ForumID);
    substitute.domain = substitute.getIntent().getExtras() == null ? substitute.domain : substitute.getIntent().getExtras().getString("domain", substitute.domain);
  }
}
