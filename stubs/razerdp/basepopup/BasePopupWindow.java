// Stand-in for razerdp's BasePopupWindow (library not served): a popup bound to a dialog's context, with the content-view hook.
package razerdp.basepopup;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow {
    private final PopupWindow popupWindow;

    /** Without a dialog there is no context, so nothing can be shown. */
    public BasePopupWindow(Dialog dialog) {
        popupWindow = dialog == null ? null : new PopupWindow(dialog.getContext());
    }

    /** Called with the content view once it is created. */
    public void onViewCreated(View contentView) {
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
