/*
 * Shows a BottomShareDialog with the chosen items and maps the tapped TYPE to a WeChatShareHelper
 * call using the ShareBean's URL, title, content and icon. The four booleans only decide which
 * items are shown; the listener handles every type.
 */
package com.sylarix.mshmobieapp.utils;

import android.app.Activity;

import com.sylarix.mshmobieapp.bean.ShareBean;
import com.sylarix.mshmobieapp.view.BottomShareDialog;

/**
 * 底部分享弹窗: each shown item shares the bean's link its own way.
 */
public class DialogUtils {

    public enum TYPE {WX, WXLINE, COPYURL, SMS}

    public interface ShareTypeListener {
        void onShareTypeSelected(TYPE type);
    }

    public static void showShareDialog(final Activity activity, final ShareBean bean, boolean wx, boolean wxLine,
                                       boolean copyUrl, boolean sms) {
        new BottomShareDialog.BottomShareBuilder(activity)
                .setItemsShown(wx, wxLine, copyUrl, sms)
                .setClickListener(type -> {
                    switch (type) {
                        case WX:
                            WeChatShareHelper.shareWebPage(activity, bean.getShareUrl(), bean.getTitle(), bean.getContent(), bean.getIcon());
                            break;
                        case WXLINE:
                            WeChatShareHelper.shareWebPageToMoments(activity, bean.getShareUrl(), bean.getTitle(), bean.getContent(), bean.getIcon());
                            break;
                        case COPYURL:
                            WeChatShareHelper.copyToClipboard(bean.getShareUrl());
                            ToastUtils.showShortToast("链接已复制");
                            break;
                        // SMS is handled by default, so any unmatched type also sends the title
                        // followed directly by the share URL, with no separator and an empty
                        // recipient.
                        default:
                            WeChatShareHelper.sendSms(activity, "", bean.getTitle() + bean.getShareUrl());
                            break;
                    }
                })
                .create().show();
    }
}
