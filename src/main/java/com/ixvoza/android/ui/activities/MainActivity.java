/*
 * Hosts every screen of the app in a single activity and drives the ScreenManager stack through
 * the activity lifecycle. onCreate restores the stack from saved state or, for one remembered
 * user, from a start-screen-plus-dashboard stack built by buildStartupState. onResume and onPause
 * do paired set-up and tear-down: a keyboard layout listener, an overlay label, screen resume and
 * pause, and the start-up request tagged "INIT". Deep links and push messages arrive through
 * onCreate or onNewIntent and are held in SessionManager. openDeepLink then consumes them one
 * usecase step at a time, either by clicking a matching dashboard element or by building a
 * temporary one. The same class also handles photo-picker results, permission requests reported as
 * PermissionResultEvent, and allow-listed javascript callbacks into a VestaWebView.
 */
package com.ixvoza.android.ui.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.android.core.collect.CollectionUtils;
import com.common.android.core.log.Log;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ixvoza.android.R;
import com.ixvoza.android.components.DetailActivityMarker;
import com.ixvoza.android.config.AppInitializer;
import com.ixvoza.android.config.SessionManager;
import com.ixvoza.android.config.VodafoneApp;
import com.ixvoza.android.events.PermissionResultEvent;
import com.ixvoza.android.helpers.DetailDestinationResolver;
import com.ixvoza.android.helpers.PhotoPicker;
import com.ixvoza.android.helpers.ScreenManager;
import com.ixvoza.android.helpers.loading.LoadingOverlay;
import com.ixvoza.android.net.ApiClient;
import com.ixvoza.android.pojo.ApiResponse;
import com.ixvoza.android.pojo.DeepLink;
import com.ixvoza.android.pojo.UserProfile;
import com.ixvoza.android.pojo.gui.GuiDestination;
import com.ixvoza.android.pojo.gui.GuiElement;
import com.ixvoza.android.pojo.gui.GuiElementLabel;
import com.ixvoza.android.pojo.gui.GuiElementLabelInformation;
import com.ixvoza.android.pojo.gui.GuiPosition;
import com.ixvoza.android.pojo.gui.GuiToolTip;
import com.ixvoza.android.pojo.gui.GuiWorldColors;
import com.ixvoza.android.pojo.pushnotification.PushMessage;
import com.ixvoza.android.pojo.unify.UnifyRole;
import com.ixvoza.android.pojo.unify.UnifyUserProfile;
import com.ixvoza.android.pojo.v1.AppStartUp;
import com.ixvoza.android.ui.screens.DashboardPage;
import com.ixvoza.android.ui.screens.DashboardScreen;
import com.ixvoza.android.ui.screens.StartScreen;
import com.ixvoza.android.ui.views.coveragemaps.CoverageMapsMapView;
import com.ixvoza.android.ui.views.detail.DetailErrorHandler;
import com.ixvoza.android.ui.views.detail.DetailView;
import com.ixvoza.android.ui.views.detail.VestaWebView;
import com.ixvoza.android.ui.views.elements.DismissibleView;
import com.ixvoza.android.utils.KeyboardListener;
import com.ixvoza.android.utils.MetadataHelper;
import com.ixvoza.android.utils.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Main activity for the application.
 * All logic that should always happen should be put in this. For example: checking login.
 */
