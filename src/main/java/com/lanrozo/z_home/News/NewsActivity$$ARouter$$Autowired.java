/*
 * When ARouter injects a NewsActivity, copies the "Bid" and "random" string extras from its
 * launching intent into the activity's public fields.
 */
package com.lanrozo.z_home.News;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsActivity substitute = (NewsActivity)target;
    // A field keeps its current value when the intent has no extras bundle or the bundle lacks
    // that key, so a missing extra leaves it null.
    substitute.Bid = substitute.getIntent().getExtras() == null ? substitute.Bid : substitute.getIntent().getExtras().getString("Bid", substitute.Bid);
    substitute.random = substitute.getIntent().getExtras() == null ? substitute.random : substitute.getIntent().getExtras().getString("random", substitute.random);
  }
}
