/*
 * Builds by hand the answer-screen row that CommentsDataUtil expects. The row holds the analysis
 * toggle first, a placeholder second and a CommentsParsingRelativeLayout third; the layout is
 * filled from comments_layout and starts GONE. bind wires a new CommentsDataUtil to that row, and
 * clicking the toggle expands the panel, loads the analysis and the comment preview and caches
 * both in the shared ParsingB. The tests cover expanding and collapsing, showing the cached text
 * when the row is bound again, and the login and purchase checks.
 */
package com.lanrozo.z_comments.CommentsData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrozo.host.Host;
import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Custom.CommentsParsingRelativeLayout;
import com.lanrozo.z_common.Model.ParsingB;
import com.lanrozo.z_common.StartConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The analysis panel under a question in the answer screens (z_seedo, z_me): a row whose third child is the
 * CommentsParsingRelativeLayout holding the comment box, expanded by the "解析" toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsDataUtilTest {

    private TextView toggle;
    private CommentsParsingRelativeLayout panel;
    private ParsingB question;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        StartConfig.save();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        toggle = new TextView(activity);
        toggle.setText("解析");
        row.addView(toggle);
        // The placeholder keeps the panel at child index 2.
        row.addView(new View(activity));
        panel = new CommentsParsingRelativeLayout(activity);
        // Inflating comments_layout into the panel supplies the analysis text view and the
        // RecyclerView ids that the tests look up.
        View.inflate(activity, R.layout.comments_layout, panel);
        panel.setVisibility(View.GONE);
        row.addView(panel);
        activity.setContentView(row);
        question = new ParsingB();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /**
     * Each call builds a new CommentsDataUtil on the same panel, the way a list binds a recycled
     * row again; the arguments left null are ones these tests do not use.
     */
    private void bind(String tid, String random) {
        new CommentsDataUtil(panel).CommentsUnifiedSet(panel.getContext(), (LinearLayout) panel.getParent(), toggle,
                tid, random, null, null, question, null);
    }

    private int previewRows() {
        RecyclerView rv = panel.findViewById(R.id.Comments_RecyclerView);
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void expandingShowsTheAnalysisAndTheComments() throws Exception {
        Host.signIn("1001");
        bind("5001", "r5001");
        toggle.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        TextView analysis = panel.findViewById(R.id.Comments_Parsing);
        // Both the analysis text and three preview rows have to arrive, because they come back
        // separately.
        assertTrue(Host.idleUntil(() -> analysis.getText().toString().contains("关键路径是项目网络图中最长的路径") && previewRows() == 3, 5000));
        // The results are also cached in the ParsingB passed to bind.
        assertTrue(question.getParsingContent().contains("A-C-E"));
        assertEquals(3, question.getCommentsModel1List().size());

        toggle.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Collapsing the panel also clears the question's selected flag.
        assertTrue(!question.isSelected());
    }

    @Test
    public void aRowBoundAgainShowsTheCachedAnalysisAsText() throws Exception {
        Host.signIn("1001");
        bind("5001", "r5001");
        toggle.performClick();
        TextView analysis = panel.findViewById(R.id.Comments_Parsing);
        assertTrue(Host.idleUntil(() -> analysis.getText().toString().contains("关键路径是项目网络图中最长的路径"), 5000));

        // the list binds the row again (scrolled away and back): the cached analysis, not its markup
        bind("5001", "r5001");
        assertTrue(analysis.getText().toString().contains("关键路径是项目网络图中最长的路径"));
        // The analysis is expected as rendered text, so no paragraph tag may appear in it.
        assertFalse(analysis.getText().toString().contains("<p>"));
    }

    @Test
    public void theAnalysisNeedsLoginAndStaysLockedWhenNotBought() throws Exception {
        bind("5002", "r5002");
        toggle.performClick();
        TextView analysis = panel.findViewById(R.id.Comments_Parsing);
        // Without login the analysis view shows the reload prompt, and a toast asks the user to
        // log in.
        assertTrue(Host.idleUntil(() -> "解析加载失败，点击重新加载".equals(analysis.getText().toString()), 5000));
        assertEquals("请先登录后查看解析", ShadowToast.getTextOfLatestToast());

        Host.signIn("1002");
        // Clicking that prompt retries the load, which now succeeds for the signed-in user.
        analysis.performClick();
        assertTrue(Host.idleUntil(() -> analysis.getText().toString().contains("CPI"), 5000));

        // A fresh ParsingB keeps the cached analysis of question 5002 from answering for 5003.
        question = new ParsingB();
        bind("5003", "r5003");
        toggle.performClick();
        toggle.performClick();
        assertTrue(Host.idleUntil(() -> "开通题库后可查看解析".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A question that has not been bought leaves the reload prompt in place and shows the
        // purchase toast.
        assertEquals("解析加载失败，点击重新加载", analysis.getText().toString());
    }
}
