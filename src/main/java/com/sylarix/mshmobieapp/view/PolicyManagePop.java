/*
 * Popup that shows nine fixed policy-service labels in a TagFlowLayout, lets the user pick one,
 * and reports the pick on confirm. onViewCreated builds the labels, preselects the one whose text
 * equals selectedTag, and wires the tag, reset and confirm clicks. selectedIndex is the shared
 * state: tag clicks write it and the confirm click reads it.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylarix.msinsurance.R;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PolicyManagePop extends BasePopupWindow {
    private Context context;
    private int selectedIndex;
    private String selectedTag;
    OnTagSelectListener listener;

    protected PolicyManagePop() {
        super((Dialog) null);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        context = contentView.getContext();
        final TagFlowLayout flowLayout = contentView.findViewById(R.id.flowlayout);
        final List<String> tags = new ArrayList<>();
        tags.add("续期收费");
        tags.add("证件信息变更");
        tags.add("续期激费信息变更");
        tags.add("手机号码变更");
        tags.add("受益人指定或变更");
        tags.add("满期金领取");
        tags.add("红利/生存金领取");
        tags.add("保险期满");
        tags.add("保单整理");
        // The preselection compares text. If several labels matched, the last would win; with no
        // match, selectedIndex keeps its current value, which is 0 on first creation.
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(tags.get(i), selectedTag)) {
                selectedIndex = i;
            }
        }
        TagAdapter<String> adapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(PolicyManagePop.this.context).inflate(R.layout.item_tab_layout_tag,
                        flowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        // The selection is set after the adapter is attached, and onChanged redraws the tags so
        // the preselected one shows.
        flowLayout.setAdapter(adapter);
        adapter.setSelectedList(selectedIndex);
        flowLayout.onChanged();

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout parent) {
                // Every tag click stores its position as the choice.
                selectedIndex = position;
                return true;
            }
        });

        TextView tvReset = contentView.findViewById(R.id.tv_policy_reset);
        TextView tvConfirm = contentView.findViewById(R.id.tv_policy_confirm);

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only dismisses the popup and does not notify the listener.
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // selectedIndex comes from either the preselection loop or a tag position, so
                    // it always lies in 0..8.
                    listener.onTagSelected(tags.get(selectedIndex));
                }
            }
        });
    }

    public interface OnTagSelectListener {
        void onTagSelected(String selectedTag);
    }
}
