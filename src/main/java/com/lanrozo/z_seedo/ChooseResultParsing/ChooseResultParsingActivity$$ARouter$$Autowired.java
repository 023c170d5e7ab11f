/*
 * Copies string extras from the launching Intent into the four public fields of
 * ChooseResultParsingActivity, which calls ARouter's inject during onCreate. Each extra is looked
 * up under the exact name of its field, so renaming a field or an extra quietly stops that value
 * arriving.
 */
package com.lanrozo.z_seedo.ChooseResultParsing;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseResultParsingActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ChooseResultParsingActivity substitute = (ChooseResultParsingActivity)target;
        // When the Intent has no extras at all, the field keeps its value. When only this key is
        // missing, the default passed to getString is the field's current value, so an absent
        // extra never clears a field.
        substitute.answerResultBeanJson = substitute.getIntent().getExtras() == null ? substitute.answerResultBeanJson : substitute.getIntent().getExtras().getString("answerResultBeanJson", substitute.answerResultBeanJson);
        substitute.ExamTitle = substitute.getIntent().getExtras() == null ? substitute.ExamTitle : substitute.getIntent().getExtras().getString("ExamTitle", substitute.ExamTitle);
        substitute.Title = substitute.getIntent().getExtras() == null ? substitute.Title : substitute.getIntent().getExtras().getString("Title", substitute.Title);
        substitute.Examdayfou = substitute.getIntent().getExtras() == null ? substitute.Examdayfou : substitute.getIntent().getExtras().getString("Examdayfou", substitute.Examdayfou);
    }
}
