/*
 * Dialog listing quality options in a ListView over its own copy of the list. A tap dismisses it,
 * then reports the tapped position, which matches the index in the list given to initList.
 */
package com.app.appmana.view.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.appmana.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换清晰度的弹窗：列出各清晰度的播放源，点一项先关闭弹窗再回调它的位置。
 */
public class SwitchVideoTypeDialog extends Dialog {

    public interface OnListItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The adapter is built over this list, so initList refills it in place rather than replacing
     * it.
     */
    private final List<SwitchVideoModel> data = new ArrayList<>();
    private OnListItemClickListener listener;
    private ListView listView;
    private ArrayAdapter<SwitchVideoModel> adapter;

    public SwitchVideoTypeDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public void initList(List<SwitchVideoModel> list, OnListItemClickListener listener) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        this.listener = listener;
        // Before onCreate there is no adapter yet; onCreate later builds it over the already
        // filled list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(getContext());
        listView.setBackgroundColor(0xCC000000);
        // Each row is item_switch_video_type, with the item's toString() shown in tv_text.
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_switch_video_type, R.id.tv_text, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the dialog is gone before the listener restarts playback.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }
}
