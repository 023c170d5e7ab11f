/*
 * Copies launch extras into a CaseReadOverDetailActivity. ARouter hands the activity to inject,
 * which reads the "random" string and the "tid" int from its intent, and keeps each field's
 * current value when that extra is absent.
 */
package com.lanrozo.z_me.CaseReadOverDetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CaseReadOverDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CaseReadOverDetailActivity substitute = (CaseReadOverDetailActivity)target;
        // The bundle is checked for null first because getString is called on it directly, whereas
        // getIntExtra falls back to the default by itself.
        substitute.random = substitute.getIntent().getExtras() == null ? substitute.random : substitute.getIntent().getExtras().getString("random", substitute.random);
        substitute.tid = substitute.getIntent().getIntExtra("tid", substitute.tid);
    }
}
