/*
 * Proxy handler that forwards each call to a fixed target and reports screen start and stop events
 * to the agent along the way. beforeInvoke reacts to method names containing "Idle" by restarting
 * the timer and reporting a start. afterInvoke reacts to names containing "Stop" or "finish" by
 * reporting a stop with the time since that start. Each hook then defers to the wrapped delegate,
 * whose result decides the replacement or the final return value.
 */
package com.selredex.apptrace.sdk;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodHandler extends MethodDelegate implements
        InvocationHandler {

    private static final String TAG = MethodHandler.class.getName();
    /**
     * Cleared when a Stop-named call is seen, and shared by all instances.
     */
    public static boolean sIsFront;
    /**
     * Start of the current timing window. It is reset on each Idle-named call and read by
     * afterInvoke to compute durations.
     */
    double startTime = Utils.currentTimestamp();
    private MethodDelegate mDelegate;
    private Object mTarget = null;

    private String CurrentActivity_ = "";
    private String LastActivity_ = "";
    private boolean LastIfFront_ = false;

    public MethodHandler(Object target, MethodDelegate delegate) {
        mTarget = target;
        mDelegate = delegate;
    }

    @Override
    public Object afterInvoke(Object target, Method method, Object[] args,
                              Object replacement, Object returnValue) {

        try {

            // "Stop" is tested first, so a name containing both words is handled as a stop.
            // Example: with startTime 1000 and an end time of 4500 in the same units, onStop
            // receives a duration of 3500.
            if (method.getName().contains("Stop")) {
                Context context = DclingCloudAgent.getContext();
                sIsFront = false;
                double endTime = Utils.currentTimestamp();
                double duration = endTime - startTime;
                String activity = Utils.getRunningActivityName(context);
                DclingCloudAgent.getInstance().onStop(activity, duration);

            } else if (method.getName().contains("finish")) {
                double endTime = Utils.currentTimestamp();
                double duration = endTime - startTime;
                DclingCloudAgent.getInstance().onStop("", duration);
            }

        } catch (Exception e) {
        }

        // Failures in reporting are swallowed, so the delegate still runs and the call's result is
        // unaffected.
        Object value = mDelegate.afterInvoke(target, method, args, replacement, returnValue);

        return value;
    }

    @Override
    public Object beforeInvoke(Object target, Method method, Object[] args) {

        try {

            Context context = DclingCloudAgent.getContext();

            if (method.getName().contains("Idle")) {

                startTime = Utils.currentTimestamp();

                String activity = Utils.getRunningActivityName(context);
                String params = "";
                // The start params are empty when GPS location tracking is on, and an empty JSON
                // object otherwise.
                if (DclingCloudAgent.getInstance().getGpsLocationTrack())
                    params = "";
                else
                    params = "{}";

                DclingCloudAgent.getInstance().onStart(activity, 0.0, params);

            }
        } catch (Exception e) {
        }


        Object value = mDelegate.beforeInvoke(target, method, args);

        return value;
    }

    /**
     * Synchronized so the before, call and after steps and startTime updates do not interleave
     * across threads. The receiver is ignored and calls go to mTarget. A target exception
     * propagates as the original exception, skipping afterInvoke.
     */
    @Override
    public synchronized Object invoke(Object receiver, Method method,
                                      Object[] args)
            throws Throwable {

        Object replacementReturn = beforeInvoke(mTarget, method, args);
        Object returnValue = null;
        // A non-null replacement from beforeInvoke skips the real call, and afterInvoke then
        // receives a null return value.
        if (replacementReturn == null) {
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            try {
                returnValue = method.invoke(mTarget, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        Object ret = afterInvoke(mTarget, method, args, replacementReturn,
                returnValue);
        return ret;

    }
}
