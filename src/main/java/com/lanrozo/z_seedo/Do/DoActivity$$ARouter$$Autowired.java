/*
 * Fills the eight public String fields of DoActivity from the launching Intent's extras, one extra
 * per field under that field's exact name. DoActivity triggers this through ARouter's inject in
 * onCreate, before the presenter's init.
 */
package com.lanrozo.z_seedo.Do;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        DoActivity substitute = (DoActivity)target;
        // Every line follows one rule. A null extras bundle leaves the field as it is, and a
        // missing key falls back to the field's current value. So for an Intent holding only Title
        // and eid, the other six fields keep whatever they held before.
        substitute.Title = substitute.getIntent().getExtras() == null ? substitute.Title : substitute.getIntent().getExtras().getString("Title", substitute.Title);
        substitute.menu = substitute.getIntent().getExtras() == null ? substitute.menu : substitute.getIntent().getExtras().getString("menu", substitute.menu);
        substitute.day = substitute.getIntent().getExtras() == null ? substitute.day : substitute.getIntent().getExtras().getString("day", substitute.day);
        substitute.eid = substitute.getIntent().getExtras() == null ? substitute.eid : substitute.getIntent().getExtras().getString("eid", substitute.eid);
        substitute.Sid = substitute.getIntent().getExtras() == null ? substitute.Sid : substitute.getIntent().getExtras().getString("Sid", substitute.Sid);
        substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
        substitute.kctype = substitute.getIntent().getExtras() == null ? substitute.kctype : substitute.getIntent().getExtras().getString("kctype", substitute.kctype);
        // The order of these assignments does not matter, since each one reads only its own key
        // and its own field.
        substitute.categoryId = substitute.getIntent().getExtras() == null ? substitute.categoryId : substitute.getIntent().getExtras().getString("categoryId", substitute.categoryId);
    }
}
