/*
 * Sign-in screen that fills in and checks the email and password form, then hands the actual
 * sign-in to its base class. Static factory methods build the launch intents. onCreate reads their
 * extras to show a toast, prefill credentials from an account or username, show a logout message,
 * and set up onboarding mode. In onboarding mode on Lollipop and later, with animations on, the
 * form starts invisible and fades in and out as the shared-element transition starts. Overrides
 * connect the base sign-in flow to this form: reading the inputs, locking them while loading,
 * clearing them when done, and shaping the launch of the next screen.
 */
package com.ixvoza.android.ui.login;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.response.SignInResponse;
import com.ixvoza.android.ui.animation.TransitionEndListener;
import com.ixvoza.android.ui.login.forgotpassword.ForgotPasswordActivity;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;
import com.ixvoza.android.ui.registration.account.IntroRegistrationActivity;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontTextInputLayout;
import com.ixvoza.android.util.ActivityResultHelper;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.InputValidator;
import com.ixvoza.android.util.DialogUtils;

public class LoginActivity extends BaseSignInActivity {

  @BindView(R.id.login_username_wrapper) FontTextInputLayout mUsernameInputWrapper;
  @BindView(R.id.login_username) FontEditText mUsernameInput;
  @BindView(R.id.login_password) FontPasswordEditText mPasswordInput;
  @BindView(R.id.login_forgot_password) FontButton mForgotPassword;
  @BindView(R.id.login_button) FontButton mLoginButton;
  @BindView(R.id.login_button_spinner) FrameLayout mLoginButtonSpinner;
  @BindView(R.id.login_registration_button) FontButton mRegistrationButton;

  /**
   * The extra keys below are read back in onCreate's helpers. Most are checked only for presence
   * with hasExtra.
   */
  private static final String KEY_MESSAGE = "com.ixvoza.android.login.message";
  private static final String KEY_ICON = "com.ixvoza.android.login.icon";
  private static final String KEY_ACCOUNT = "com.ixvoza.android.login.account";
  private static final String KEY_LOGOUT = "com.ixvoza.android.login.logout";
  private static final String KEY_ONBOARDING = "com.ixvoza.android.login.onboarding";
  private static final String KEY_USERNAME = "com.ixvoza.android.login.username";
  /**
   * The value is "com.ixvoza.android.login.account.password". It holds a boolean that tells the
   * screen whether to focus the password field, not a password.
   */
  private static final String KEY_PASSWORD = KEY_ACCOUNT + ".password";

  /**
   * Starts as true, so the first transition start reveals the form. Each later start flips it,
   * alternating fade-in and fade-out.
   */
  private boolean formRevealed = true;
  /**
   * Kept so onDestroy can remove the same listener from the window's transition.
   */
  private TransitionEndListener transitionListener;

  public static Intent createMessageIntent(Context packageContext, boolean clearBackStack, CharSequence message, int icon) {
    Intent intent = new Intent(packageContext, LoginActivity.class);
    // NEW_TASK together with CLEAR_TASK makes the login screen the only activity in a fresh task,
    // so back leaves the app instead of returning to earlier screens.
    if (clearBackStack)  {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    intent.putExtra(KEY_MESSAGE, message);
    intent.putExtra(KEY_ICON, icon);
    return intent;
  }

  /**
   * This intent always clears the task. onCreate puts the username in the field and moves focus to
   * the password, with the keyboard shown.
   */
  public static Intent createUsernameIntent(Context context, CharSequence username) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.putExtra(KEY_USERNAME, username);
    return intent;
  }

  /**
   * Always starts a cleared task. Use createFlaggedAccountMessageIntent to keep the back stack.
   */
  public static Intent createAccountMessageIntent(Context context, CharSequence message, int icon, Account account) {
    return createFlaggedAccountMessageIntent(context, true, message, icon, account);
  }

  public static Intent createFlaggedAccountMessageIntent(Context context, boolean newStack, CharSequence message, int icon,
      Account account) {
    Intent intent = createMessageIntent(context, newStack, message, icon);
    intent.putExtra(LoginActivity.KEY_ACCOUNT, account);
    return intent;
  }

  /**
   * Only the presence of KEY_ONBOARDING matters. setupOnboardingMode uses hasExtra and never reads
   * the boolean.
   */
  public static Intent createOnboardingIntent(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra(KEY_ONBOARDING, true);
    return intent;
  }

  /**
   * logoutMessage is shown as a success toast only when it is non-empty. passwordFocused controls
   * whether the password field gets focus and the keyboard is forced open.
   */
  public static Intent createAccountIntent(Context context, boolean clearBackStack, Account account, boolean passwordFocused,
      String logoutMessage) {
    Intent intent = new Intent(context, LoginActivity.class);
    if (clearBackStack) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    intent.putExtra(LoginActivity.KEY_ACCOUNT, account);
    intent.putExtra(KEY_PASSWORD, passwordFocused);
    intent.putExtra(LoginActivity.KEY_LOGOUT, logoutMessage);
    return intent;
  }

