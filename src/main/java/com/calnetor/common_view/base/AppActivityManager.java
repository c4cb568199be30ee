/*
 * Tracks live activities in creation order in one enum instance, with the oldest at the head and
 * the newest at the tail. BaseActivity adds itself in onCreate and removes itself in onDestroy, so
 * the list holds activities that are between those two calls. Queries count or find entries by
 * class, and the finish helpers walk from the oldest entry. Through the system ActivityManager it
 * also checks whether a named process has left the foreground.
 */
package com.calnetor.common_view.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理类, 不要随意修改其中方法
 */
public enum AppActivityManager {
    INSTANCE;

    /**
     * Calling finish on an entry does not remove it here; it leaves the list when removeActivity
     * runs.
     */
    protected LinkedList<Activity> activityList = new LinkedList<Activity>();

    /**
     * 移除activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 加入Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        activityList.addLast(activity);
    }

    /**
     * 获取最后一个Activivty
     *
     * @return
     */
    public Activity getLastActivity() {
        // Throws NoSuchElementException when the list is empty.
        return activityList.getLast();
    }

    /**
     * 获取当前Activity栈中元素个数
     *
     * @return
     */
    public int getActivityCount() {
        return activityList.size();
    }

    /**
     * 获取当前Activity栈中指定类的元素个数
     *
     * @return
     */
    public int getActivityCount(Class<? extends Activity> _class) {
        int n = 0;
        // A null class or an empty list gives 0.
        if (!activityList.isEmpty() && (_class != null)) {
            Iterator<Activity> ir = activityList.iterator();
            while (ir.hasNext()) {
                Activity _activity = ir.next();
                // Matches by simple name, so same-named classes from different packages both
                // count, while subclasses of _class do not.
                if (_activity.getClass().getSimpleName().equals(_class.getSimpleName())) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * 根据application基类finish到某activity
     * @param _class
     */
    public void finishToApBaseAppointActivity(Class<? extends Activity> _class) {
        if (_class != null) {
            Iterator<Activity> ir = activityList.iterator();
            // Walks from the oldest entry. Example: with list [A, B, C, B] and class B, A is
            // finished, then the first B, and the loop stops, leaving C and the second B
            // untouched.
            while (ir.hasNext()) {
                Activity _activity = ir.next();
                if (_activity.getClass().getName().equals(_class.getName())) {
                    _activity.finish();
                    break;
                } else {
                    // Entries already finishing are skipped, but the matched entry is finished
                    // either way.
                    if (!_activity.isFinishing()) {
                        _activity.finish();
                    }
                }
            }
        }
    }

    /**
     * 检查指定Activity是否已经存在于栈中，bFinish为true时将其finish
     * @param _class
     * @param bFinish
     */
    public boolean checkActivityExists(Class<? extends Activity> _class, boolean bFinish) {
        boolean bExist = false;
        if (_class != null) {
            Iterator<Activity> ir = activityList.iterator();
            while (ir.hasNext()) {
                Activity _activity = ir.next();
                // Compares full class names and stops at the first match, so when bFinish is true
                // only that one instance is finished.
                if (_activity.getClass().getName().equals(_class.getName())) {
                    if (bFinish) {
                        _activity.finish();
                    }
                    bExist = true;
                    break;
                }
            }
        }
        return bExist;
    }

    /**
     * 删除activity栈中所有activity
     */
    public void finishAllActivity() {
        // Finished activities stay in the list until their onDestroy removes them.
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 判断指定程序是否已切到后台
     *
     * @return
     */
    public boolean isApplicationBroughtToBackgroundByTask(String packageName, Context context) {
        //packageName就是当前应用的包名
        if (context != null && packageName != null && !packageName.isEmpty()) {
            //通过getSystemService获取ActivityManager 对象
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            //获得正在运行的进程
            List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager.getRunningAppProcesses();
            // Only the process named packageName is checked. True only when it is not in the
            // foreground. Null context or an empty package name gives false.
            if (processList != null) {
                //根据包名找到当前应用的进程
                for (ActivityManager.RunningAppProcessInfo process : processList) {
                    if (packageName.equals(process.processName)) {
                        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
        }
        return false;
    }

}
