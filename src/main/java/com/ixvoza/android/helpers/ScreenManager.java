package com.ixvoza.android.helpers;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.a.a.m;
import com.google.gson.Gson;
import com.ixvoza.android.R;
import com.ixvoza.android.components.DetailActivityMarker;
import com.ixvoza.android.concurrent.PriorityThreadFactory;
import com.ixvoza.android.config.SessionManager;
import com.ixvoza.android.pojo.UserProfile;
import com.ixvoza.android.pojo.gui.GuiElement;
import com.ixvoza.android.ui.activities.MainActivity;
import com.ixvoza.android.ui.animatedstack.AnimatedStackRootLayout;
import com.ixvoza.android.ui.screens.DashboardScreen;
import com.ixvoza.android.ui.screens.HomeScreen;
import com.ixvoza.android.ui.views.elements.DismissibleView;
import com.ixvoza.android.ui.views.detail.DetailErrorHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.acra.ACRA;

/**
 * Singleton which returns/manages/instantiates screens.
 *
*/
public class ScreenManager {

    /** the screen currently being shown. */
    private DashboardScreen currentScreen;
    
    /** The singleton instance of this class. */
    private static ScreenManager instance;
    
    /** The activity. */
    private MainActivity activity;
    
    /** A stack for all the screens that should be instantiated. */
    private Stack<ScreenInfo> screenStack;

    /** The executor for tracking tasks. */
    private ExecutorService trackingExecutor = Executors.newSingleThreadExecutor();
    
    /**
     * The last path sent by trackPath. It is reported as previousPagename in tracking params and
     * is updated only after a path's own params have been built.
     */
    private String previousPageName;
    
    private int navigationCount = 0;
    
    /**
     * Instantiates a new screen manager.
     */
    private ScreenManager() {
    }
    
    public void incrementNavigationCount() {
        navigationCount++;
    }
    
