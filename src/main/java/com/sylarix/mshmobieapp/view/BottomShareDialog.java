/*
 * Builds a share sheet that slides in at the bottom of the screen, with four share rows that can
 * each be shown or hidden, and reports the tapped row to one listener as a DialogUtils.TYPE value.
 * Callers set up a BottomShareBuilder with setItemsShown, setClickListener and setCancelable, then
 * call create, which builds a new dialog on each call. Row visibility and the cancel flags are
 * read once, inside create. clickListener is read only when a row is tapped, so a listener set
 * after create still takes effect. Every row tap and the cancel button dismiss the sheet, but only
 * row taps notify the listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.DialogUtils;
import com.sylarix.msinsurance.R;

public class BottomShareDialog extends Dialog {

    public BottomShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class BottomShareBuilder {
        /**
         * Each visibility flag below starts false, so a builder that never calls setItemsShown
         * produces a sheet that shows only its cancel button.
         */
        private Context context;
        private boolean wxShown;
        private boolean wxLineShown;
        private boolean smsShown;
        private boolean copyUrlShown;
        private DialogUtils.ShareTypeListener clickListener;
        private boolean cancelable = true;

        public BottomShareBuilder(Context context) {
            this.context = context;
        }

        /**
         * Dismisses before notifying, so the sheet is already closing while the listener runs.
         * With no listener set, the tap only closes the sheet.
         */
        private void onWxClick(BottomShareDialog mDialog, View v) {
            mDialog.dismiss();
            if (clickListener != null) {
                clickListener.onShareTypeSelected(DialogUtils.TYPE.WX);
            }
        }

        /**
         * Same order as onWxClick, reporting WXLINE.
         */
        private void onWxLineClick(BottomShareDialog mDialog, View v) {
            mDialog.dismiss();
            if (clickListener != null) {
                clickListener.onShareTypeSelected(DialogUtils.TYPE.WXLINE);
            }
        }

        /**
         * Same order as onWxClick, reporting COPYURL.
         */
        private void onCopyUrlClick(BottomShareDialog mDialog, View v) {
            mDialog.dismiss();
            if (clickListener != null) {
                clickListener.onShareTypeSelected(DialogUtils.TYPE.COPYURL);
            }
        }

        /**
         * Same order as onWxClick, reporting SMS.
         */
        private void onSmsClick(BottomShareDialog mDialog, View v) {
            mDialog.dismiss();
            if (clickListener != null) {
                clickListener.onShareTypeSelected(DialogUtils.TYPE.SMS);
            }
        }

        /**
         * The window is set up before any content is added. MATCH_PARENT width, WRAP_CONTENT
         * height and BOTTOM gravity together stretch the sheet across the full screen width and
         * pin it to the bottom edge.
         */
        public BottomShareDialog create() {
            final BottomShareDialog dialog = new BottomShareDialog(context, R.style.CommonDialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            // Zeroing the decor view's padding removes the theme's inset, so the sheet reaches
            // both side edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);


            // The layout is inflated with a null parent, so the sheet's size comes from the window
            // attributes set above.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share_new, null);

            LinearLayout layoutWXFriend = (LinearLayout) layout.findViewById(R.id.ll_dbs_wx);
            LinearLayout layoutWXFriendLine = (LinearLayout) layout.findViewById(R.id.ll_dbs_line);
            LinearLayout layoutCopyUrl = (LinearLayout) layout.findViewById(R.id.ll_dbs_url);
            LinearLayout layoutSms = (LinearLayout) layout.findViewById(R.id.ll_dbs_sms);
            // GONE, rather than INVISIBLE, frees the space of hidden rows, so the visible rows
            // close up with no gaps.
            layoutWXFriend.setVisibility(wxShown ? View.VISIBLE : View.GONE);
            layoutWXFriendLine.setVisibility(wxLineShown ? View.VISIBLE : View.GONE);
            layoutCopyUrl.setVisibility(copyUrlShown ? View.VISIBLE : View.GONE);
            layoutSms.setVisibility(smsShown ? View.VISIBLE : View.GONE);

            layoutWXFriend.setOnClickListener((v) -> {
                onWxClick(dialog, v);
            });
            layoutWXFriendLine.setOnClickListener((v) -> {
                onWxLineClick(dialog, v);
            });
            layoutCopyUrl.setOnClickListener((v) -> {
                onCopyUrlClick(dialog, v);
            });
            layoutSms.setOnClickListener((v) -> {
                onSmsClick(dialog, v);
            });

            ((TextView) layout.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            // One flag controls both back-button and outside-touch cancelling.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public BottomShareBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BottomShareBuilder setClickListener(DialogUtils.ShareTypeListener mClickListener) {
            this.clickListener = mClickListener;
            return this;
        }

        /**
         * The argument order is wx, wxLine, copyUrl, sms, which is not the order of the fields.
         * For example, setItemsShown(true, false, true, false) shows only the wx and copy-URL
         * rows.
         */
        public BottomShareBuilder setItemsShown(boolean wxShown, boolean wxLineShown, boolean copyUrlShown, boolean smsShown) {
            this.wxShown = wxShown;
            this.wxLineShown = wxLineShown;
            this.copyUrlShown = copyUrlShown;
            this.smsShown = smsShown;
            return this;
        }

    }

}
