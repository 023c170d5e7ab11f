/*
 * Fills seven public string fields of AnalyzeActivity (Title, day, eid, Sid, newid, categoryId,
 * menu) from extras with the same names in its launch intent, during ARouter injection. Each field
 * is resolved on its own. A missing extras bundle or a missing key leaves that field at its prior
 * value, which is null for a newly created activity because the fields have no initializers.
 */
package com.lanrozo.z_seedo.Analyze;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AnalyzeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given anything other than an
    // AnalyzeActivity.
    AnalyzeActivity substitute = (AnalyzeActivity)target;
    substitute.Title = substitute.getIntent().getExtras() == null ? substitute.Title : substitute.getIntent().getExtras().getString("Title", substitute.Title);
    substitute.day = substitute.getIntent().getExtras() == null ? substitute.day : substitute.getIntent().getExtras().getString("day", substitute.day);
    substitute.eid = substitute.getIntent().getExtras() == null ? substitute.eid : substitute.getIntent().getExtras().getString("eid", substitute.eid);
    substitute.Sid = substitute.getIntent().getExtras() == null ? substitute.Sid : substitute.getIntent().getExtras().getString("Sid", substitute.Sid);
    substitute.newid = substitute.getIntent().getExtras() == null ? substitute.newid : substitute.getIntent().getExtras().getString("newid", substitute.newid);
    substitute.categoryId = substitute.getIntent().getExtras() == null ? substitute.categoryId : substitute.getIntent().getExtras().getString("categoryId", substitute.categoryId);
    substitute.menu = substitute.getIntent().getExtras() == null ? substitute.menu : substitute.getIntent().getExtras().getString("menu", substitute.menu);
  }
}
