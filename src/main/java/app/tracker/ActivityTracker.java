package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Tracks activity lifecycle within the app. Maintains a stack of all active activities
 * and a stack of all started (visible) activities. Provides access to the global Application
 * context and supports listener registration for activity start/stop events.
 */
public class ActivityTracker {

    private Application application;
    private static Stack<Activity> startedStack;
    private static Stack<Activity> activityStack;
    private List<ActivityListener> listeners;

    /**
     * Listener interface for receiving activity start/stop callbacks.
     */
    public interface ActivityListener {
        void onActivityStarted(Activity activity);
        void onActivityStopped(Activity activity);
    }

    /**
     * Thread-safe singleton holder.
     */
    private static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
    }

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the global Application instance set via setApplication().
     */
    public static Application getApplication() {
        return getInstance().application;
    }

    /** The application, as a context. */
    public static Context getContext() {
        return getApplication();
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Registers an activity listener. Duplicates and null listeners are ignored.
     */
    public void addListener(ActivityListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        if (!this.listeners.contains(listener) && listener != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * Returns the top of the started activities stack, or null if empty.
     */
    public Activity getTopStartedActivity() {
        if (startedStack == null || startedStack.empty()) {
            return null;
        }
        return startedStack.lastElement();
    }

    /**
     * Pushes an activity onto the activity stack.
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Removes an activity from the activity stack.
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * Returns true if there are any started activities in the stack.
     */
    public boolean hasStartedActivity() {
        return startedStack != null ? !startedStack.isEmpty() : false;
    }

    /**
     * Called when an activity is started. Adds to the stack and notifies listeners.
     */
    public void activityStarted(Activity activity) {
        if (startedStack == null) {
            startedStack = new Stack<>();
        }
        startedStack.add(activity);
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
    }

    /**
     * Called when an activity is stopped. Removes from the stack and notifies listeners.
     */
    public void activityStopped(Activity activity) {
        if (activity != null && startedStack != null) {
            startedStack.remove(activity);
        }
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
    }
}
