package com.xy.pmpexam.PmpExam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.StartConfig;
import com.xy.pmpexam.PmpHost;
import com.xy.pmpexam.R;
import com.xy.pmpexam.fragment.ChoiceContentF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PmpExamActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void theChooserOpensAChapterPaperOfTheChosenSize() throws Exception {
        Host.signIn("1101");
        Dialog chooser = PmpHost.chooser(0, 1, 0, 11, "", 0);
        assertNotNull(chooser);
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) chooser.findViewById(R.id.rv_exam_model)).getAdapter().getItemCount());
        assertEquals("5 题", ((TextView) chooser.findViewById(R.id.tv_count)).getText().toString());
        Activity a = PmpHost.start(chooser, 0);
        assertEquals(5, PmpHost.pages(a));
        ViewPager pager = a.findViewById(R.id.vp_choice_content);
        ChoiceContentF first = PmpHost.page(pager, 0);
        assertEquals("1/5", ((TextView) first.getView().findViewById(R.id.tv_tno)).getText().toString());
    }
}
