/*
 * Builds a full-width share sheet anchored to the bottom of the screen, with two tappable icons
 * and a cancel label. The Builder collects a cancel flag, a flag for the second option and two
 * click listeners. create() then configures the window, inflates the layout and wires each icon to
 * dismiss the dialog before forwarding the click. It also applies the cancel flag to both outside
 * touches and the back key. create() does not show the dialog; the caller must call show() on the
 * returned instance.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.msinsurance.R;

public class ButtomShareDialog extends Dialog {

    public ButtomShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;

        /**
         * Optional; when it is null, tapping the first icon only closes the sheet.
         */
        private View.OnClickListener wxListener;
        private View.OnClickListener wxFriendLineListener;

        private boolean canCancel = true;
        /**
         * When false, create() hides the second option's container and sets the first option's
         * left margin to zero, so the remaining icon keeps no leftover spacing.
         */
        private boolean showWxFriendLine = true;
        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setShowWxFriendLine(boolean showWxFriendLine){
            this.showWxFriendLine = showWxFriendLine;
            return this;
        }

        public Builder setWxListener(View.OnClickListener wxListener){
            this.wxListener = wxListener;
            return this;
        }

        public Builder setWxFriendLineListener(View.OnClickListener wxFriendLineListener){
            this.wxFriendLineListener = wxFriendLineListener;
            return this;
        }

        public ButtomShareDialog create() {
            final ButtomShareDialog dialog = new ButtomShareDialog(mContext, R.style.CommonDialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            // Clearing the decor view padding lets the MATCH_PARENT width below reach the window
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();

            // Specify the dialog width
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            // set the custom dialog components - text, image and button
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.dialog_bottom_share, null);

            LinearLayout layoutWxFriend = (LinearLayout) layout.findViewById(R.id.layout_wx_friend);
            LinearLayout layoutWxFriendLine = (LinearLayout) layout.findViewById(R.id.layout_wx_friend_line);

            ImageView ivWx = (ImageView) layout.findViewById(R.id.iv_wx);
            ImageView ivWxFriendLine = (ImageView) layout.findViewById(R.id.iv_wx_friend_line);

            if (!showWxFriendLine){
                // The cast requires layout_wx_friend to sit directly inside a LinearLayout;
                // otherwise its layout params are of another type and this throws
                // ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutWxFriend.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutWxFriend.setLayoutParams(layoutParams);
                layoutWxFriendLine.setVisibility(View.GONE);
            }

            ivWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so it closes even if the
                    // listener throws or opens another screen. The listener field is read at click
                    // time, so a value set on the Builder after create() still takes effect.
                    dialog.dismiss();
                    if (wxListener != null){
                        wxListener.onClick(v);
                    }
                }
            });

            ivWxFriendLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (wxFriendLineListener != null){
                        wxFriendLineListener.onClick(v);
                    }
                }
            });

            TextView btnCancel = (TextView) layout.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // create the custom dialog
            dialog.setContentView(layout);
            // One flag drives both calls, so the sheet can be closed by both an outside touch and
            // the back key, or by neither.
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);
            return dialog;
        }
    }
}
