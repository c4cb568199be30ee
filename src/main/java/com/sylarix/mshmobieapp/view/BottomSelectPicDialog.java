/*
 * A bottom sheet offering camera, album, optional file and cancel rows. PicSelectBuilder gathers
 * the flags and click listeners. create inflates the layout, binds each row so a tap dismisses the
 * dialog before calling its listener, and sizes the window full width at the bottom. All setters
 * must be called before create, because create reads the fields once and the dialog keeps no link
 * to the builder.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylarix.msinsurance.R;

/**
 * 底部选择框：拍照、从相册选择、选择文件、取消
 */
public class BottomSelectPicDialog extends Dialog {

    /**
     * Direct construction skips the layout and window setup that create performs.
     */
    public BottomSelectPicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PicSelectBuilder {
        private Context context;
        /**
         * Defaults to true: back and outside taps close the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        /**
         * Defaults to false: the file row stays hidden unless requested.
         */
        private boolean showFile = false;
        /**
         * Listeners may be null; the row then only dismisses the dialog.
         */
        private View.OnClickListener cameraListener;
        private View.OnClickListener albumListener;
        private View.OnClickListener fileListener;
        private View.OnClickListener cancelListener;

        public PicSelectBuilder(Context context) {
            this.context = context;
        }

        public BottomSelectPicDialog create() {
            final BottomSelectPicDialog dialog = new BottomSelectPicDialog(context, R.style.CommonDialog);
            // The window is adjusted before content is set. Full width overrides the theme's
            // dialog width, and bottom gravity anchors the sheet to the screen edge.
            Window w = dialog.getWindow();
            w.setWindowAnimations(R.style.Animation_Bottom_out);
            WindowManager.LayoutParams layoutParams = w.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(layoutParams);
            w.setGravity(Gravity.BOTTOM);

            // Inflating with a null root drops the layout root's own params, so the window
            // attributes above decide the width.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select_pic, null);
            bind(dialog, view.findViewById(R.id.tv_camera), cameraListener);
            bind(dialog, view.findViewById(R.id.tv_album), albumListener);
            bind(dialog, view.findViewById(R.id.tv_file), fileListener);
            bind(dialog, view.findViewById(R.id.tv_cancel), cancelListener);
            // showFile controls only visibility; the file row is bound either way.
            view.findViewById(R.id.tv_file).setVisibility(showFile ? View.VISIBLE : View.GONE);

            dialog.setContentView(view);
            // Both calls use the same flag, so outside taps and the back key are enabled or
            // disabled together.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * 点击先关闭对话框，再回调
         */
        private void bind(final Dialog dialog, View item, final View.OnClickListener listener) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // the camera or another screen starts from a closed sheet.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }

        public PicSelectBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PicSelectBuilder setShowFile(boolean showFile) {
            this.showFile = showFile;
            return this;
        }

        public PicSelectBuilder setCameraListener(View.OnClickListener listener) {
            this.cameraListener = listener;
            return this;
        }

        public PicSelectBuilder setAlbumListener(View.OnClickListener listener) {
            this.albumListener = listener;
            return this;
        }

        public PicSelectBuilder setFileListener(View.OnClickListener listener) {
            this.fileListener = listener;
            return this;
        }

        public PicSelectBuilder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * The setOn…Listener methods and setShowFileOption are aliases of the setters above, with
         * identical effect.
         */
        public PicSelectBuilder setShowFileOption(boolean showFile) {
            return setShowFile(showFile);
        }

        public PicSelectBuilder setOnCameraClickListener(View.OnClickListener listener) {
            return setCameraListener(listener);
        }

        public PicSelectBuilder setOnAlbumClickListener(View.OnClickListener listener) {
            return setAlbumListener(listener);
        }

        public PicSelectBuilder setOnFileClickListener(View.OnClickListener listener) {
            return setFileListener(listener);
        }

        public PicSelectBuilder setOnCancelClickListener(View.OnClickListener listener) {
            return setCancelListener(listener);
        }
    }
}
