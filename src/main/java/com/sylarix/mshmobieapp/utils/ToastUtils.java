/*
 * Shows centered toasts. Three methods build them from one custom layout that is inflated once and
 * reused; a fourth reuses a single system toast, so repeated messages share it. The custom methods
 * differ only in whether the warning icon shows and how the duration is chosen. The one-line
 * methods at the end map other names onto these.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.msinsurance.R;

public class ToastUtils {
    /**
     * Only showSingleToast uses this field; the custom methods create a local Toast that shadows
     * it.
     */
    public static Toast toast;
    /**
     * Inflated on first use with the application context and shared by all custom toasts, so every
     * call must reset its icon, text and layout before showing it.
     */
    public static View toastView;
    /**
     * Half the screen width, created together with toastView; on a 1080-pixel-wide screen the text
     * area is 540 pixels wide.
     */
    public static LinearLayout.LayoutParams layoutParams;

    public static void showWarnToast(String msg, int time) {
        if (toastView == null) {
            LayoutInflater inflater = (LayoutInflater) APPApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(R.layout.toast_customer_view, null);
            // The int cast truncates, so an odd width such as 1081 gives 540.
            layoutParams = new LinearLayout.LayoutParams((int) ((double) AppUtils.getScreenWidth(APPApplication.getAppContext()) * 0.5), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        View view = toastView.findViewById(R.id.iv_warn);
        // Because the view is shared, visibility must be set on every call; showToast and
        // showShortToast hide the icon again.
        view.setVisibility(View.VISIBLE);
        TextView textView = (TextView) toastView.findViewById(R.id.tv_content);
        textView.setText(msg);
        // Messages longer than 8 characters get the fixed half-screen width so they wrap; shorter
        // ones, such as a 5-character text, use wrap_content.
        if(msg.length()>8){
            textView.setLayoutParams(layoutParams);
        }else {
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Each call wraps the shared view in a new Toast. The time argument goes straight to
        // setDuration, which takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast toast = new Toast(APPApplication.getAppContext());
        toast.setView(toastView);
        toast.setDuration(time);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(String msg, int time) {
        if (toastView == null) {
            LayoutInflater inflater = (LayoutInflater) APPApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(R.layout.toast_customer_view, null);
            layoutParams = new LinearLayout.LayoutParams((int) ((double) AppUtils.getScreenWidth(APPApplication.getAppContext()) * 0.5), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        View view = toastView.findViewById(R.id.iv_warn);
        // Hides the icon that showWarnToast may have left visible on the shared view.
        view.setVisibility(View.GONE);
        TextView textView = (TextView) toastView.findViewById(R.id.tv_content);
        textView.setText(msg);
        if(msg.length()>8){
            textView.setLayoutParams(layoutParams);
        }else {
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        Toast toast = new Toast(APPApplication.getAppContext());
        toast.setView(toastView);
        toast.setDuration(time);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToast(String msg) {
        if (toastView == null) {
            LayoutInflater inflater = (LayoutInflater) APPApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(R.layout.toast_customer_view, null);
            layoutParams = new LinearLayout.LayoutParams((int) ((double) AppUtils.getScreenWidth(APPApplication.getAppContext()) * 0.5), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        View view = toastView.findViewById(R.id.iv_warn);
        view.setVisibility(View.GONE);
        TextView textView = (TextView) toastView.findViewById(R.id.tv_content);
        textView.setText(msg);
        if(msg.length()>8){
            textView.setLayoutParams(layoutParams);
        }else {
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        Toast toast = new Toast(APPApplication.getAppContext());
        toast.setView(toastView);
        // Same as showToast, but the duration is fixed to short.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showSingleToast(String message) {
        // Created on first use; later calls only update the text and duration of the same toast,
        // so consecutive messages reuse one toast instead of creating new ones.
        if (toast == null) {
            toast = Toast.makeText(APPApplication.getAppContext(), message, Toast.LENGTH_SHORT);
            toast.setText(message);
            toast.show();
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(message);
            toast.show();
        }
    }

    /**
     * show, showCustomerToast, showMessage and showSuccess hide the warning icon, while showError
     * and showErrorShort show it.
     */
    public static void show(String msg, int time) { showToast(msg, time); }
    public static void showCustomerToast(String msg, int time) { showToast(msg, time); }
    public static void showMessage(String msg) { showShortToast(msg); }
    public static void showSuccess(String msg) { showShortToast(msg); }
    public static void showError(String msg) { showWarnToast(msg, Toast.LENGTH_SHORT); }
    public static void showErrorShort(String msg, int time) { showWarnToast(msg, time); }
}
