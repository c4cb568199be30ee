/*
 * Builds a two-target share sheet that sits at the bottom of the screen, with a cancel row. Each
 * target can be hidden, and each has its own View.OnClickListener. It uses the same full-width
 * bottom window setup as BottomShareDialog but a different layout, and it attaches taps to the
 * icon images rather than to the whole rows. Both targets start shown. Tapping an icon dismisses
 * the sheet first and then calls that icon's listener if one is set, while cancel only dismisses.
 * Visibility and the cancel flag are read in create, and the listeners are read at tap time.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.msinsurance.R;

public class WxShareDialog extends Dialog {

    public WxShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class WxShareBuilder {
        private Context context;
        private boolean cancelable = true;
        /**
         * Fires when iv_wx is tapped.
         */
        private View.OnClickListener wxClickListener;
        /**
         * Fires when iv_wx_friend_line is tapped.
         */
        private View.OnClickListener wxFriendClickListener;
        private boolean wxFriendLineShown = true;
        private boolean wxFriendShown = true;

        public WxShareBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog. The window is sized before content is added, exactly as
         * in BottomShareDialog.
         */
        public WxShareDialog create() {
            final WxShareDialog dialog = new WxShareDialog(context, R.style.CommonDialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share, null);

            LinearLayout layoutWXFriend = (LinearLayout) layout.findViewById(R.id.layout_wx_friend);
            LinearLayout layoutWXFriendLine = (LinearLayout) layout.findViewById(R.id.layout_wx_friend_line);
            ImageView ivWX = (ImageView) layout.findViewById(R.id.iv_wx);
            ImageView ivWxFriendLine = (ImageView) layout.findViewById(R.id.iv_wx_friend_line);

            // When one row is hidden, the other row's left margin is set to 0, so it has no
            // leading gap. If both flags are false, both rows are GONE and only cancel remains.
            if (!wxFriendLineShown) {
                LinearLayout.LayoutParams lpParams = (LinearLayout.LayoutParams) layoutWXFriend.getLayoutParams();
                lpParams.leftMargin = 0;
                layoutWXFriend.setLayoutParams(lpParams);
                layoutWXFriendLine.setVisibility(View.GONE);
            }
            if (!wxFriendShown) {
                LinearLayout.LayoutParams lpParams = (LinearLayout.LayoutParams) layoutWXFriendLine.getLayoutParams();
                lpParams.leftMargin = 0;
                layoutWXFriendLine.setLayoutParams(lpParams);
                layoutWXFriend.setVisibility(View.GONE);
            }
            // Dismisses before notifying; with no listener set, the tap only closes the sheet.
            ivWX.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (wxClickListener != null) {
                        wxClickListener.onClick(v);
                    }
                }
            });
            // Same order as the iv_wx handler, but it calls wxFriendClickListener.
            ivWxFriendLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (wxFriendClickListener != null) {
                        wxFriendClickListener.onClick(v);
                    }
                }
            });
            ((TextView) layout.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            // One flag controls both outside-touch and back-button cancelling.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public WxShareBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public WxShareBuilder setWxFriendShown(boolean wxFriendShown) {
            this.wxFriendShown = wxFriendShown;
            return this;
        }

        public WxShareBuilder setWxFriendLineShown(boolean wxFriendLineShown){
            this.wxFriendLineShown = wxFriendLineShown;
            return this;
        }

        /**
         * The listener stored here fires on the iv_wx_friend_line icon; setOnMomentsClickListener
         * also lands here.
         */
        public WxShareBuilder setWxFriendClickListener(View.OnClickListener wxFriendClickListener) {
            this.wxFriendClickListener = wxFriendClickListener;
            return this;
        }

        /**
         * Whatever the parameter is called, this stores wxClickListener, which fires on the iv_wx
         * icon; setOnFriendClickListener also lands here.
         */
        public WxShareBuilder setWxClickListener(View.OnClickListener wxFriendLineClickListener) {
            this.wxClickListener = wxFriendLineClickListener;
            return this;
        }

        /**
         * Alias that forwards to setWxFriendLineShown.
         */
        public WxShareBuilder setShowMoments(boolean shown) {
            return setWxFriendLineShown(shown);
        }

        /**
         * Forwards to setWxClickListener, so the listener fires on iv_wx.
         */
        public WxShareBuilder setOnFriendClickListener(View.OnClickListener listener) {
            return setWxClickListener(listener);
        }

        /**
         * Forwards to setWxFriendClickListener, so the listener fires on iv_wx_friend_line.
         */
        public WxShareBuilder setOnMomentsClickListener(View.OnClickListener listener) {
            return setWxFriendClickListener(listener);
        }
    }

}
