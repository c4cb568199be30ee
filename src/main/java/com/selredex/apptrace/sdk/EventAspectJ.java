/*
 * Traces user interaction events by weaving advice into the app's click, item-click, long-click
 * and checked-change listener methods. Each Before advice stores the call's start time in
 * time_click, keyed by the listener object. The matching After advice takes a label from the View
 * argument: the View's own text, or the text of a suitable child. It then hands a "click" map to
 * sendData. sendData adds the elapsed time, records the event through DclingCloudAgent and removes
 * the stored start. All advice does nothing while event tracking is off and swallows its own
 * exceptions.
 */
package com.selredex.apptrace.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class EventAspectJ {
    private static final String TAG = EventAspectJ.class.getName();
    /**
     * Start time in milliseconds of the listener call in progress, keyed by the listener object
     * from getTarget(). Before advice writes it and sendData reads and removes it. Because the key
     * is the listener, a re-entrant call on the same listener overwrites the earlier start.
     */
    private ConcurrentHashMap<Object, Long> time_click = new ConcurrentHashMap();

    /**
     * Matches execution of onClick in any implementation of View.OnClickListener, so the advice
     * runs inside the listener body itself and not at its call sites.
     */
    @Pointcut("execution(* android.view.View.OnClickListener+.onClick(..))")
    public void onClickEntryPoint() {
    }

    @Pointcut("execution(* android.widget.AdapterView.OnItemClickListener+.onItemClick(..))")
    public void onItemClickEntryPoint() {
    }

    @Pointcut("execution(* android.view.View.OnLongClickListener+.onLongClick(..))")
    public void onLongClick() {
    }

    /**
     * The wildcard covers any OnCheckedChangeListener nested in an android.widget class, such as
     * those of CompoundButton and RadioGroup, whose argument lists differ.
     */
    @Pointcut("execution(* android.widget.*.OnCheckedChangeListener+.onCheckedChanged(..))")
    public void onCheckedChanged() {
    }

    @Before("onClickEntryPoint()")
    public void onClickBefore(JoinPoint joinPoint) {
        if (DclingCloudAgent.getInstance().getEventEnabled()) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                Object target = joinPoint.getTarget();
                // Exceptions are swallowed here so that timing does not disturb the listener call.
                time_click.put(target, Long.valueOf(currentTimeMillis));
            } catch (Exception e) {
            }
        }
    }

    @After("onClickEntryPoint()")
    public void onClickAfter(JoinPoint joinPoint) {
        data(joinPoint);
    }

    @Before("onItemClickEntryPoint()")
    public void onItemClickBefore(JoinPoint joinPoint) {
        if (DclingCloudAgent.getInstance().getEventEnabled()) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                Object target = joinPoint.getTarget();
                time_click.put(target, Long.valueOf(currentTimeMillis));
            } catch (Exception e) {
            }
        }
    }

    @After("onItemClickEntryPoint()")
    public void onItemClickAfter(JoinPoint joinPoint) {
        data(joinPoint);
    }

    @Before("onLongClick()")
    public void onLongClickBefore(JoinPoint joinPoint) {
        if (DclingCloudAgent.getInstance().getEventEnabled()) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                Object target = joinPoint.getTarget();
                time_click.put(target, Long.valueOf(currentTimeMillis));
            } catch (Exception e) {
            }
        }
    }

    @After("onLongClick()")
    public void onLongClickAfter(JoinPoint joinPoint) {
        data(joinPoint);
    }

    /**
     * Sets response_time to end minus the stored start; for example, a start of 1000 and an end of
     * 1250 give "250". It then records the event under the label text with a count of 1. With no
     * stored start, the unboxing throws and is swallowed, so the event is sent without
     * response_time.
     */
    private void sendData(String str, List<String> list, Object obj, long currentTimeMillis, HashMap<String, String> hashMap,
                          String str2, String str3, String str4) {
        if (obj != null) {
            try {
                hashMap.put("response_time", (currentTimeMillis - ((Long) time_click.get(obj)).longValue()) + "");
            } catch (Exception e) {
            }
            try {
                // Only views with non-empty label text produce an event. The map entry is removed
                // in either case unless recordEvent throws.
                if (str2.length() > 0) {
                    DclingCloudAgent.getInstance().recordEvent(str2, hashMap, 1);
                }
                time_click.remove(obj);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Shared After-advice body for click, item-click and long-click. A single argument is taken as
     * the clicked View, as in onClick and onLongClick. With more arguments the second one is used,
     * which is the item view of onItemClick(parent, view, position, id). Other argument shapes
     * send nothing and leave the start time in the map until the next Before on that listener
     * overwrites it.
     */
    public void data(JoinPoint joinPoint) {
        if (DclingCloudAgent.getInstance().getEventEnabled()) {
            try {
                List<String> arrayList = new ArrayList();
                long currentTimeMillis = System.currentTimeMillis();
                Object[] args = joinPoint.getArgs();
                Object target = joinPoint.getTarget();
                String string = PrefUtils.getString(DclingCloudAgent.getContext(), "EVENT_BIND", null);
                if (args != null && args.length == 1) {
                    if (args[0] instanceof View) {
                        View view = (View) args[0];
                        // The id is kept as text; for example, 42 becomes "42".
                        String str = "" + view.getId();
                        String simpleName = args[0].getClass().getSimpleName();
                        String str2;
                        // Label text is a TextView's own text. For a ViewGroup it is the first
                        // direct child TextView with non-empty text; deeper descendants are not
                        // searched. Any other view gives an empty label.
                        if (view == null || !(view instanceof TextView)) {
                            if (view == null || !(view instanceof ViewGroup)) {
                                str2 = "";
                            } else {
                                ViewGroup viewGroup = (ViewGroup) view;
                                str2 = "";
                                // For a LinearLayout holding an ImageView, an empty TextView and a
                                // TextView reading "Buy", the loop passes over the first two and
                                // stops at "Buy".
                                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                    if (viewGroup.getChildAt(i) != null && (viewGroup.getChildAt(i) instanceof TextView)) {
                                        str2 = ((TextView) viewGroup.getChildAt(i)).getText().toString();
                                        if (str2.length() > 0) {
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            str2 = ((TextView) view).getText().toString();
                        }
                        // Fallback name is the class simple name plus the id; for example, a
                        // Button with id 42 gives "Button42".
                        String local = simpleName;
                        try {
                            local = simpleName + view.getId();
                        } catch (Exception e) {
                        }
                        simpleName = local;
                        HashMap<String, String> hashMap = new HashMap();
                        hashMap.put("type", "click");
                        // The label text is preferred as the name, and the class-plus-id form is
                        // used when no text was found.
                        if (str2.length() > 0) {
                            hashMap.put("name", str2);
                        } else {
                            hashMap.put("name", simpleName);
                        }
                        sendData(string, arrayList, target, currentTimeMillis, hashMap, str2, simpleName, str);
                    }
                } else if (args != null && args.length > 1 && (args[1] instanceof View)) {
                    View view = (View) args[1];
                    String str = "" + view.getId();
                    String simpleName = args[1].getClass().getSimpleName();
                    String str2;
                    if (view == null || !(view instanceof TextView)) {
                        if (view == null || !(view instanceof ViewGroup)) {
                            str2 = "";
                        } else {
                            ViewGroup viewGroup = (ViewGroup) view;
                            str2 = "";
                            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                if (viewGroup.getChildAt(i) != null && (viewGroup.getChildAt(i) instanceof TextView)) {
                                    str2 = ((TextView) viewGroup.getChildAt(i)).getText().toString();
                                    if (str2.length() > 0) {
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        str2 = ((TextView) view).getText().toString();
                    }
                    String str3 = simpleName;
                    try {
                        str3 = simpleName + view.getId();
                    } catch (Exception e3) {
                    }
                    String str4 = str3;
                    HashMap<String, String> hashMap = new HashMap();
                    hashMap.put("type", "click");
                    if (str2.length() > 0) {
                        hashMap.put("name", str2);
                    } else {
                        hashMap.put("name", str4);
                    }
                    sendData(string, arrayList, target, currentTimeMillis, hashMap, str2, str4, str);
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Unlike data, this walks every argument and reports each View it finds. For CompoundButton
     * listeners the button is itself a TextView, so its text is the label. For a RadioGroup, the
     * second argument is taken as the checked id when it is an Integer, and the label is the text
     * of the direct child with that id.
     */
    @After("onCheckedChanged()")
    public void onCheckedChangedAfter(JoinPoint joinPoint) {
        if (DclingCloudAgent.getInstance().getEventEnabled()) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                List<String> arrayList = new ArrayList();
                Object[] args = joinPoint.getArgs();
                Object target = joinPoint.getTarget();
                // The name prefix is the simple name of the argument array's class, so fallback
                // names read like "Object[]42".
                String simpleName = args.getClass().getSimpleName();
                String string = PrefUtils.getString(DclingCloudAgent.getContext(), "EVENT_BIND", null);
                String str = "";
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof View) {
                        View view = (View) args[i];
                        String str2 = "" + view.getId();
                        if (view == null || !(view instanceof TextView)) {
                            if (view == null || !(view instanceof ViewGroup)) {
                                str = "";
                            } else {
                                ViewGroup viewGroup = (ViewGroup) args[i];
                                // -1 is kept when the second argument is not an Integer.
                                int i2 = -1;
                                if (args[1] instanceof Integer) {
                                    i2 = ((Integer) args[1]).intValue();
                                }
                                // Look for the checked child by its id
                                for (int i3 = 0; i3 < viewGroup.getChildCount(); i3++) {
                                    // Each non-matching child resets the label to empty. Only a
                                    // child whose id equals the checked id can leave text, and a
                                    // match on a child that is not a TextView also gives an empty
                                    // label.
                                    if (viewGroup.getChildAt(i3) != null && i2 == viewGroup.getChildAt(i3).getId()) {
                                        if (viewGroup.getChildAt(i3) instanceof TextView) {
                                            str = ((TextView) viewGroup.getChildAt(i3)).getText().toString();
                                        } else {
                                            str = "";
                                        }
                                        break;
                                    }
                                    str = "";
                                }
                            }
                        } else {
                            str = ((TextView) args[i]).getText().toString();
                        }
                        String str3 = simpleName;
                        try {
                            str3 = simpleName + view.getId();
                        } catch (Exception e) {
                        }
                        String str4 = str3;
                        HashMap<String, String> hashMap = new HashMap();
                        // Checked changes are reported with type "click", the same as the other
                        // listeners.
                        hashMap.put("type", "click");
                        if (str.length() > 0) {
                            hashMap.put("name", str);
                        } else {
                            hashMap.put("name", str4);
                        }
                        sendData(string, arrayList, target, currentTimeMillis, hashMap, str, str4, str2);
                    }
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Declared after its After advice, but AspectJ still runs it before the listener body, which
     * is what gives sendData a start time.
     */
    @Before("onCheckedChanged()")
    public void onCheckedChangedBefore(JoinPoint joinPoint) {
        if (DclingCloudAgent.getInstance().getEventEnabled()) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                Object target = joinPoint.getTarget();
                time_click.put(target, Long.valueOf(currentTimeMillis));
            } catch (Exception e) {
            }
        }
    }
}
