/*
 * Declares the widgets a topic collection presenter can reach. Each method returns a view that the
 * implementing activity looked up from its layout, so the presenter works through this interface
 * rather than the activity class.
 */
package com.lanrozo.z_me.TopicCollection;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.github.iielse.switchbutton.SwitchView;

public interface TopicCollectionView extends BaseView {

    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    TextView TopicCollection_Item1();

    TextView TopicCollection_Item2();

    RecyclerView TopicCollection_RecyclerView();

    SwipeRefreshLayout TopicCollection_SwipeRefreshLayout();


    /**
     * The header layout, its two icons, the Font_BG panel and four text views.
     */
    RelativeLayout getInclude_Layout();
    ImageView getInclude_Title_Set();
    ImageView getInclude_Title_Model();
    RelativeLayout getFont_BG();
    TextView getSmall();
    TextView getMiddle();
    TextView getBig();
    TextView getLarge();

    RelativeLayout getTopicCollection_TopicCollection();

    SwitchView getSvGraffiti();

    LinearLayout getLLGraffiti();
}
