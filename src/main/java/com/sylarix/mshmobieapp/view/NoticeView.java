/*
 * ViewFlipper that cycles through its child views every three seconds using in and out animations
 * loaded from resources, and forwards clicks on those children to an OnNoticeClickListener.
 * onClick maps a clicked child to an entry in notices through the Integer tag set on that child.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.sylarix.mshmobieapp.bean.NoticeListBean;
import com.sylarix.msinsurance.R;

import java.util.List;

/**
 * 公告轮播的自定义View
 */

public class NoticeView extends ViewFlipper implements View.OnClickListener {
    // 上下文
    private Context context;

    // 公告数据
    private List<NoticeListBean.ResponseBodyBean.DataBean> notices;

    /**
     * This constructor skips init, so no flip interval or animations are set and context stays
     * null.
     */
    public NoticeView(Context context) {
        super(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;

        this.setFlipInterval(3000);
        this.setInAnimation(AnimationUtils.loadAnimation(this.context,
                R.anim.notice_in));
        this.setOutAnimation(AnimationUtils.loadAnimation(this.context,
                R.anim.notice_out));

    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold its index into notices; the value passed on as url is
        // that notice's title.
        int position = (Integer) v.getTag();
        if (notices == null) {
            return;
        }
        String url = notices.get(position).getNoticeTitle();
        if (listener != null) {
            listener.onNoticeClick(position, url);
        }
    }

    /**
     * 通知点击监听回调接口
     */
    public interface OnNoticeClickListener {
        public void onNoticeClick(int position, String url);
    }

    // 通知点击监听注册对象
    private OnNoticeClickListener listener;

    /**
     * 设置通知点击监听
     */
    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }

}