  public static Intent createAccountIntentNewTask(Context context, Account account, boolean passwordFocused, String logoutMessage) {
    return createAccountIntent(context, true, account, passwordFocused, logoutMessage);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    AppComponentHolder.getComponent().inject(this);
    setTitle(stringProvider.getHtml("general.login.screen_title"));

    // When the message intent gave no icon, the info toast icon is used.
    if (getIntent().hasExtra(KEY_MESSAGE)) {
      showToast(getIntent().getCharSequenceExtra(KEY_MESSAGE),
          getIntent().getIntExtra(KEY_ICON, R.drawable.icon_toast_info));
    }
    applyWindowColors();
    prefillCredentials();
    showLogoutMessage();
    setupOnboardingMode();
    tracker.trackPage("inloggen", "inloggen", true, new Kvp[]{Kvp.loginPageLvl2()});
  }

  private void applyWindowColors() {
    ColorUtils.setWindowColors(this,
        ContextCompat.getColor(this, R.color.colorPrimaryDark),
        ContextCompat.getColor(this, R.color.colorPrimary)
    );
    // Hides the support header when there is one. A null check is needed because not every layout
    // has it.
    if (mSupportHeader != null) { // Hide the support header if present
      mSupportHeader.setVisibility(View.GONE);
    }
  }

