/*
 * When ARouter injects an ImagePage, this copies the launching Intent's "imageUrl" string extra
 * into its imageUrl field. The target must be an ImagePage, and a missing extra leaves the field
 * null.
 */
package com.lanrozo.z_comments;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ImagePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImagePage substitute = (ImagePage)target;
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
  }
}
