/*
 * Keeps a process-wide static registry of live activities. The registry is a Stack that
 * BaseActivity pushes to in onCreate and removes from in onDestroy, plus one separate "target"
 * slot that callers set and clear by hand. currentActivity reads the newest entry and returns null
 * when the stack is empty. finishAllActivity finishes every entry and then empties the stack.
 */
package sparrow.com.sparrows.base;

import android.app.Activity;

import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Activity栈压出管理工具类
 */
public class ActivityStack {

    /**
     * A single slot, kept apart from the stack: setTagetActivity fills it only while it is null,
     * and removeTagetActivity finishes the held activity and empties the slot.
     */
    public static Activity activitying=null;
    /**
     * Kept in insertion order, so the last element is the activity added most recently.
     */
    private static Stack<Activity> activitys = new Stack<>();//Stack用来管理在运行时所有的Activity

    //得到此刻打开的Activity
    public static Activity getTagetActivity(){
        if(activitying!=null){
            return activitying;
        }else {
            return null;
        }
    }

    //设置此刻打开的Activity
    public static void setTagetActivity(Activity mActivity){
        // The first caller wins; later calls are ignored while the slot is occupied, until
        // removeTagetActivity clears it.
        if(activitying==null){
            activitying=mActivity;
        }
    }

    //删除此刻打开的Activity
    public static void removeTagetActivity(){
        if(activitying!=null){
            removeActivity(activitying);
            activitying=null;
        }
    }

    /**
     * 添加Activity
     * @param activity
     */
    public static void addActivity(Activity activity) {
        if (activity != null) {
            activitys.add(activity);
        }
    }

    /**
     * 除去Activity
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            // Stack.remove(Object) drops the first matching entry. finish() runs before the
            // removal, so the activity is closed even if it was never added.
            activitys.remove(activity);
        }
    }

    /**
     * 得到当前Activity
     * @return
     */
    public static Activity currentActivity() {
        Activity activity=null;
        try{
             // lastElement() throws NoSuchElementException on an empty stack; catching it makes
             // the method return null instead.
             activity = activitys.lastElement();
        }catch (NoSuchElementException e){
        }
        return activity;
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        // finish() does not run onDestroy inline, so removeActivity does not shrink the stack
        // during this loop and the size read once stays valid; clear() then drops every reference.
        for (int i = 0, size = activitys.size(); i < size; i++){
            if (null != activitys.get(i)) {
                activitys.get(i).finish();
            }
        }
        activitys.clear();
    }
}
