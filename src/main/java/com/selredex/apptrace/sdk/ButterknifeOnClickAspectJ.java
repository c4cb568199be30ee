/*
 * Records a click event after each method annotated with ButterKnife's @OnClick runs, as long as
 * event tracking is on and the first argument is a View. The label is the view's own text for a
 * TextView, or for a ViewGroup the text of the first direct TextView child with non-empty text.
 * recordEvent is only called when that label is non-empty, with a map holding type "click" and the
 * label as name. Any exception is swallowed, so tracking never disturbs the click handler.
 */
package com.selredex.apptrace.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 记录ButterKnife @OnClick 方法的点击事件.
 */
@Aspect
public class ButterknifeOnClickAspectJ {
    private static final String TAG = "com.selredex.apptrace.sdk.ButterknifeOnClickAspectJ";

    @Pointcut("execution(@ butterknife.OnClick * *(..))")
    public void onClickEntryPoint() {
    }

    /**
     * Runs after the annotated method returns, so the event is recorded only if the handler did
     * not throw.
     */
    @After("onClickEntryPoint()")
    public void onClickAfter(JoinPoint joinPoint) {
        data(joinPoint);
    } 

    public void data(JoinPoint joinPoint) {
        try {
            if(!DclingCloudAgent.getInstance().getEventEnabled()){
                return;
            }
            Object[] args = joinPoint.getArgs();
            if (args != null && args.length > 0 && args[0] instanceof View) {
                View view = (View) args[0];
                String className = args[0].getClass().getSimpleName();
                String text = "";
                // A Button counts here too, since it extends TextView.
                if (view != null && view instanceof TextView) {
                    text = ((TextView) view).getText().toString();
                } else if(view != null && view instanceof ViewGroup){
                    ViewGroup viewGroup = (ViewGroup)view;
                    int count = viewGroup.getChildCount();
                    // Only direct children are inspected. A non-TextView child or an empty
                    // TextView leaves text empty, so the scan ends with either the first non-empty
                    // TextView text or an empty string.
                    for (int i = 0;i < count ; i++)
                    {
                        if(viewGroup.getChildAt(i) != null && viewGroup.getChildAt(i) instanceof TextView)
                        {
                            text = ((TextView)viewGroup.getChildAt(i)).getText().toString();
                            if (text.length() > 0)
                            {
                                break;
                            }
                        }
                        else {
                            text = "";
                        }
                    }
                }else
                {
                    text = "";
                }
                int id = 0;
                try {
                    id = view.getId();
                    // The fallback name is the simple class name with the view id appended. For
                    // example, a Button with id 2131230800 gives "Button2131230800".
                    className = className + id;
                } catch (Exception ex) {

                }
                HashMap<String, String> keyValues = new HashMap<String, String>();
                keyValues.put("type", "click");
                if (text.length() > 0) {
                    keyValues.put("name", text);
                } else {
                    keyValues.put("name", className);
                }
                // With no visible text, nothing is recorded.
                if (text.length() > 0) {
                    DclingCloudAgent.getInstance().recordEvent(text, keyValues, 1);
                }
            }
        } catch (Exception ex) {

        }
    }

}
