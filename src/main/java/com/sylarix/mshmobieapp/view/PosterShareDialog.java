/*
 * Builds a bottom-sheet share dialog with two share rows, a cancel button and two poster-type
 * options. build() sets up the window, wires the options to set posterType, and wires each share
 * row to dismiss the dialog and then call its listener with posterType as the view's tag. The
 * tv_poster option is hidden and the type starts at 1, with tv_insure styled as selected, so users
 * can only share with type 1. The setters store the listeners and the cancelable flag and return
 * the Builder for chaining.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

/**
 * Plain Dialog subclass; its content and listeners are set up by Builder.build().
 */
public class PosterShareDialog extends Dialog {
    public PosterShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;

        private View.OnClickListener timelineClickListener;
        private View.OnClickListener friendClickListener;

        private boolean cancelable = true;

        /**
         * Type handed to the share listeners: 0 after a tap on tv_poster, 1 after a tap on
         * tv_insure; build() sets it to 1.
         */
        private int posterType = 0;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 创建自定义dialog
         */
        public PosterShareDialog build() {

            final PosterShareDialog dialog = new PosterShareDialog(context, R.style.CommonDialog);

            // Same bottom-sheet window setup as the filter dialog: full width, wrap-content
            // height, bottom gravity and zero decor padding.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.Animation_Bottom_out);//添加动画
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_poster_share, null);


            //海报类型切换
            TextView posterTv = layout.findViewById(R.id.tv_poster);
            TextView insureTv = layout.findViewById(R.id.tv_insure);
            // With tv_poster gone, users can't tap it, so posterType stays 1 unless something else
            // clicks that view.
            posterTv.setVisibility(View.GONE);//不显示tv_poster
            posterType = 1;//默认类型为1
            //海报按钮
            posterTv.setBackgroundResource(R.drawable.poster_unselected);
            posterTv.setTextColor(context.getResources().getColor(R.color.ff999999));

            insureTv.setBackgroundResource(R.drawable.poster_selected);
            insureTv.setTextColor(context.getResources().getColor(R.color.fffc4f05));
            // Each option sets posterType and swaps the selected and unselected styling between
            // the two views.
            posterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    posterType = 0;
                    posterTv.setBackgroundResource(R.drawable.poster_selected);
                    posterTv.setTextColor(context.getResources().getColor(R.color.fffc4f05));

                    insureTv.setBackgroundResource(R.drawable.poster_unselected);
                    insureTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });
            insureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    posterType = 1;
                    insureTv.setBackgroundResource(R.drawable.poster_selected);
                    insureTv.setTextColor(context.getResources().getColor(R.color.fffc4f05));

                    posterTv.setBackgroundResource(R.drawable.poster_unselected);
                    posterTv.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });


            // 分享按钮，点击后关闭dialog
            LinearLayout wx_friend_layout = (LinearLayout) layout.findViewById(R.id.layout_wx_friend);
            LinearLayout wx_friend_lineLayout = (LinearLayout) layout.findViewById(R.id.layout_wx_friend_line);

            // Dismisses first, then, if a friend listener is set, tags the row view with
            // posterType as an Integer and passes it on; the dialog closes even when there is no
            // listener.
            wx_friend_layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (friendClickListener != null) {
                        v.setTag(posterType);
                        friendClickListener.onClick(v);
                    }
                }
            });

            // Same flow for the timeline row, using timelineClickListener.
            wx_friend_lineLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (timelineClickListener != null) {
                        v.setTag(posterType);
                        timelineClickListener.onClick(v);
                    }
                }
            });


            // Cancel only dismisses; no share listener is called.
            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });



            WaterMarkView waterMarkView = layout.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(waterMarkView);

            dialog.setContentView(layout);
            // The cancelable flag is read here at build time, so setCancelable must be called
            // before build() to affect both outside taps and the back key.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * 设置dialog是否可取消
         */
        public PosterShareDialog.Builder setCancelable(boolean b) {
            cancelable = b;
            return this;
        }

        /**
         *  朋友圈分享监听器
         */
        public PosterShareDialog.Builder setTimelineClickListener(View.OnClickListener timelineClickListener) {
            // This listener receives the timeline row view, tagged with the current posterType.
            this.timelineClickListener = timelineClickListener;
            return this;
        }

        /**
         * 微信好友分享监听器
         */
        public PosterShareDialog.Builder setFriendClickListener(View.OnClickListener friendClickListener) {
            // This listener receives the friend row view, tagged with the current posterType.
            this.friendClickListener = friendClickListener;
            return this;
        }
    }
}
