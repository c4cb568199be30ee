/*
 * Provides two bottom-sheet share dialogs. Builder.create inflates a layout with two toggles,
 * poster and insure, and two share targets. Tapping a target dismisses the dialog and calls that
 * target's listener with the selected toggle index, 0 or 1, set as the clicked view's tag.
 * ShareDialogBuilder extends WxShareDialog.WxShareBuilder. It hides the friend-line option, routes
 * a single share listener to the parent's click listener and applies its own outside-touch
 * setting.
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

public class ShareDialog extends Dialog {

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * Applied in create() to both the back key and outside touches.
         */
        private boolean cancelable = true;
        private View.OnClickListener wxTimelineListener;
        private View.OnClickListener wxFriendListener;
        /**
         * 0 means the poster toggle is selected and 1 means the insure toggle. It is sent to the
         * share listeners as an Integer tag.
         */
        private int selectedIndex = 0;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The window is set up before setContentView, like the other bottom dialogs: zero decor
         * padding, full width and content height at the bottom of the screen.
         */
        public ShareDialog create() {
            ShareDialog dialog = new ShareDialog(context, R.style.CommonDialog);
            final Window w = dialog.getWindow();
            w.setWindowAnimations(R.style.Animation_Bottom_out);
            w.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = w.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(layoutParams);
            w.setGravity(Gravity.BOTTOM);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_poster_share, null);
            TextView tvPoster = view.findViewById(R.id.tv_poster);
            TextView tvInsure = view.findViewById(R.id.tv_insure);
            // Each create() starts with poster selected, even if an earlier dialog from the same
            // builder left insure selected.
            selectedIndex = 0;
            tvPoster.setBackgroundResource(R.drawable.poster_selected);
            tvPoster.setTextColor(context.getResources().getColor(R.color.fffc4f05));
            tvInsure.setBackgroundResource(R.drawable.poster_unselected);
            tvInsure.setTextColor(context.getResources().getColor(R.color.ff999999));
            tvPoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each toggle selects itself and styles the other one as unselected, so
                    // exactly one appears selected at any time.
                    selectedIndex = 0;
                    tvPoster.setBackgroundResource(R.drawable.poster_selected);
                    tvPoster.setTextColor(context.getResources().getColor(R.color.fffc4f05));
                    tvInsure.setBackgroundResource(R.drawable.poster_unselected);
                    tvInsure.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });
            tvInsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = 1;
                    tvInsure.setBackgroundResource(R.drawable.poster_selected);
                    tvInsure.setTextColor(context.getResources().getColor(R.color.fffc4f05));
                    tvPoster.setBackgroundResource(R.drawable.poster_unselected);
                    tvPoster.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });

            LinearLayout wxFriend = view.findViewById(R.id.layout_wx_friend);

            LinearLayout wxFriendLine = view.findViewById(R.id.layout_wx_friend_line);

            // layout_wx_friend goes to wxFriendListener, while layout_wx_friend_line goes to
            // wxTimelineListener.
            wxFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes even when no listener is set. In that case the tap only
                    // dismisses it.
                    dialog.dismiss();
                    if (wxFriendListener != null) {
                        // The tag is set on the tapped view just before the call, so the listener
                        // reads the current selection with getTag().
                        v.setTag(selectedIndex);
                        wxFriendListener.onClick(v);
                    }
                }
            });

            wxFriendLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (wxTimelineListener != null) {
                        v.setTag(selectedIndex);
                        wxTimelineListener.onClick(v);
                    }
                }
            });
            TextView btnCancel = view.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            WaterMarkView vMark = view.findViewById(R.id.layout_mark);
            WaterMarkHelper.INSTANCE.applyMarkText(vMark);

            dialog.setContentView(view);
            // With the default true, the dialog can be closed by the back key or by a touch
            // outside.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setWxTimelineListener(View.OnClickListener l) {
            this.wxTimelineListener = l;
            return this;
        }

        public Builder setWxFriendListener(View.OnClickListener l) {
            this.wxFriendListener = l;
            return this;
        }

        /**
         * Alias that stores the same field as setWxFriendListener.
         */
        public Builder setOnFriendClickListener(View.OnClickListener l) {
            return setWxFriendListener(l);
        }

        public Builder setOnMomentsClickListener(View.OnClickListener l) {
            return setWxTimelineListener(l);
        }
    }

    /**
     * 只分享给微信好友的分享框
     */
    public static class ShareDialogBuilder extends WxShareDialog.WxShareBuilder {
        /**
         * Applied to the dialog only after the parent create() returns, so it overrides whatever
         * the parent set for outside touches.
         */
        private boolean canceledOnTouchOutside = true;

        public ShareDialogBuilder(Context context) {
            super(context);
            // Called in the constructor, so every dialog this builder creates is configured
            // without the friend-line option.
            setWxFriendLineShown(false);
        }

        public ShareDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Returns this builder instead of the parent type, so chained calls can still reach
         * setCanceledOnTouchOutside.
         */
        public ShareDialogBuilder setOnShareClickListener(View.OnClickListener listener) {
            setWxClickListener(listener);
            return this;
        }

        @Override
        public WxShareDialog create() {
            WxShareDialog dialog = super.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
