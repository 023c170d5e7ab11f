/*
 * Contract that CaseReadOverDetailActivity fulfils for its presenter: the title bar views, the
 * four content text views, and the tid and random used for the request.
 */
package com.lanrozo.z_me.CaseReadOverDetail;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

public interface CaseReadOverDetailView extends BaseView {

    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    String getRandom();

    int getTid();

    TextView tvNo();

    TextView tvContent();

    TextView tvUserAnswer();

    TextView tvTeacher();
}
