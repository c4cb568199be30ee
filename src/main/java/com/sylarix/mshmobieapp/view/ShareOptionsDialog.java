/*
 * Only holds a ShareDialog.Builder subclass that adds alternate setter names.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.view.View;

/**
 * 同 ShareDialog（海报/链接 + 好友/朋友圈）
 */
public class ShareOptionsDialog {

    public static class ShareOptionsDialogBuilder extends ShareDialog.Builder {

        public ShareOptionsDialogBuilder(Context context) {
            super(context);
        }

        public ShareDialog.Builder setOnFriendShareClickListener(View.OnClickListener l) {
            // Delegates to setWxFriendListener and returns its result, so chained calls continue
            // on the ShareDialog.Builder type.
            return setWxFriendListener(l);
        }

        public ShareDialog.Builder setOnTimelineShareClickListener(View.OnClickListener l) {
            return setWxTimelineListener(l);
        }
    }
}