  private void setupOnboardingMode() {
    if (getIntent().hasExtra(KEY_ONBOARDING)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.areAnimationsEnabled(this)) {
        setupSharedElementTransition();
      }
      // The keyboard is requested 350 ms later on the UI thread, after onCreate has returned. The
      // registration button is hidden because onboarding leads to login only.
      mUsernameInput.postDelayed(() -> DialogUtils.showKeyboard(this, mUsernameInput), 350L);
      mRegistrationButton.setVisibility(View.GONE);
    }
  }

  private void showLogoutMessage() {
    if (getIntent().hasExtra(KEY_LOGOUT)) {
      String message = getIntent().getStringExtra(KEY_LOGOUT);
      // An empty or null logout message shows no toast.
      if (!TextUtils.isEmpty(message)) {
        showToast(message, R.drawable.icon_toast_success);
      }
    }
  }

  private void prefillCredentials() {
    if (getIntent().hasExtra(KEY_ACCOUNT)) {
      // The username comes from the account name, with the cursor at its end. The password comes
      // from the account session.
      Account account = getIntent().getParcelableExtra(KEY_ACCOUNT);
      // Moving the cursor to the end lets the user keep typing after the prefilled name.
      mUsernameInput.setText(account.name);
      mUsernameInput.setSelection(mUsernameInput.getText().length());
      mPasswordInput.setText(sessionManager.getPassword(account));
      // The default of false means a missing extra leaves the focus where it is.
      if (getIntent().hasExtra(KEY_PASSWORD) && getIntent().getBooleanExtra(KEY_PASSWORD, false)) {
        mPasswordInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
      mPasswordInput.hideShowPasswordIcon();
    }
    // Runs after the account block, so if both extras are present, this username replaces the
    // account name.
    if (getIntent().hasExtra(KEY_USERNAME)) {
      mUsernameInput.setText(getIntent().getStringExtra(KEY_USERNAME));
      mUsernameInput.setSelection(mUsernameInput.getText().length());
      mPasswordInput.requestFocus();
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    // The toolbar home button hides the keyboard and spinner first, so neither stays visible as
    // the screen goes back.
    if (item.getItemId() == android.R.id.home) {
      hideKeyboard();
      setSpinnerVisible(false);
      onBackPressed();
      result = true;
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  /**
   * Makes the form invisible, then ties its fade animations to the shared-element enter
   * transition, which is stretched to 500 ms. The reveal fade waits 500 ms before starting, so the
   * form appears once the shared element has arrived.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void setupSharedElementTransition() {
    hideFormElements();
    transitionListener = new TransitionEndListener() {
      @Override public void onTransitionStart(Transition transition) {
        // The first call reveals the form and sets formRevealed to false. The second call fades
        // the form out and sets it back to true, and so on.
        animateFormVisibility(formRevealed);
        formRevealed = !formRevealed;
      }
    };
    getWindow().getSharedElementEnterTransition().setDuration(500L);
    getWindow().getSharedElementEnterTransition().addListener(transitionListener);
  }

  /**
   * When enabled is true, the button and both inputs are locked so the credentials can't change
   * during sign-in. False unlocks them.
   */
  @Override protected void setLoading(boolean enabled) {
    mLoginButton.setEnabled(!enabled);
    mUsernameInput.setEnabled(!enabled);
    mPasswordInput.setEnabled(!enabled);
  }

  /**
   * Returns the raw field text, with no trimming. The same goes for getPassword.
   */
  @Override protected String getUsername() {
    return mUsernameInput.getText().toString();
  }

  @Override protected String getPassword() {
    return mPasswordInput.getText().toString();
  }

  /**
   * Clears both fields after sign-in, so the credentials don't stay on screen if this activity
   * remains in the stack.
   */
  @Override protected void onSignInComplete() {
    mUsernameInput.setText("");
    mPasswordInput.setText("");
  }

  @Override
  protected Intent buildLoginIntent(SignInResponse body) {
    Intent launchIntent = super.buildLoginIntent(body);
    // CLEAR_TOP together with NEW_TASK lets the next screen replace whatever sits above it in its
    // task.
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    return launchIntent;
  }

  @Override
  protected void launchIntent(Intent launchIntent) {
    super.launchIntent(launchIntent);
    // Only the onboarding screen gets the slide-in animation and finishes this activity, so back
    // from onboarding doesn't return to login. For every other target, login stays on the stack.
    if (isOnboardingIntent(launchIntent)) {
      overridePendingTransition(R.anim.animation_slide_enter, R.anim.no_anim);
      finish(); // remove login activity on stack
    }
  }

  private boolean isOnboardingIntent(Intent launchIntent) {
    // Compares the intent's component class name with OnboardingActivity's fully qualified name.
    return OnboardingActivity.class.getName().equals(ActivityResultHelper.getComponentClassName(launchIntent));
  }

  @OnFocusChange(R.id.login_username) void usernameFocus(boolean hasFocus) {
    // The email field is checked only when focus leaves it, not while the user is typing.
    if (!hasFocus) {
      InputValidator.validateEmailLayout(stringProvider, mUsernameInputWrapper, true);
    }
  }

  @OnFocusChange(R.id.login_password) void passwordFocus(boolean hasFocus) {
    if (!hasFocus) {
      InputValidator.validateRequiredLayout(stringProvider, mPasswordInput.getInputLayout(), true);
    }
  }

  @Override protected void onDestroy() {
    // The listener exists only when setupSharedElementTransition ran, and that happens only on
    // Lollipop and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && transitionListener != null) {
      //noinspection ResourceType
      getWindow().getSharedElementEnterTransition().removeListener(transitionListener);
    }
    super.onDestroy();
  }

  @OnClick(R.id.login_forgot_password) void forgotPassword() {
    // The current username text goes to the forgot-password screen, so the user doesn't have to
    // type it again.
    startActivity(ForgotPasswordActivity.createIntent(LoginActivity.this, mUsernameInput.getText().toString()));
  }

  @OnClick(R.id.login_button) void login() {
    // The && stops at the first failure. With an invalid email, the password check is skipped and
    // startSignIn isn't called.
    if (InputValidator.validateEmailLayout(stringProvider, mUsernameInputWrapper, false)
        && InputValidator.validateRequiredLayout(stringProvider, mPasswordInput.getInputLayout(), false)) {
      startSignIn();
    }
  }

  @OnClick(R.id.login_registration_button) void onCreateAccount() {
    startActivity(new Intent(LoginActivity.this, IntroRegistrationActivity.class));
  }

  @Override public void setSpinnerVisible(boolean visible) {
    // The bound fields stay null until binding, so a call that comes before then does nothing.
    if (mLoginButton != null && mLoginButtonSpinner != null) {
      mLoginButton.setVisibility(visible ? View.GONE : View.VISIBLE);
      mLoginButtonSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  private void animateFormVisibility(boolean reveal) {
    // The login button isn't faded. Its spinner container is faded along with the other fields.
    animateViewAlpha(mUsernameInputWrapper, reveal);
    animateViewAlpha(mPasswordInput, reveal);
    animateViewAlpha(mForgotPassword, reveal);
    animateViewAlpha(mLoginButtonSpinner, reveal);
  }

  private void hideFormElements() {
    // Setting alpha to 0 before the transition keeps the form invisible until the first transition
    // start fades it in.
    mUsernameInputWrapper.setAlpha(0.0f);
    mPasswordInput.setAlpha(0.0f);
    mForgotPassword.setAlpha(0.0f);
    mLoginButtonSpinner.setAlpha(0.0f);
  }

  private void animateViewAlpha(View view, boolean reveal) {
    // Example: reveal waits 500 ms and then fades to 1.0 over 250 ms, ending around 750 ms. Hiding
    // starts at once and reaches 0 within 250 ms.
    view.animate().setStartDelay(reveal ? 500L : 0).setDuration(250L).alpha(reveal ? 1.0f : 0.0f);
  }

  private void hideKeyboard() {
    // Hiding the keyboard needs the focused view's window token. If nothing has focus, nothing is
    // done.
    View view = getCurrentFocus();
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }
}