    /** Single-thread pool for background work. */
    ExecutorService threadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(Executors.defaultThreadFactory(), Thread.NORM_PRIORITY));

    
    /**
     * Gets the single instance of ScreenManager.
     *
     * @return single instance of ScreenManager
     */
    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }

        return instance;
    }
    
    /* (non-Javadoc)
     * Overridden to make cloning of this singleton impossible.
     *  @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Throwing here keeps a second copy of the singleton from being made through clone.
        throw new CloneNotSupportedException("Cloning of this singleton is not supported.");
    }
    
    public void pauseCurrentScreen() {
        if (currentScreen != null) {
            currentScreen.pauseScreen();
            currentScreen.setAnimatedIn(false);
        }
    }
    
    public void resumeCurrentScreen() {
        if (currentScreen != null) {
            currentScreen.resumeScreen();
            currentScreen.setAnimatedIn(true);
        }
    }

    /**
     * Restart with state.
     *
     * @param savedInstanceState the saved instance state
     * @param firstScreen the first screen
     */
    public void restoreState(MainActivity mainActivity, Bundle savedInstanceState, Class firstScreen, String firstScreenName) {
        // The activity must be set first, because instantiateScreen, showScreen and trackPath all
        // use it.
        this.activity = mainActivity;
        
        m.a(this.getActivity().getApplicationContext());

        // The stack is replaced on every restore, so entries from an earlier activity are dropped.
        screenStack = new Stack<>();

        // Here we check if the activity is new (no parameters) or if it is being re-created with a saved stack.
        if (savedInstanceState == null || !savedInstanceState.containsKey("saved_viewstack")) {

            // For first-instances we push the first screen.
            createAndShowScreen(firstScreen, firstScreenName, null);
            
        } else {
            // Restore our view stack.
            AbstractList<ScreenInfo> oldScreenStack = savedInstanceState.getParcelableArrayList("saved_viewstack");
            
            // A missing or empty saved stack falls back to the same path as a fresh start.
            if (oldScreenStack != null && !oldScreenStack.isEmpty())
            {
                // This should be a non-empty stack and we copy all elements.
                for (ScreenInfo wrapper : oldScreenStack) {
                    // Entries are copied bottom to top, so index size - 1 is the top-most screen.
                    screenStack.add(wrapper);
                }
    
                // Instead of instantiating the whole stack, start right away with the top-most screen.
                ScreenInfo topWrapper = oldScreenStack.get(oldScreenStack.size() - 1);
                // Only the top screen is instantiated. Lower entries remain ScreenInfo objects
                // with their saved Bundles until they are navigated back to.
                DashboardScreen newTopScreen = instantiateScreen(topWrapper.screenClass, topWrapper.state, null);

                // showRootScreen does not push onto the stack, because the top entry was already
                // copied in above; showScreen would push a duplicate.
                showRootScreen(newTopScreen);
                newTopScreen.loadData();
    
                // The detail stack is not restored while the external browser is active.
                boolean browserActive = topWrapper.state.containsKey("bundle_external_browser_active") && topWrapper.state.getBoolean("bundle_external_browser_active");

                // The detail stack is restored only when one was saved and the external browser
                // flag is not set.
                if (savedInstanceState.containsKey("detail_stack_info") && !browserActive) {
                    Bundle stackInfo = savedInstanceState.getBundle("detail_stack_info");
                    newTopScreen.restoreDetailStack(stackInfo.getString(AnimatedStackRootLayout.topElementNameKey), stackInfo);
                }
                
                // Check whether we should force the user to the dashboard screen.
                if (topWrapper.state.containsKey("force_dashboard") && topWrapper.state.getBoolean("force_dashboard")) {
                    ((HomeScreen)newTopScreen).setForcedToDashboard(true);
                    // The refresh comes after the flag is set so the screen redraws in its
                    // forced-dashboard mode.
                    newTopScreen.refresh();
                }
            } else {
                createAndShowScreen(firstScreen, firstScreenName, null);
            }
        }
    }
    
    public ExecutorService getThreadPool() {
        return this.threadPool;
    }
    
    /**
     * Saves the current state of the Screen Manager
     *
     * @param outState the saved instance state
     */
    public void saveState(Bundle outState) {
        // The top entry's state is overwritten with the live screen state before saving. This
        // requires a non-empty stack and a non-null currentScreen.
        screenStack.peek().state = currentScreen.getState();
        
        AnimatedStackRootLayout detailStack = currentScreen.getDetailStack();
        
        if (detailStack != null) {
            Bundle detailStackInfo = detailStack.getSaveState();
            
            if (detailStackInfo != null) {
                outState.putBundle("detail_stack_info", detailStackInfo);
            }
        }

        // The Stack itself is stored; restoreState reads it back as an AbstractList, which Stack
        // satisfies.
        outState.putParcelableArrayList("saved_viewstack", new ArrayList<>(screenStack));
    }
    
    
    /**
     * Show a specific screen.
     *
     * @param screen the screen to show
     * @return the Dashboard screen the ScreenManager displays
     */
    public DashboardScreen showScreen(final DashboardScreen screen, String pathName, Bundle state) {

        // Only the view swap is posted to the UI thread. The stack and currentScreen change
        // immediately on the calling thread, possibly before the new view is visible.
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.getCurrentFocus() != null) {
                    activity.getCurrentFocus().setEnabled(false);
                }

                activity.setContentView(screen, lp);
            }
        });
        
        // The outgoing screen's current state is stored in its own entry so it can be rebuilt when
        // navigating back.
        if (currentScreen != null && !screenStack.isEmpty()) {
            Bundle screenState = currentScreen.getState();
            ScreenInfo currentScreenInfo = screenStack.peek();
            currentScreenInfo.state = screenState;
            screenStack.set(screenStack.size() - 1 , currentScreenInfo);
        }

        currentScreen = screen;
        // The new entry records the constructor state. It is refreshed with the live state only by
        // the next showScreen or saveState.
        screenStack.add(new ScreenInfo(screen.getClass(), pathName, state));
        
        // Tracking runs after the push so the tracked path ends with the new screen.
        trackCurrentScreen();

        currentScreen.setAnimatedIn(true);
        
        return currentScreen;
    }
    

    /**
     * Create and show screen.
     *
     * @param screenClass the screen class
     * @param pathName the path name
     * @param state the state
     * @return the dashboard screen
     */
    private DashboardScreen createAndShowScreen(Class screenClass, String pathName, Bundle state) {
        DashboardScreen screen = instantiateScreen(screenClass, state, null);
        showScreen(screen, pathName, state);
        return screen;
    }

    /**
     * Show root screen.
     *
     * @param screen the screen
     */
    private void showRootScreen(final DashboardScreen screen) {
        
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        // Root preparation happens before the screen becomes the content view.
        screen.prepareAsRoot();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (activity.getCurrentFocus() != null) {
                    activity.getCurrentFocus().setEnabled(false);
                }

                activity.setContentView(screen, lp);
            }
        });

        // The stack is not touched here. Callers must make sure the stack top already describes
        // this screen.
        currentScreen = screen;
        currentScreen.setAllPhysicsAndTouchEnabled(true);
        
    }

    /**
     * Creates a specific screen.
     *
     * @param screenClass the screen class
     * @param callingElement the calling element
     * @return the Dashboard screen
     */
    public DashboardScreen createScreen(Class screenClass, DismissibleView callingElement) {
        return instantiateScreen(screenClass, null, callingElement);
    }
    
    /**
     * Creates the previous screen.
     * 
     * @return the dashboard screen
     */
    public DashboardScreen createPreviousScreen() {
        DashboardScreen screen = null;
        
        // Returns null when there are fewer than two entries. The screen is built from the entry
        // below the top, and the stack is left unchanged.
        if (screenStack.size() > 1) {
            ScreenInfo wrapper = screenStack.get(screenStack.size() - 2);
            screen = instantiateScreen(wrapper.screenClass, wrapper.state, null);
        }

        return screen;
    }
    
    /**
     * Show an existing screen.
     *
     * @param screen a screen which was previously created.
     * @return the Dashboard screen
     */
    public DashboardScreen showExistingScreen(final DashboardScreen screen) {

        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.getCurrentFocus() != null) {
                    activity.getCurrentFocus().setEnabled(false);
                }

                activity.setContentView(screen, lp);
            }
        });

        currentScreen = screen;
        currentScreen.setAnimatedIn(true);
        
        // The pop assumes the screen came from createPreviousScreen, so afterwards the top entry
        // matches the screen just shown.
        screenStack.pop();
        
        trackCurrentScreen();

        return currentScreen;
    }

    /**
     * Removes the current screen and shows the previous one.
     */
    public void goBack() {

        // The current screen is disposed before its entry is popped. Tracking runs even when the
        // stack is now empty, in which case the path is just the app name.
        currentScreen.disposeScreen();
        
        screenStack.pop();

        trackCurrentScreen();

        // With nothing left, the activity finishes and currentScreen is cleared.
        if (screenStack.empty()) {
            // Close the app and back to home screen
            currentScreen = null;
            activity.finish();

        } else {
            // There are still some screens on the "stack". Use the previous one..

            ScreenInfo wrapper = screenStack.peek();
            // The previous screen is rebuilt from its saved Bundle; unlike popToDepth, loadData is
            // not called here.
            DashboardScreen previousScreen = instantiateScreen(wrapper.screenClass, wrapper.state, null);

            showRootScreen(previousScreen);

        }
    }
    
    private void popToDepth(int depth) {
        // Nothing happens when the stack already has depth entries or fewer. For example, 5
        // entries with depth 2 pops 3 and tracks once. depth must be at least 1 so peek has an
        // entry.
        if (screenStack.size() > depth) {
            
            while (screenStack.size() > depth) {
                screenStack.pop();
            }

            trackCurrentScreen();

            // Show the previous screen
            ScreenInfo wrapper = screenStack.peek();

            DashboardScreen previousScreen = instantiateScreen(wrapper.screenClass, wrapper.state, null);

            // Data loading starts before the screen is shown, which is the reverse of
            // restoreState.
            previousScreen.loadData();
            
            showRootScreen(previousScreen);
        }

    }

    /**
     * Pops all the screens to up to root screen.
     */
    public void popToRoot() {
        popToDepth(1);
    }

    public void popToSecondScreen() {
        popToDepth(2);
    }

    /**
     * Returns the current screen class.
     *
     * @return the current screen class
     */
    public Class getCurrentScreenClass() {
        // Returns null when the stack is empty.
        Class screenClass = null;

        if (!screenStack.isEmpty()) {
            screenClass = screenStack.peek().screenClass;
        }

        return screenClass;
    }

    /**
     * Instantiate a new screen.
     *
     * @param screenClass the screen class
     * @param state the state
     * @param callingElement the calling element
     * @return the dashboard screen
     */
    private DashboardScreen instantiateScreen(Class screenClass, Bundle state, DismissibleView callingElement) {
        DashboardScreen screen;

        try {

            // Screen classes need a public constructor taking Context, Bundle and DismissibleView;
            // state and callingElement may be null. Reflection failures are rethrown unchecked.
            Constructor constructor = screenClass.getConstructor(new Class[]{Context.class, Bundle.class,
                    DismissibleView.class});
            screen = (DashboardScreen) constructor.newInstance(activity, state, callingElement);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return screen;
    }
    
    /**
     * Instantiates a new detail view.
     *
     * @param viewClass the view class
     * @param callingScreen the calling screen
     * @return the detail error handler
     */
    public DetailErrorHandler instantiateDetailView(Class viewClass, DashboardScreen callingScreen) {

        DetailErrorHandler detailView;

        try {

            // Detail view classes need a public constructor that takes a single DashboardScreen.
            Constructor constructor = viewClass.getConstructor(new Class[]{DashboardScreen.class});
            detailView = (DetailErrorHandler) constructor.newInstance(callingScreen);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return detailView;
    }
    
    /**
     * Instantiate a new detail activity marker
     *
     * @param activityClass the activity class
     * @return the detail activity marker
     */
    public DetailActivityMarker instantiateComponent(Class activityClass) {

        DetailActivityMarker component;

        try {

            // Component classes need a public no-argument constructor.
            Constructor constructor = activityClass.getConstructor();
            component = (DetailActivityMarker) constructor.newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return component;
    }
    

    /**
     * Goes back unless the current screen handles the back navigation itself.
     */
    public void goBackIfNotHandled() {
        // A handleBack result of true means the screen consumed the event. Nothing happens when
        // there is no current screen.
        if (currentScreen != null && !currentScreen.handleBack()) {
            goBack();
        }
    }
    
    /**
     * Returns the current screen.
     * 
     * @return The current screen.
     */
    public DashboardScreen getCurrentScreen() {
        return currentScreen;
    }
    
    /**
     * Tracks the current screen
     */
    public void trackCurrentScreen() {
        trackPath(null);
    }
    
    /**
     * Tracks the path of the current screen stack.
     * 
     * @param pathSuffix an optional suffix in the path name
     */
    public void trackPath(String pathSuffix) {
        
        // The path is the app name followed by ":" and each stack entry's pathName. The detail
        // stack path and the suffix are appended without a separator, and spaces become
        // underscores. For example, "Demo App" with entries home and bills plus suffix ":pdf"
        // gives "Demo_App:home:bills:pdf".
        StringBuilder path = new StringBuilder();
        UserProfile userProfile = SessionManager.getInstance().getUserProfile();

        path.append(getActivity().getString(R.string.appname));
        
        // Stack iteration runs from bottom to top, so the path reads from root to current screen.
        for (ScreenInfo wrapper : screenStack) {
            String name = wrapper.pathName;
            path.append(':').append(name);
        }
        
        if (currentScreen != null && currentScreen.getDetailStack() != null) {
            path.append(currentScreen.getDetailStack().getTrackingPath());
        }

        if (!TextUtils.isEmpty(pathSuffix)) {
            path.append(pathSuffix);
        }

        String trackedPath = path.toString().replace(' ', '_');
        
        // Extra params are attached only when a user profile is loaded.
        if (userProfile != null) {
            Map<String, Object> trackingParams = buildTrackingParams();
            
            logEvent(trackedPath + trackingParams.toString());
            // The single-thread executor keeps tracking calls in submit order and off the caller's
            // thread.
            trackingExecutor.execute(new PathTrackingTask(trackedPath, trackingParams));
        } else {
            logEvent(trackedPath);
            trackingExecutor.execute(new PathTrackingTask(trackedPath, null));
        }
        
        // This is set last, so the params sent above still carry the page before this one.
        previousPageName = trackedPath;
    }

    /**
     * Tracks a given action.
     *
     * @param action the action to track
     */
    public void trackAction(String action) {
        trackActionWithData(action, null);
    }
    
    /**
     * Track an action with additional data.
     *
     * @param action the action
     * @param details the details
     */
    public void trackActionWithData(String action, Map<String, Object> details) {
        if (details != null) {
            Map<String, Object> trackingParams = buildTrackingParams();
            // Caller details are added after the standard params, so they win on a key clash.
            trackingParams.putAll(details);
            
            com.c.a.a.b.a_2.c("TrackAction", action + " " + trackingParams.toString());
            logEvent(action + trackingParams.toString());
            com.a.a.d.b(action, trackingParams);
    
        } else {
            com.c.a.a.b.a_2.c("TrackAction", action);
            logEvent(action);
            com.a.a.d.b(action, null);
        }
    }
    
    private void logEvent(String eventName) {
    }
    
    public Map<String, Object> buildTrackingParams() {
        UserProfile userProfile = SessionManager.getInstance().getUserProfile();
        Map<String, Object> trackingParams = new HashMap<>();
        trackingParams.put("appname", getActivity().getString(R.string.appname));
        // This is a fixed string, independent of the version name returned by VodafoneApp.a().
        trackingParams.put("version", "4.14.0");
        
        if (userProfile != null) {
            
            if (SessionManager.getInstance().isUnifyBackend()) {
                trackingParams.put("backend", "unify");
            } else {
                trackingParams.put("backend", "legacy");
            }
            
            
        } else {
            trackingParams.put("backend", "unavailable");
        }

        
        if (userProfile != null) {
            // String concatenation turns ban into text, and a null reference into the text "null".
            trackingParams.put("customerId", "" + userProfile.userData.ban);
        } else {
            trackingParams.put("customerId", "unavailable");
        }
        
        // Precedence is a non-empty paymentStatus, then the enterprise flag, then "unavailable".
        if (userProfile != null && !TextUtils.isEmpty(userProfile.userData.paymentStatus)) {
            trackingParams.put("subscriptionType", userProfile.userData.paymentStatus);
        } else if (userProfile != null && userProfile.userData.isEnterprise) {
            trackingParams.put("subscriptionType", "enterprise");
        } else {
            trackingParams.put("subscriptionType", "unavailable");
        }
        
        // An empty string is sent rather than leaving the key out, so previousPagename is always
        // present.
        if (!TextUtils.isEmpty(previousPageName)) {
            trackingParams.put("previousPagename", previousPageName);
        } else {
            trackingParams.put("previousPagename", "");
        }
        
        return trackingParams;
    }
    
   
    /**
     * Tracks a path in the background.
     */
    private class PathTrackingTask implements Runnable {

        /** The path. */
        private String path;

        /** The params. */
        private Map<String, Object> params;
        
        /**
         * Instantiates a new path tracking task.
         *
         * @param path the path that should be tracked
         * @param params the params
         */
        public PathTrackingTask(String path, Map<String, Object> params) {
            this.path = path;
            this.params = params;
        }
        
        @Override
        public void run() {
            
            // Runs on trackingExecutor's single thread, in the order paths were tracked.
            ACRA.getErrorReporter().a("PATH", path);
            
            com.a.a.d.a(path, params);
            com.c.a.a.b.a_2.c("Track", path);
        }
    }

    /**
     * Gets the activity.
     *
     * @return the activity
     */
    public MainActivity getActivity() {
        return this.activity;
    }
    
    /**
     * Clears the gui world for a given screen type.
     * 
     * @param screenClass the screen class
     */
    public void clearGuiWorldForScreen(Class screenClass) {
        // Classes are compared by identity, so subclasses do not match. Every matching entry is
        // cleared, and entries with no state are skipped.
        for (ScreenInfo info : screenStack) {
            if (info.screenClass == screenClass && info.state != null) {
                info.state.remove("bundle_gui_world");
            }
        }
    }
    
    /**
     * Clears the gui world for a given destination path.
     * 
     * @param destinationPath the destination path
     */
    public void clearGuiWorldForDestination(String destinationPath) {
        // Entries are scanned bottom to top, and only the first entry whose destination apiPath
        // matches is cleared. destinationPath must be non-null.
        for (ScreenInfo wrapper : screenStack) {
            Bundle saveInstance = wrapper.state;
            
            if (saveInstance != null) {
                String guiElementJson = saveInstance.getString("bundle_gui_main_element");
                
                if (guiElementJson != null) {
                    Gson gson = new Gson();
                    GuiElement guiElement = gson.fromJson(guiElementJson, GuiElement.class);
                    
                    if (guiElement != null && guiElement.destination != null && destinationPath.equals(guiElement.destination.apiPath)) {
                        saveInstance.remove("bundle_gui_world");
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * The Class ScreenInfo.
     * <p/>
     * Wrapper class for holding view class, path and state information when no object (like the DashboardScreen) is needed.
     */
    public static class ScreenInfo implements Parcelable {

        /**
         * The Constant CREATOR.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ScreenInfo>() {
            
            @Override
            public ScreenInfo[] newArray(int size) {
                return new ScreenInfo[size];
            }

            @Override
            public ScreenInfo createFromParcel(Parcel source) {
                return new ScreenInfo(source);
            }
        };

        /** The screen class. */
        public Class screenClass;
        
        /** Path name used for tracking. */
        public String pathName;
        
        /** Any persistance state of the screen. */
        public Bundle state;

        /**
         * Instantiates a new screen info.
         */
        public ScreenInfo(Parcel source) {
            // The read order must mirror writeToParcel: class name, path, bundle. An unresolvable
            // class leaves screenClass null, while the remaining reads keep the parcel aligned.
            try {
                this.screenClass = Class.forName(source.readString());
            } catch (Exception e) {}
            this.pathName = source.readString();
            this.state = source.readBundle();
        }
        
        /**
         * Instantiates a new screen info.
         *
         * @param screenClass the screen class
         * @param pathName the path name
         * @param state the state
         */
        public ScreenInfo(Class screenClass, String pathName, Bundle state) {
            this.screenClass = screenClass;
            this.pathName = pathName;
            this.state = state;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int describeContents() {
            // No file descriptors are written, so 0 is returned.
            return 0;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Screen classes must be top-level. A nested class's canonical name uses "." where
            // Class.forName expects "$", so it would come back as a null screenClass.
            dest.writeString(this.screenClass.getCanonicalName());
            dest.writeString(this.pathName);
            dest.writeBundle(this.state);
        }
    }
}
