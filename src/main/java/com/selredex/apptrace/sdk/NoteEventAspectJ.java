/*
 * Reports clicks on handlers carrying an Event annotation from a package ending in
 * xutils.view.annotation. After such a handler runs, its first argument is taken as the clicked
 * View and a label is taken from that view's text, or from the first child TextView with non-empty
 * text when it is a ViewGroup. Only a non-empty label leads to a recordEvent call, with the label
 * as the event name and a count of 1.
 */
package com.selredex.apptrace.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class NoteEventAspectJ {


    private static final String TAG = NoteEventAspectJ.class.getName();

    /**
     * Matches execution of any method annotated with an Event annotation whose package is one
     * segment followed by xutils.view.annotation.
     */
    @Pointcut("execution(@ *.xutils.view.annotation.Event * *(..))")
    public void onClickEntryPoint() {
    }

    @After("onClickEntryPoint()")
    public void onClickAfter(final JoinPoint joinpoint) {
        data(joinpoint);
    }

    public void data(JoinPoint joinpoint) {
        if (!DclingCloudAgent.getInstance().getEventEnabled())
            return;
        try {
            Object[] args = joinpoint.getArgs();
            // A handler whose first argument is not a View, or that has no arguments, throws here;
            // the catch below swallows it and nothing is recorded.
            View someView = (View) args[0];
            String viewType = someView.getClass().getSimpleName();
            String name = null;
            if (someView instanceof View) {
                if (someView != null && someView instanceof TextView) {
                    name = ((TextView) someView).getText().toString();
                } else if (someView != null && someView instanceof EditText) {
                    name = ((EditText) someView).getText().toString();
                } else if (someView != null && someView instanceof Button) {
                    name = ((Button) someView).getText().toString();
                } else if (someView != null && someView instanceof ViewGroup) {
                    // Scans only direct children in order and stops at the first TextView with
                    // non-empty text, e.g. children [ImageView, TextView "OK"] give "OK".
                    ViewGroup viewGroup = (ViewGroup) someView;

                    name = "";
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) != null && viewGroup.getChildAt(i) instanceof TextView) {
                            name = ((TextView) viewGroup.getChildAt(i)).getText().toString();
                            if (name.length() > 0)
                                break;
                        } else
                            name = "";
                    }

                } else
                    name = "";

                try {
                    // Appends the view id to the simple class name, e.g. "Button" and 2131230 give
                    // "Button2131230".
                    viewType = viewType + someView.getId();
                } catch (Exception ex) {
                }

                HashMap<String, String> segMap = new HashMap<>();
                segMap.put("type", "click");
                if (name.length() > 0)
                    segMap.put("name", name);
                else
                    segMap.put("name", viewType);
                // Views without a text label are not recorded at all.
                if (name.length() > 0)
                    DclingCloudAgent.getInstance().recordEvent(name, segMap, 1);

            }

        } catch (Exception e) {

        }
    }


}
