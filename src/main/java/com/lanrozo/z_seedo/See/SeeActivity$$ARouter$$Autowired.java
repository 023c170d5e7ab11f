/*
 * Copies string extras from the launching Intent into the public fields of the SeeActivity passed
 * to inject, one field per extra key. Each key matches its field name, including case, such as
 * "Title" and "Sid". A field keeps its prior value when the Intent has no extras bundle or the
 * bundle lacks that key, so nothing is ever cleared.
 */
package com.lanrozo.z_seedo.See;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SeeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SeeActivity substitute = (SeeActivity)target;
    // Each line reads getExtras twice and tests it for null on its own. For example, with a bundle
    // holding only "day"="3", day becomes "3" and Title stays as it was, which is null if nothing
    // set it.
    substitute.Title = substitute.getIntent().getExtras() == null ? substitute.Title : substitute.getIntent().getExtras().getString("Title", substitute.Title);
    substitute.menu = substitute.getIntent().getExtras() == null ? substitute.menu : substitute.getIntent().getExtras().getString("menu", substitute.menu);
    substitute.day = substitute.getIntent().getExtras() == null ? substitute.day : substitute.getIntent().getExtras().getString("day", substitute.day);
    substitute.eid = substitute.getIntent().getExtras() == null ? substitute.eid : substitute.getIntent().getExtras().getString("eid", substitute.eid);
    substitute.Sid = substitute.getIntent().getExtras() == null ? substitute.Sid : substitute.getIntent().getExtras().getString("Sid", substitute.Sid);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.kctype = substitute.getIntent().getExtras() == null ? substitute.kctype : substitute.getIntent().getExtras().getString("kctype", substitute.kctype);
    substitute.categoryId = substitute.getIntent().getExtras() == null ? substitute.categoryId : substitute.getIntent().getExtras().getString("categoryId", substitute.categoryId);
  }
}
