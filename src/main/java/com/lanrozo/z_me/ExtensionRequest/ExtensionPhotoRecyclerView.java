/*
 * A RecyclerView that shows one form item's picked photos and videos as a three-column grid,
 * backed by a list handed in through init. Tapping the add cell opens the picture selector with
 * the current list and limits, and its result replaces the list's contents in place. Tapping a
 * filled cell opens an external preview, and deleting there removes that entry from the same list.
 * Because the list object is kept and changed in place rather than copied, the caller that passed
 * it in sees every change.
 */
package com.lanrozo.z_me.ExtensionRequest;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_common.FullyGridLayoutManager;
import com.lanrozo.z_common.GridImageAdapter;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

//照片选择底层布局
public class ExtensionPhotoRecyclerView extends RecyclerView {

    /**
     * The list shown in the grid. init replaces it with the caller's list, and the selector result
     * and preview delete mutate that same object.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    GridImageAdapter adapter;     //适配器
    /**
     * Limits handed to the picture selector; the defaults of 1 photo, 0 videos and 10 seconds
     * apply only until init sets them.
     */
    private int maxPhotoSelect = 1;
    private int maxViedoSelect = 0;
    private int videoMaxSecond = 10;


    public ExtensionPhotoRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ExtensionPhotoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtensionPhotoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before the user can interact with the grid. Only the first call builds the
     * adapter; later calls just change the fields that the add and preview callbacks read.
     */
    public void init(List<LocalMedia> selectList, int maxPhotoSelect, int maxViedoSelect, int videoMaxSecond) {
        this.selectList = selectList;
        this.maxPhotoSelect = maxPhotoSelect;
        this.maxViedoSelect = maxViedoSelect;
        this.videoMaxSecond = videoMaxSecond;
        initImageAdapter();
    }

    /**
     * 没有就初始化，有就直接返回
     */
    private void initImageAdapter(){
        // Keeps a second init from stacking another layout manager, adapter and click listener on
        // the same view.
        if(adapter != null){
            return;
        }
        // Three columns, vertical, not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        setLayoutManager(manager);
        // The adapter gets the photo limit and the add-button listener declared below; the
        // listener field is already set by the time this runs, because field initializers finish
        // before any init call.
        adapter = new GridImageAdapter(getContext(), selectList, maxPhotoSelect, onAddPicClickListener);
        setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview only makes sense with at least one item; an empty list ignores taps.
                if (selectList.size() > 0) {

                    //预览图片
                    PictureSelectorManage.externalPreview((Activity) getContext(), position, (ArrayList<LocalMedia>) selectList, new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                            // The position comes from the preview screen and indexes the same
                            // list, so removing it here keeps the grid and the owning form item in
                            // step.
                            selectList.remove(position);
                            adapter.setList(selectList);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    });

                }
            }
        });

    }

    /**
     * 添加图片按钮点击事件
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // Passes the current list so the selector opens with the earlier picks already
            // selected, within the same photo, video and duration limits.
            PictureSelectorManage.create((Activity) getContext(), selectList,maxPhotoSelect,maxViedoSelect,videoMaxSecond, new OnResultCallbackListener() {
                @Override
                public void onResult(ArrayList result) {
                    // Clearing and refilling keeps the same list object instead of assigning a new
                    // one, so the form item that shares this list sees the new selection at submit
                    // time.
                    selectList.clear();
                    selectList.addAll(result);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                @Override
                public void onCancel() {

                }
            });
        }
    };


}
