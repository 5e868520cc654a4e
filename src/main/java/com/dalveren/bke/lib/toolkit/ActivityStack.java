/*
 * Keeps a most-recent-first list of weak references to activities, so callers can find the top
 * page or finish groups of pages without keeping them alive. push inserts at the head and
 * getTopActivity reads the head. finishActivities and remove walk the list with an iterator and
 * drop entries whose activity has been collected as they go. The list is shared through the lazily
 * created singleton.
 */
package com.dalveren.bke.lib.toolkit;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 管理Activity对象的堆栈，引入WeakReference，拒绝内存泄露
 *
 */
public class ActivityStack {
    /**
     * Written once under the class lock; volatile makes the double-checked read in getInstance see
     * a fully built stack.
     */
    public volatile static ActivityStack instance;
    public LinkedList<WeakReference<Activity>> activities;

    public ActivityStack() {
        activities = new LinkedList<>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activity == null) {
            return;
        }
        // Index 0 is always the newest push, which is the entry getTopActivity reads.
        activities.add(0, new WeakReference<>(activity));
    }

    public void removeOthers(Activity activity) {
        finishActivities(activity, false);
    }

    public Activity getTopActivity() {
        if (activities.size() > 0) {
            if (activities.get(0) != null) {
                // Can still be null when the newest activity has been collected, since cleared
                // entries are only pruned by finishActivities and remove.
                return activities.get(0).get();
            }
        }
        return null;
    }

    public boolean isEmpty() {
        if (activities == null) {
            return true;
        }
        // Cleared references are counted too, so this can be false when no live activity remains.
        return activities.size() <= 0;
    }

    /**
     * 结束栈内与指定页面不同类的页面；exceptSelf 为 true 时同类页面也一并结束
     *
     * @param activity   参照页面
     * @param exceptSelf 是否同时结束与参照页面同类的页面
     */
    public void finishActivities(Activity activity, boolean exceptSelf) {
        // getCanonicalName is null for anonymous and local classes, so such a reference page
        // finishes nothing.
        if (activity == null || activity.getClass().getCanonicalName() == null) {
            return;
        }
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakRef = iterator.next();
            if(weakRef != null && weakRef.get() != null) {

                Activity existingActivity = weakRef.get();

                // An entry whose class has no canonical name never equals the reference name, so
                // it is finished.
                if (!activity.getClass().getCanonicalName()
                        .equals(existingActivity.getClass().getCanonicalName())) {
                    iterator.remove();
                    existingActivity.finish();
                } else if (exceptSelf) {
                    iterator.remove();
                    existingActivity.finish();
                }
            } else {
                // Entries whose activity has been collected are pruned here.
                iterator.remove();
            }
        }
    }

    /**
     * 从栈中移除该Activity的引用，并清理已回收的引用
     */
    public void remove(Activity activity) {
        if(activity == null){
            return;
        }
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> weakRef = iterator.next();
            if (weakRef == null || weakRef.get() == null) {
                iterator.remove();
                continue;
            }

            Activity activity1 = weakRef.get();
            // Compares identity and stops at the first match, so cleared entries after it are left
            // in place.
            if(activity1 == activity){
                iterator.remove();
                break;
            }
        }


    }


}
