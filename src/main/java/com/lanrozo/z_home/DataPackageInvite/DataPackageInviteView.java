/*
 * Lists the widgets the invite records presenter needs: the title close button and text, the user
 * count label, the refresh layout and the record list.
 */
package com.lanrozo.z_home.DataPackageInvite;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;

public interface DataPackageInviteView extends BaseView {

    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    TextView getTvUserCount();

    SwipeRefreshLayout getMenuSwipeRefreshLayout();

    RecyclerView getRvInvite();
}