public class MainActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final boolean strictModeEnabled = "PROD".equals("MTF");
    private static final boolean environmentLabelEnabled = "PROD".equals("MTF") || "PROD".equals("ACC");
    /**
     * Function names that a callbackFunc deep link may call in the web view; isAllowedCallback and
     * buildCallbackScript both match the text before the first '(' against this list exactly.
     */
    private static final List<String> ALLOWED_CALLBACK_FUNCTIONS = Arrays.asList("TheApp.refreshState");

    // Track if an activity has been returned from. Prevents refreshing data if a popup dialog is shown and dismissed.
    private boolean returnedFromActivity;

    /**
     * Copy of the last ACTION_DOWN event, set by handleTouch and cleared on a single-pointer
     * ACTION_UP; onPause replays it as an ACTION_UP to touchedView.
     */
    private MotionEvent lastTouchEvent;
    private View touchedView;
    /**
     * Overlay view added to the window manager in onResume and removed in onPause, so it only
     * exists while the activity is resumed.
     */
    private TextView environmentLabel;
    /**
     * Second line of the overlay text; updateEnvironmentLabel rewrites it to include the user
     * name.
     */
    private String environmentTitle;
    private Handler handler;

    /**
     * Set when a photo pick was cancelled or returned no uri, so that the next onResume does not
     * pop to the start screen; onResume clears it once seen.
     */
    private boolean pendingPhotoResult = false;
    /**
     * Last keyboard state worked out by the layout listener; listeners are only told when this
     * value flips.
     */
    private boolean keyboardVisible;

    /**
     * True while a deep link is being worked through after the first step has already moved to the
     * dashboard; it stops later steps of the same link from popping the stack again and is reset
     * when the link ends or is dropped.
     */
    private boolean dashboardVisited;

    /**
     * Receivers of keyboard visibility changes; addKeyboardListener keeps each listener in here at
     * most once.
     */
    private List<KeyboardListener> keyboardListeners = CollectionUtils.newArrayList();

    /**
     * Kept so onPause can remove the exact listener that onResume added; each onResume creates a
     * new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    // used for checking if we are resuming and re-logging the user in after the app has been extinct for a long time
    private boolean resumed;
    private boolean ready = true;

    // Memory logger, logs the used memory every two seconds
    private Runnable memoryLogger = new Runnable() {
        @Override
        public void run() {
            Log.d("Memory", String.valueOf(getUsedMemory()));
            handler.postDelayed(this, 2000L);
        }
    };

    /**
     * Push extras and the data uri are read and stored in the session before super.onCreate, so
     * the session already holds them while the screen stack is restored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (strictModeEnabled) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .build());
        }
        // Stores the message in the session as a side effect; null when the intent has no extras.
        PushMessage pushMessage = getPushMessage(getIntent());
        //we want the deeplink saved here.
        String uri = getIntent().getDataString();
        if (!TextUtils.isEmpty(uri)) {
            SessionManager.getInstance().storeDeepLink(new DeepLink(uri));
        }
        super.onCreate(savedInstanceState);
        resumed = false;

        // Default overlay text before any user is known; updateEnvironmentLabel replaces it once a
        // profile exists.
        environmentTitle = VodafoneApp.getInstance().getVersionName() + " - PROD";
        // If autologin has to happen, we first recreate the user profile to show the dashboard.
        // We then further on preload the initial view, making sure that there is no screen seen by the user.
        // If an error occurs during login, the user will remain on the dashboard.
        boolean recreateUserAfterError = savedInstanceState == null && SessionManager.getInstance().getUsers().size() == 1;
        // Auto-login is only tried on a cold start (no saved state) with exactly one stored user,
        // whose stored profile is read here.
        UserProfile userProfile = null;
        UnifyUserProfile unifyProfile = null;
        if (recreateUserAfterError) {
            Object object = SessionManager.getInstance().getStoredProfile(SessionManager.getInstance().getUsers().get(0).userName);
            // A unified profile yields a UserProfile only when it has exactly one role; with
            // several roles userProfile stays null and the normal start screen is shown.
            if (object instanceof UnifyUserProfile) {
                unifyProfile = (UnifyUserProfile) object;
                userProfile = unifyProfile.roles.size() == 1 ? new UserProfile(unifyProfile.roles.get(0), unifyProfile) : null;
            } else {
                userProfile = (UserProfile) object;
            }

        }

        // Remember-me login needs both a password and an auth hash; any missing value falls to the
        // plain start-screen restore below.
        if (recreateUserAfterError && userProfile != null && userProfile.rememberMe &&
                (userProfile.password != null && userProfile.authhash != null)) {

            // user wants to remember his/her credentials, so try login before showing the start screen.
            if (unifyProfile != null) {
                // Unified profiles are written to the config manager under the user name, while
                // other profiles are removed from it.
                VodafoneApp.getInstance().getConfigManager().storeProfile(userProfile.userName, unifyProfile);
            }
            else {
                VodafoneApp.getInstance().getConfigManager().removeProfile(userProfile.userName);
            }
            // On this path userProfile is non-null, so a non-null unifyProfile always has exactly
            // one role; unified users restore onto the start screen, others get the two-entry
            // stack from buildStartupState.
            if (unifyProfile != null && unifyProfile.roles.size() == 1) {
                ScreenManager.getInstance().restoreState(this, savedInstanceState, StartScreen.class, getResources().getString(R.string.sc_startpage));
            }
            else {
                ScreenManager.getInstance().restoreState(this, buildStartupState(userProfile), DashboardPage.class, getResources().getString(R.string.sc_dashboardpage));
            }
        }
        else {
            // user does not want to remember credentials

            // restore UI, always using the StartScreen as bottom entry
            ScreenManager.getInstance().restoreState(this, savedInstanceState, StartScreen.class, getResources().getString(R.string.sc_startpage));

            //when a startScreen for the login is created push session forward
            if (pushMessage != null) {
                // Only the non-remember-me path handles the push message and deep link here; on
                // the auto-login path they stay stored in the session for later use.
                handlePushMessage(pushMessage);
            }
            if (!TextUtils.isEmpty(uri)) {
                Log.d("on create DeepLink", uri);
                processDeepLink(new DeepLink(uri));
            }
        }

        if (strictModeEnabled) {
            handler = new Handler();
        }
        // Registers this activity with AppInitializer once it has been created and its screen
        // stack restored.
        AppInitializer.getInstance().register(this);
    }

    /**
     * Reads a newly arrived push message from the intent extras and stores it in the session.
     *
     * @param intent intent that may carry the push message
     */
    private PushMessage getPushMessage(Intent intent) {
        // Any non-empty extras bundle is treated as a push message and overwrites the one stored
        // in the session; an intent with no extras leaves the session untouched and returns null.
        PushMessage pushMessage = null;
        Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) { // get values
            pushMessage = PushMessage.fromBundle(extras);
            // store the pushmessage
            SessionManager.getInstance().storePushMessage(pushMessage);
        }
        return pushMessage;
    }


    /**
     * Show an environment label. Adding it like this to make sure it is always on top.
     */
    private void createEnvironmentLabel() {
        // Uses the application context and a separate window of type TYPE_SYSTEM_ALERT, so the
        // label is drawn above the activity's own window. FLAG_NOT_FOCUSABLE and
        // FLAG_NOT_TOUCH_MODAL let key and touch input outside the label go to the windows below.
        final Context context = VodafoneApp.getInstance();

        environmentLabel = new TextView(context);

        environmentLabel.setBackgroundColor(Color.WHITE);
        environmentLabel.setTextColor(Color.DKGRAY);

        // Two lines of small grey-on-white text anchored bottom-right, for example the environment
        // name over "1.2 - PROD".
        environmentLabel.setText(SessionManager.getInstance().environmentName + "\n" + environmentTitle);
        environmentLabel.setGravity(Gravity.RIGHT);
        environmentLabel.setTextSize(6);
        environmentLabel.setPadding(5, 0, 5, 0);

        // Layout manager provides the container view
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
        );

        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // Add container view to parent
        wm.addView(environmentLabel, lp);
    }

    /**
     * Rewrites the overlay text as environment name, newline, "username - version - PROD". It
     * needs environmentLabel to exist already, which onResume ensures by creating the label before
     * calling this.
     */
    public void updateEnvironmentLabel(String username) {
        // update label
        if (environmentLabelEnabled) {
            environmentTitle = SessionManager.getInstance().environmentName;
            environmentTitle += "\n" + username + " - " + VodafoneApp.getInstance().getVersionName() + " - PROD";
            environmentLabel.setText(environmentTitle);
        }
    }

    /**
     * Method removes view
     */
    private void removeEnvironmentLabel() {
        // Must remove the same view that createEnvironmentLabel added; each pause removes it and
        // each resume adds a new one, so the calls stay paired.
        WindowManager wm = (WindowManager) VodafoneApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Remove container view from parent
        wm.removeView(environmentLabel);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ScreenManager writes its screen stack into the bundle, and onCreate reads it back
        // through restoreState.
        ScreenManager.getInstance().saveState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stop listener
        ViewUtils.removeOnGlobalLayoutListener(findViewById(android.R.id.content).getViewTreeObserver(), layoutListener);
        // if a menu or spinner is open during app switching
        // ensure that the window can regain its previous state
        if (lastTouchEvent != null && touchedView != null && touchedView.getWindowToken() != null) {
            // Sends a copy of the last down event to the touched view as an ACTION_UP, so a view
            // pressed when the app was left does not stay pressed. This only happens while the
            // view is still attached to a window.
            MotionEvent saveEvent = MotionEvent.obtain(lastTouchEvent);
            saveEvent.setAction(MotionEvent.ACTION_UP);
            touchedView.onTouchEvent(saveEvent);
        }
        // remove label
        if (environmentLabelEnabled) {
            removeEnvironmentLabel();
        }

        // Pauses the top screen; onResume resumes it after the login checks.
        ScreenManager.getInstance().pauseCurrentScreen();

        // Cancel all requests
        ApiClient.getInstance().cancelAll("INIT");

        if (strictModeEnabled) {
            // shutdown memory logging
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * current touch event.
     *
     * @param v     View
     * @param event MotionEvent
     * @return boolean
     */
    public boolean handleTouch(View v, MotionEvent event) {
        // Keeps a copy of the down event because the framework may reuse the one passed in. The
        // record is cleared only when the up event has at most one pointer.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchEvent = MotionEvent.obtain(event);
                touchedView = v;
                break;
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() <= 1) {
                    lastTouchEvent = null;
                    touchedView = null;
                }
        }
        // The return value is the activity's own onTouchEvent result, not whether the view handled
        // the event.
        return super.onTouchEvent(event);
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public void addKeyboardListener(KeyboardListener keyboardListener) {
        // Adding a listener that is already registered has no effect, so it is notified only once
        // per change.
        if (!keyboardListeners.contains(keyboardListener)) {
            keyboardListeners.add(keyboardListener);
        }
    }

    public void removeKeyboardListener(KeyboardListener keyboardListener) {
        keyboardListeners.remove(keyboardListener);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // track placement of keyboard
        final View view = findViewById(android.R.id.content);
        // Compares the stored screen height with the content view height. A gap above 100 px means
        // the keyboard is shown and a gap of exactly 0 means it is hidden; gaps from 1 to 100
        // change nothing. For example 1920 minus 1100 gives 820, so the keyboard counts as
        // visible, while 1920 minus 1850 gives 70 and keeps the previous state.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // the keyboard takes the height that the content view is missing
                int heightDifference = SessionManager.getInstance().getScreenHeight() - view.getHeight();
                if (heightDifference == 0 && keyboardVisible) {
                    keyboardVisible = false;
                    notifyKeyboardVisibility(keyboardVisible);
                }
                if (heightDifference > 100 && !keyboardVisible) {
                    keyboardVisible = true;
                    notifyKeyboardVisibility(keyboardVisible);
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);


        // Asks for start-up info on every resume; onPause cancels the request through its "INIT"
        // tag if it has not finished.
        fetchStartUpInfo();

        // Update userinformation and show environment label
        if (environmentLabelEnabled) {
            // The label is created before updateEnvironmentLabel runs, because that method sets
            // text on it.
            createEnvironmentLabel();
        }

        if (SessionManager.getInstance().getCurrentProfile() != null) {
            updateEnvironmentLabel(SessionManager.getInstance().getCurrentProfile().userName);
        }

        // handle login, skip on first run
        if (resumed) {
            UserProfile userProfile = SessionManager.getInstance().getCurrentProfile();
            if (userProfile != null) {
                Log.d("MainActivity - OnResume", "UserProfile != null");
                //user in session has a shorter expiration time then a default userprofile, if user in session is expired try to login again for the sessionmanager
                //use last credentials
                if (userProfile.isExpired()) {
                    Log.d("MainActivity - OnResume", "loginUsingPhoneNumber");
                    // A unified profile in the session is logged in again as a whole; otherwise
                    // the stored user profile is used with its last credentials.
                    UnifyUserProfile unifyProfile = SessionManager.getInstance().getUnifyUserProfile();
                    if (unifyProfile != null) {
                        StartScreen.login(unifyProfile);
                    } else {
                        StartScreen.login(userProfile, true);
                    }
                } else if (pendingPhotoResult) { // gallery or camera is still active
                    Log.d("MainActivity - OnResume", "return from gallery");
                    pendingPhotoResult = false; // reset flag to avoid weird behaviour
                } else if (userProfile.password == null) {
                    Log.d("MainActivity - onResume", "popToStartScreen");
                    Log.d("MainActivity - onResume", String.valueOf(userProfile.isExpired()));
                    StartScreen.popToStartScreen();
                }
            }
        } else {
            resumed = true;
        }

        if (strictModeEnabled) {
        }

        // Clears any loading overlay that was left on when the activity was paused.
        LoadingOverlay.getInstance().setLoading(false);

        ScreenManager.getInstance().resumeCurrentScreen();

        //load the latest data for user
        if (!returnedFromActivity) {
            ApiClient.getInstance().refresh();
        }
        returnedFromActivity = false;
    }

    /**
     * Iterates over a copy, so a listener can add or remove listeners inside onVisibilityChanged
     * without changing the list being looped over.
     */
    private void notifyKeyboardVisibility(boolean keyboardVisible) {
        if (!keyboardListeners.isEmpty()) {
            final List<KeyboardListener> keyboardListeners2 = new ArrayList<KeyboardListener>(keyboardListeners);
            for (KeyboardListener listener : keyboardListeners2) {
                listener.onVisibilityChanged(keyboardVisible);
            }
        }
    }

    /**
     * Build a correct startup state for the user.
     *
     * @param user UserProfile to create the settings for.
     */
    public Bundle buildStartupState(UserProfile user) {
        // Returns a bundle with "saved_viewstack" holding two entries, the start screen at the
        // bottom and the user's dashboard on top, in the form ScreenManager.restoreState reads.
        final ArrayList<ScreenManager.ScreenInfo> viewStack = new ArrayList<ScreenManager.ScreenInfo>();
        // always add start as base
        Bundle base = new Bundle();
        // Both screens get the user name hash, an int widened to long, as the start element key;
        // the same hash is used as the dashboard element identifier so the two match.
        base.putLong("bundle_startelement_name", user.userName.hashCode());
        viewStack.add(new ScreenManager.ScreenInfo(StartScreen.class, "Start", base));
        // build user's home
        GuiElement guiElement = new GuiElement(GuiElement.Type.imageCircle, user.userName, 35, "avatar", GuiPosition.Distance.middle);
        guiElement.destination.colorInfo = new GuiWorldColors();
        guiElement.destination.colorInfo.content = "FFBA0000";
        guiElement.elementIdentifier = user.userName.hashCode();
        guiElement.tooltip = new GuiToolTip();
        guiElement.tooltip.title = user.displayName;


        Bundle dashboardBundle = new Bundle();
        dashboardBundle.putLong("bundle_startelement_name", user.userName.hashCode());
        // force world loading
        dashboardBundle.putString("bundle_gui_world", null);

        dashboardBundle.putString("bundle_gui_main_element", new Gson().toJson(guiElement));
        // force_dashboard makes the dashboard page the top of the restored stack even though no
        // world data is cached yet.
        dashboardBundle.putBoolean("force_dashboard", true);
        viewStack.add(new ScreenManager.ScreenInfo(DashboardPage.class, getString(R.string.sc_dashboardpage), dashboardBundle));

        // add the stack to a bundle
        Bundle result = new Bundle();
        result.putParcelableArrayList("saved_viewstack", viewStack);
        return result;
    }


    @Override
    public void onBackPressed() {
        // Back navigation is left to ScreenManager instead of the default finish of the activity.
        ScreenManager.getInstance().goBackIfNotHandled();
    }

    // Memory logger
    public static long getUsedMemory() {
        // Asks for a garbage collection first so the number is closer to live objects; the result
        // is total heap minus free heap in bytes, or -1 if reading the runtime throws.
        System.gc();
        long usedMem = -1;
        try {
            final Runtime runtime = Runtime.getRuntime();
            final long freeMem = runtime.freeMemory();
            final long totalMem = runtime.totalMemory();
            usedMem = totalMem - freeMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usedMem;
    }

    /**
     * Interface Method in which we handle deeplinks when activity is already active
     */
    public void handleIntent(Intent intent) {
        // Lets other code feed an intent through the same handling as onNewIntent.
        this.onNewIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("onNewIntent DeepLink", "");
        // An intent with data is treated as a deep link and one without as a push message. Vesta
        // deep links go straight to openDeepLink because they act on the web view already shown;
        // other links go through processDeepLink, which may hold them until login.
        String uri = intent.getDataString();
        if (uri != null && uri.length() > 0) {
            // store the uri
            // if no user is present we want to proces the deeplink on login.
            SessionManager.getInstance().storeDeepLink(new DeepLink(uri));
            boolean isVestaDeeplink = uri.startsWith("myapp://vesta.app.example");
            if (isVestaDeeplink) {
                openDeepLink(new DeepLink(uri));
            } else {
                processDeepLink(new DeepLink(uri));
            }
        } else {
            // get the action code
            PushMessage pushMessage = getPushMessage(intent);
            handlePushMessage(pushMessage);
        }
    }

    public void handlePushMessage(final PushMessage pushMessage) {

        // check for push sessions
        if (pushMessage != null) {
            // The push message is acted on only when the top screen is not the start screen and it
            // matches the active user; otherwise it stays stored in the session for a later call.
            final String url = pushMessage.url;
            final UserProfile user = SessionManager.getInstance().getCurrentProfile();
            // With mType "cm" the number check is skipped. Otherwise the compared id is the
            // unified role's phone number (null without a role, which never matches), or the
            // current user name, or "" when neither exists.
            boolean checkVMNumber = !"cm".equals(pushMessage.mType); // if m_type is cm, then show the notification no matter who is logged in

            // check if the push message was sent to the used phone number
            boolean matchesActiveUser = true;
            if (checkVMNumber) {
                String userId = "";
                if(SessionManager.getInstance().isUnifyLogin()) {
                    final UnifyRole role = SessionManager.getInstance().getUnifyRole();
                    userId = role == null ? null : role.phoneNumber;
                } else if (user != null) {
                    userId = user.userName;
                }
                matchesActiveUser = userId == null ? false : userId.equals(pushMessage.mPhoneNumber);
            }
            // only handle the push event if we have a matching user id
            if (ScreenManager.getInstance().getCurrentScreen().getClass() != StartScreen.class && matchesActiveUser) {
                // clear the pushmessage from the session
                SessionManager.getInstance().storePushMessage(null);

                // Without a url the message is only cleared from the session. With one, it is
                // either opened at once or put behind a dialog whose button label defaults to
                // "Tonen". The message is dismissed on the server straight away in both cases,
                // even if the dialog button is never pressed.
                if (url != null) {
                    if (pushMessage.mShowCall2Action) {
                        String ctaLabel = "Tonen";
                        if (pushMessage.mCall2ActionLabel != null) {
                            ctaLabel = pushMessage.mCall2ActionLabel;
                        }
                        android.app.AlertDialog notification = new AlertDialog.Builder(this)
                                .setTitle(pushMessage.mShortText)
                                .setMessage(pushMessage.mLongText)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(ctaLabel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        openDeepLink(new DeepLink(url));
                                    }

                                })
                                .show();
                    } else {
                        openDeepLink(new DeepLink(url));
                    }
                    ApiClient.getInstance().dismissMessage(pushMessage.id);
                }
            }
        }
    }

    /**
     * Process deeplinks when a screen is not present
     * - This is needed when the activity not has been shown and the app is not present
     *
     * @param deepLink deeplink being procesed
     */
    public void processDeepLink(final DeepLink deepLink) {
        // Stores the link first, so that if the start screen is on top and the link does not
        // target "start", it stays in the session for after login. The toast is suppressed when a
        // login was already requested, and that request flag is cleared either way.
        Log.d("proces DeepLink", deepLink.originalUri);
        if (deepLink != null) {
            SessionManager.getInstance().storeDeepLink(deepLink);
            // The check is contains("start") on the first usecase, so any first step whose name
            // includes "start" is opened at once.
            if (ScreenManager.getInstance().getCurrentScreen().getClass() == StartScreen.class &&
                    !deepLink.usecasestack.get(0).contains("start")) {
                //start screen present
                if (!SessionManager.getInstance().isLoginRequested()) {
                    Toast.makeText(this, "Log in om door te gaan.", Toast.LENGTH_LONG).show();
                }
                SessionManager.getInstance().clearLoginRequest();
            } else {
                // user should be known, delete deeplink and push forward
                SessionManager.getInstance().storeDeepLink(null);
                // the pushintent from then on shouldn't be there

                openDeepLink(deepLink);
            }
        }
    }

    /**
     * Opens a deeplink when its active
     * - this is needed because the view is already in the hierarchie
     * - we need a dashboard to proces deeplinks that are used to navigate to other apis
     */
    public void openDeepLink(final DeepLink deepLink) {
        // The vesta branch needs both a VestaWebView somewhere under the content view and the
        // vesta uri prefix; every other link is handled as usecase navigation further down.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        List<VestaWebView> vestaViews = ViewUtils.findViewsOfType(rootView, VestaWebView.class);

        boolean isVestaDeeplink = !vestaViews.isEmpty() && deepLink.originalUri.startsWith("myapp://vesta.app.example");
        if (isVestaDeeplink) {
            String uriString = deepLink.originalUri;
            VestaWebView vestaWebView = vestaViews.get(0);
            // Query parameters are collected into a map, so a parameter that appears more than
            // once keeps its last value.
            List<NameValuePair> params = URLEncodedUtils.parse(URI.create(uriString), "UTF-8");
            Map<String, String> myParams = CollectionUtils.newHashMap();
            for (NameValuePair param : params) {
                myParams.put(param.getName(), param.getValue());
            }
            if (myParams.containsKey("endFlow")) {
                // An endFlow link that carries either failure key shows a generic error on the
                // DashboardScreen holding the web view; otherwise the web flow is finished.
                boolean containsError = myParams.containsKey("SSOFailure") || myParams.containsKey("FBSIDFailure");
                if (containsError) {
                    ((DashboardScreen) vestaWebView.getParent()).showAlert(null, getString(R.string.alert_network_unknown_error));
                } else {
                    vestaWebView.finishFlow();
                }
            } else if (myParams.containsKey("callbackFunc")) {
                // Takes everything after the first '=' in the whole uri as the callback text. The
                // allow-list check runs on this raw text, and URL decoding happens only
                // afterwards.
                String replace = uriString.substring(uriString.indexOf('=') + 1);
                if (replace.length() > 0 && isAllowedCallback(replace)) {
                    try {
                        replace = URLDecoder.decode(replace, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("Vesta", "vesta callback javascript no utf 8");
                    }
                    // The script is rebuilt from parsed values, so only an allowed function name
                    // and literal arguments reach the web view; a null result means nothing is
                    // loaded.
                    String script = buildCallbackScript(replace);
                    if (script != null) {
                        vestaWebView.webView.loadUrl("javascript:" + script);
                    }
                }
            }
        } else {
            // Works on one step of usecasestack per call: it opens a detail view on the dashboard,
            // or moves to it first. Any remaining steps are stored again for the next screen to
            // continue.
            final String usecase = deepLink.usecasestack.get(0);

            // Any open detail views on the current screen are dropped before navigating.
            if (ScreenManager.getInstance().getCurrentScreen().getDetailStack() != null) {
                ScreenManager.getInstance().getCurrentScreen().getDetailStack().clear();
            }

            boolean foundView = false;
            final DashboardScreen currentScreen;
            // "start" returns to the root screen. Any other first step moves to the second screen
            // in the stack (the dashboard in buildStartupState) unless the dashboard is already on
            // top or an earlier step of this link already went there.
            if (usecase.equals("start")) {
                ScreenManager.getInstance().popToRoot();
            } else if (!(ScreenManager.getInstance().getCurrentScreen() instanceof DashboardPage)
                    && !dashboardVisited) {
                ScreenManager.getInstance().popToSecondScreen();
                Log.d("Deeplink", "popToDashBoardCurrentScreen is dashboard: " + !(ScreenManager.getInstance().getCurrentScreen() instanceof DashboardPage) + ", already has been on the dashboard " + dashboardVisited);
            }
            dashboardVisited = true;
            currentScreen = ScreenManager.getInstance().getCurrentScreen();
            String useCaseToCheck = usecase;

            final UserProfile currentUser = SessionManager.getInstance().getCurrentProfile();
            // Prepaid users skip a "networkandservices" step; when that was the only step, the
            // link is dropped and nothing opens.
            if (currentUser != null && currentUser.isPrePaid() && usecase.equals("networkandservices")) {
                deepLink.usecasestack.remove(0);
                if (deepLink.usecasestack.isEmpty()) {
                    SessionManager.getInstance().storeDeepLink(null);
                    dashboardVisited = false;
                    return;
                }
                useCaseToCheck = deepLink.usecasestack.get(0);
            }

            // An empty step does nothing, and the step is not removed from the stack.
            if (!TextUtils.isEmpty(useCaseToCheck)) {
                if (useCaseToCheck.equals("detailview") || useCaseToCheck.equals("usecase") || useCaseToCheck.equals("start")) {
                    // The "usecase" metadata value names the target element; "mapsmaintenance" is
                    // also handed to CoverageMapsMapView so that view can finish the link once it
                    // is shown.
                    String subuseCase = (String) MetadataHelper.getMetadataValue(deepLink.params, "usecase");
                    // search for the usecase in the elements of the current screen.
                    if (useCaseToCheck.equals("usecase")) {
                        // Custom maps deeplink handler. Store the deeplink and wait until the correct view is shown.
                        if ("mapsmaintenance".equals(subuseCase)) {
                            CoverageMapsMapView.storeDeeplink(deepLink);
                        }
                        foundView = subuseCase != null && clickElementForUseCase(currentScreen, subuseCase);
                    }

                    // When no existing element matched, a temporary element is built from the link
                    // parameters. Each missing required value (elementIcon unless bloxdetail,
                    // elementText, color) ends the method early, before the step is removed from
                    // usecasestack and before the session link is updated.
                    if (!foundView) {
                        //our element doesnt exist yet, which basically means the app is fresh so lets try to make it happen
                        GuiElement.Type foundtype = GuiElement.Type.imageCircle;
                        if (!TextUtils.isEmpty(subuseCase) && subuseCase.equals("bloxdetail")) {
                            foundtype = GuiElement.Type.bloxSquare;
                        } else if (TextUtils.isEmpty((String) MetadataHelper.getMetadataValue(deepLink.params, "elementIcon"))) {
                            return;
                        }

                        // no element could be found, need to render the custom elements and open that
                        String elementIcon = (String) MetadataHelper.getMetadataValue(deepLink.params, "elementIcon");
                        // The label sits at the horizontal middle and at the top of the element.
                        PointF labelPos = new PointF(0.5f, 0.f);

                        GuiElement guiElement = new GuiElement(foundtype, (String) MetadataHelper.getMetadataValue(deepLink.params, "usecase"), 32, elementIcon, labelPos);
                        String tipTitle = (String) MetadataHelper.getMetadataValue(deepLink.params, "elementText");
                        if (TextUtils.isEmpty(tipTitle)) {
                            return;
                        }
                        //create deeplink blox
                        guiElement.tooltip = new GuiToolTip();
                        guiElement.tooltip.title = (String) MetadataHelper.getMetadataValue(deepLink.params, "elementText");

                        // Square blox elements show the tooltip text as their only label.
                        if (foundtype == GuiElement.Type.bloxSquare) {
                            GuiElementLabel label = new GuiElementLabel(null);
                            label.text = tipTitle;
                            if (TextUtils.isEmpty(label.text)) {
                                return;
                            }
                            guiElement.labelInformation = new GuiElementLabelInformation();
                            guiElement.labelInformation.labels = CollectionUtils.newArrayList();
                            guiElement.labelInformation.labels.add(label);
                        }
                        guiElement.destination = new GuiDestination();
                        String elementColor = (String) MetadataHelper.getMetadataValue(deepLink.params, "color");
                        if (TextUtils.isEmpty(elementColor)) {
                            return;
                        }
                        guiElement.destination.colorInfo = new GuiWorldColors();
                        // The color parameter gets an "FF" prefix, so "123456" becomes "FF123456".
                        guiElement.destination.colorInfo.content = "FF" + elementColor;
                        // The destination gets its own copy of all link parameters as metadata.
                        guiElement.destination.metadata = new ArrayList<>(deepLink.params);
                        //we are using usecase right now, luckily match with our api path again.
                        Class<?> componentClass;
                        // usecase and start steps resolve their detail class from the destination
                        // usecase; a detailview step always uses DetailView with the apipath
                        // parameter.
                        if (useCaseToCheck.equals("usecase") || useCaseToCheck.equals("start")) {
                            guiElement.destination.usecase = (String) MetadataHelper.getMetadataValue(deepLink.params, "usecase");
                            //in this case, simple check list
                            componentClass = DetailDestinationResolver.resolveClass(guiElement.destination);
                        } else {
                            guiElement.destination.usecase = useCaseToCheck;
                            guiElement.destination.apiPath = (String) MetadataHelper.getMetadataValue(deepLink.params, "apipath");
                            componentClass = DetailView.class;
                        }

                        // The temporary element acts as a sensor that does not move on its own or
                        // cast a shadow, and it is removed from the view tree once dismissed, so
                        // it does not stay on the dashboard.
                        final DismissibleView dmiView = currentScreen.createDismissibleView(guiElement, false);
                        dmiView.setIsSensor(true);
                        dmiView.setAutonomousMovementEnabled(false);
                        dmiView.setShadowEnabled(false);
                        // remove view from hierarchy when it is hidden by animation
                        dmiView.setRemoveWhenDismissed(true);

                        // DetailActivityMarker classes are built as components, and
                        // DetailErrorHandler classes as detail views bound to the screen; a class
                        // that is neither opens nothing.
                        if (DetailActivityMarker.class.isAssignableFrom(componentClass)) {
                            currentScreen.showDetail(ScreenManager.getInstance().instantiateComponent(componentClass), dmiView);
                        } else {
                            if (DetailErrorHandler.class.isAssignableFrom(componentClass)) {
                                currentScreen.showDetail(ScreenManager.getInstance().instantiateDetailView(componentClass, currentScreen), dmiView);
                            }
                        }
                    }
                } else if (useCaseToCheck.equals("support")) {
                    Log.d("DeepLink Element", "DeepLink Element found with usecase support");
                    // A support step clicks the screen's support element when it has one, and is
                    // consumed either way.
                    if (currentScreen.getSupportElement() != null) {
                        currentScreen.getSupportElement().performClick();
                    }
                } else {
                    clickElementForUseCase(currentScreen, useCaseToCheck);
                }
                // The finished step is removed. Remaining steps are stored in the session for the
                // next screen; an empty stack ends the link and resets dashboardVisited.
                deepLink.usecasestack.remove(0);
                if (deepLink.usecasestack.size() != 0) {
                    SessionManager.getInstance().storeDeepLink(deepLink);
                    Log.d("DeepLink next usecase", deepLink.usecasestack.get(0));
                } else {
                    SessionManager.getInstance().storeDeepLink(null);
                    Log.d("DeepLink", "end of deeplinking");
                    dashboardVisited = false;
                }
            }
        }
    }

    /**
     * Clicks the first element whose destination usecase equals the value, or whose apiPath or
     * subWorldKey contains it. Because contains is used, "bundles" also matches an apiPath like
     * "account/bundles/overview". Returns false when nothing matched, and the callers use that to
     * decide on a fallback.
     */
    private boolean clickElementForUseCase(DashboardScreen currentScreen, String usecase) {
        boolean foundView = false;
        // deeplink the dashboard to the correct element
        for (DismissibleView view : currentScreen.getElements()) {
            //found blox
            String apipath = view.getGuiElement().destination.apiPath;
            String amaxUsecase = view.getGuiElement().destination.usecase;
            String worldKey = view.getGuiElement().destination.subWorldKey;
            boolean apiPathOK = !TextUtils.isEmpty(apipath);
            boolean usecaseOK = !TextUtils.isEmpty(amaxUsecase);
            boolean worldKeyOK = !TextUtils.isEmpty(worldKey);
            if (usecaseOK && amaxUsecase.equals(usecase) ||
                    apiPathOK && apipath.contains(usecase) ||
                    worldKeyOK && worldKey.contains(usecase)) {
                Log.d("DeepLink Element found with usecase", amaxUsecase + " " + apipath + " ");

                view.performClick();
                foundView = true;
                break;
            }
        }
        return foundView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every result, including ones not handled below, so the following onResume skips
        // its data refresh.
        returnedFromActivity = true;
        Log.d("MainActivity - onActivityResult", String.valueOf(resultCode) + " " + String.valueOf(requestCode));
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) { // for alternately returning gallery and camera
                case 100:
                    // For request 100 a result without a uri is treated like a cancel. Request 200
                    // hands the whole intent to PhotoPicker instead of a uri.
                    Uri fileUri = data.getData();
                    if (fileUri == null) {
                        pendingPhotoResult = true;
                        PhotoPicker.getInstance().cancel();
                    } else {
                        PhotoPicker.getInstance().handleResult(fileUri);
                    }
                    break;
                case 200:
                    PhotoPicker.getInstance().handleResult(data);
                    break;
            }
        } else {
            // Any non-OK result for either photo request cancels the picker and sets
            // pendingPhotoResult so the next onResume does not pop to the start screen.
            switch (requestCode) {
                case 100:
                case 200:
                    pendingPhotoResult = true;
                    PhotoPicker.getInstance().cancel();
                    break;
            }
        }
    }

    public boolean isAllowedCallback(String callback) {
        // Text without '(' is rejected. Otherwise the part before the first '(' must be an
        // allow-listed name, for example "TheApp.refreshState(1)" gives "TheApp.refreshState".
        int argumentsStart = callback.indexOf("(");
        if (argumentsStart < 0) {
            return false;
        }
        String functionName = callback.substring(0, argumentsStart);
        return ALLOWED_CALLBACK_FUNCTIONS.contains(functionName);
    }

    /**
     * Builds the javascript call for an allowed callback, passing its arguments only as literal values.
     *
     * @param callback callback in the form functionName(arguments)
     * @return the javascript call, or null if the callback is not an allowed call with literal arguments
     */
    private String buildCallbackScript(String callback) {
        int argumentsStart = callback.indexOf('(');
        // The text must contain '(' and end with ')'. The arguments are what lies between the
        // first '(' and the final ')', so "TheApp.refreshState()" yields an empty argument list.
        if (argumentsStart < 0 || !callback.endsWith(")") || callback.length() - 1 < argumentsStart + 1) {
            return null;
        }
        String functionName = callback.substring(0, argumentsStart);
        if (!ALLOWED_CALLBACK_FUNCTIONS.contains(functionName)) {
            return null;
        }
        String arguments = callback.substring(argumentsStart + 1, callback.length() - 1);
        JsonArray values;
        try {
            // Wrapping the arguments in brackets parses them as one JSON array, so `1,"x"` becomes
            // [1,"x"] with two values. Text that is not valid JSON returns null.
            JsonElement parsed = new JsonParser().parse("[" + arguments + "]");
            if (parsed == null || !parsed.isJsonArray()) {
                return null;
            }
            values = parsed.getAsJsonArray();
        } catch (JsonParseException e) {
            return null;
        }
        // Each value is written back with Gson, so strings come out quoted and escaped; [1,"x"]
        // gives TheApp.refreshState(1,"x").
        Gson gson = new Gson();
        StringBuilder script = new StringBuilder(functionName).append('(');
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(gson.toJson(values.get(i)));
        }
        script.append(')');
        return script.toString();
    }

    public void fetchStartUpInfo() {
        Response.Listener<ApiResponse<AppStartUp>> successListener = new Response.Listener<ApiResponse<AppStartUp>>() {
            @Override
            public void onResponse(ApiResponse<AppStartUp> response) {
                // Only an OK response is used: it may show an update dialog, then sets the server
                // time, the roaming rates timestamp and the retry override flag. Errors are
                // ignored, and the next resume asks again.
                if (response.code == ApiResponse.OK) {
                    final AppStartUp appData = response.object;
                    showUpdateDialog(appData);
                    // serverTimeInUtc is parsed with Long.valueOf, so it must hold a plain integer
                    // string.
                    ApiClient.getInstance().setServerTime(Long.valueOf(appData.serverTimeInUtc));
                    VodafoneApp.getInstance().getAppHelper().setLastRoamingRatesUpdate(appData.lastRoamingRatesDataUpdate);
                    VodafoneApp.getInstance().setOverrideFlag(appData.appRetryMechanismEnabled);
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        // The "INIT" tag is what onPause cancels.
        ApiClient.getInstance().getAppStartUp("INIT", successListener, errorListener);
    }


    public void showUpdateDialog(final AppStartUp appStartUp) {
        // A required update gives a dialog that cannot be cancelled by back or an outside touch
        // and whose only button opens updateUrl. An available update adds a close button. Nothing
        // is shown when neither flag is set.
        if (appStartUp.updateRequired || appStartUp.updateAvailable) {
            if (appStartUp.updateRequired) {
                AlertDialog updateDialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage(appStartUp.updateMessage)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.general_google_play), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStartUp.updateUrl)));
                            }
                        }).show();
            } else {
                AlertDialog updateDialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage(appStartUp.updateMessage)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.general_google_play), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStartUp.updateUrl)));
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.general_close), null).show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the API client whenever the activity is no longer visible.
        ApiClient.getInstance().stop();
    }

    // permissions framework
    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermissions(final String[] permissions, final int requestCode, CoordinatorLayout view) {
        // requestNow is set if any permission is missing, and showRationale if any needs a
        // rationale. When all are already granted, a granted event is posted without asking. When
        // a rationale is needed, a denied event carries an unshown snackbar whose action makes the
        // request; otherwise the system request starts at once and its answer arrives in
        // onRequestPermissionsResult.
        boolean requestNow = false;
        boolean showRationale = false;

        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestNow = true;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                showRationale = true;
            }
        }

        if (requestNow) {
            if (showRationale) {
                final Snackbar snackbar = createRationaleSnackbar(permissions, requestCode, view);
                VodafoneApp.getInstance().getTracker().post(new PermissionResultEvent(false, requestCode, snackbar));
            } else {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        } else {
            VodafoneApp.getInstance().getTracker().post(new PermissionResultEvent(true, requestCode, null));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts as granted only with at least one result and every result granted, so an empty
        // result array reports false.
        boolean fullyGranted = grantResults.length > 0;
        int index = 0;

        for (String permission : permissions) {
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                fullyGranted = false;
            }
            index++;
        }

        // The event carries no snackbar; receivers match it to their request by requestCode.
        VodafoneApp.getInstance().getTracker().post(new PermissionResultEvent(fullyGranted, requestCode, null));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Snackbar createRationaleSnackbar(final String[] permissions, final int requestCode, CoordinatorLayout view) {
        // The action repeats the same request with the same code, so its result comes back through
        // onRequestPermissionsResult like a direct request.
        final Snackbar snackbar = Snackbar.make(view, getString(R.string.permission_rationale_text), Snackbar.LENGTH_LONG);

        snackbar.setAction(R.string.permission_show_permission, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(MainActivity.this, permissions, requestCode);
            }
        });

        return snackbar;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public Snackbar createSettingsSnackbar(CoordinatorLayout view) {
        final Snackbar snackbar = Snackbar.make(view, getString(R.string.permission_denied_text), Snackbar.LENGTH_LONG);

        snackbar.setAction(R.string.permission_open_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's system settings page in a new task with request code 567;
                // onActivityResult does nothing for that code except set returnedFromActivity.
                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + MainActivity.this.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 567);
            }
        });

        return snackbar;
    }
}
