/*
 * Copies the eid and forumID int extras from the launching intent into a DataDownloadActivity's
 * fields when ARouter injects into it.
 */
package com.lanrozo.WangKao.DataDownload;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DataDownloadActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DataDownloadActivity substitute = (DataDownloadActivity)target;
    // Each field's current value is the fallback, so a missing extra leaves eid at 0 and forumID
    // at 3.
    substitute.eid = substitute.getIntent().getIntExtra("eid", substitute.eid);
    substitute.forumID = substitute.getIntent().getIntExtra("forumID", substitute.forumID);
  }
}
