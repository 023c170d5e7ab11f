package com.lanrozo.z_me.CaseTitle;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies launch extras into a CaseTitleActivity when ARouter injects it. "tid" comes from
 * getIntExtra and "random" from the bundle. When an extra is missing, each field keeps its prior
 * value.
 */
public class CaseTitleActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CaseTitleActivity substitute = (CaseTitleActivity) target;
        substitute.tid = substitute.getIntent().getIntExtra("tid", substitute.tid);
        // A null bundle means no extras were passed, so random keeps its current value rather than
        // calling getString on null.
        substitute.random = substitute.getIntent().getExtras() == null ? substitute.random : substitute.getIntent().getExtras().getString("random", substitute.random);
    }
}
