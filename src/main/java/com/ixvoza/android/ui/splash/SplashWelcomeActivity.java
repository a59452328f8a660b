/*
 * The welcome screen offers two ways on: log in or register. After the first layout pass, the
 * logo, title and both buttons are placed by measured heights. If animations are on and the
 * platform is Lollipop or later, they slide and fade in with staggered delays. Otherwise the logo
 * is simply placed above the title. The title's target Y decides where the logo goes, and the
 * registration button's target Y decides where the login button goes, so those calls must run in
 * that order.
 */
package com.ixvoza.android.ui.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valraro.tfutils.utils.DimensionUtils;
import com.ixvoza.android.R;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.registration.account.IntroRegistrationActivity;
import com.ixvoza.android.util.AnimationSettings;
import com.ixvoza.android.util.ColorUtils;

public class SplashWelcomeActivity extends AppCompatActivity {
	@BindView(R.id.splash_welcome_container) View mRoot;
	@BindView(R.id.splash_welcome_view_title) View mTitle;
	@BindView(R.id.splash_welcome_vodafone_logo) View mLogo;
	@BindView(R.id.splash_welcome_login_button) View mLoginButton;
	@BindView(R.id.splash_welcome_registration_button) View mRegistrationButton;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_welcome);
		ButterKnife.bind(this);
		ColorUtils.setStatusBarGradient(this, ContextCompat.getColor(this, R.color.colorPrimaryDark), ContextCompat.getColor(this, R.color.colorPrimary));
		// On a restore, animateOnLayout is skipped, so the views stay where the XML layout puts
		// them.
		if (savedInstanceState == null) {
			animateOnLayout();
		}
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("com.ixvoza.android.ui.onboarding.instance_state_animate", true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * After the default back handling, the task is also moved behind other tasks and this activity
	 * is finished.
	 */
	@Override public void onBackPressed() {
		super.onBackPressed();
		moveTaskToBack(true);
		finish();
	}

	private void animateOnLayout() {
		final boolean animationEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AnimationSettings.isAnimationEnabled(this);
		if (animationEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// A zero-length shared-element enter transition keeps any incoming shared element from
			// animating at the same time as the view animations below.
			getWindow().getSharedElementEnterTransition().setDuration(0);
		}
		ViewTreeObserver treeObserver = mRoot.getViewTreeObserver();
		// A dead observer throws when a listener is added, so the listener is registered only on a
		// live one.
		if (treeObserver.isAlive()) {
			// Positions the views once, as soon as the root has been measured
			treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override public void onGlobalLayout() {
					if (animationEnabled) {
						animateLayout(mRoot.getHeight());
					} else {
						moveLogoToTitle();
					}
					// The observer is fetched again because the one captured earlier may no longer
					// be alive. Without this removal, every later layout pass would restart the
					// animations.
					mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		}
	}

	private void moveLogoToTitle() {
		mLogo.setY(computeLogoY(mTitle.getY()));
	}

	/**
	 * Example: parentHeight 2000 gives a title Y of 900. With a 120px logo and 40dp equal to
	 * 120px, the logo goes to 660. With 150px buttons and 12dp equal to 36px, registration goes to
	 * 1814 and login goes to 1628.
	 */
	private void animateLayout(int parentHeight) {
		animateLogo(animateTitle(parentHeight));
		animateLoginButton(animateRegistrationButton(parentHeight));
	}

	private void animateLogo(float y) {
		y = computeLogoY(y);
		mLogo.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(800).y(y);
	}

	/**
	 * The argument is the title's top Y, not a margin. The result puts the logo's bottom edge 40dp
	 * above it.
	 */
	private float computeLogoY(float titleTopMargin) {
		return titleTopMargin - mLogo.getHeight() - DimensionUtils.dpToPx(this, 40F);
	}

	/**
	 * Returns the final Y, 45% of the parent height, not the title's current position, so the logo
	 * can target where the title will end up.
	 */
	private float animateTitle(int parentHeight) {
		final float y = parentHeight * 0.45F;
		mTitle.setAlpha(0F);
		mTitle.animate()
				.setStartDelay(100)
				.setInterpolator(new DecelerateInterpolator())
				.setDuration(1000)
				.alpha(1F)
				.y(y);
		return y;
	}

	private void animateLoginButton(float registrationButtonY) {
		// Starts flush on top of the registration button's final position and rises 12dp. It
		// begins at 700ms, 100ms before the registration button starts.
		float y = registrationButtonY - mLoginButton.getHeight() - DimensionUtils.dpToPx(this, 12F);
		mLoginButton.setAlpha(0);
		mLoginButton.setY(registrationButtonY - mLoginButton.getHeight());
		mLoginButton.animate()
				.setStartDelay(700)
				.setDuration(400)
				.alpha(1F)
				.y(y);
	}

	private float animateRegistrationButton(int parentHeight) {
		// Starts with its bottom edge on the parent's bottom and rises 12dp, so it ends 12dp above
		// the bottom.
		float y = parentHeight - mRegistrationButton.getHeight() - DimensionUtils.dpToPx(this, 12F);
		mRegistrationButton.setAlpha(0);
		mRegistrationButton.setY(parentHeight - mRegistrationButton.getHeight());
		mRegistrationButton.animate()
				.setStartDelay(800)
				.setDuration(400)
				.alpha(1F)
				.y(y);
		return y;
	}

	@OnClick(R.id.splash_welcome_login_button)
	void onLoginClicked() {
		// The login button becomes the shared element, matched by its transition name, so it
		// morphs into the login screen.
		ActivityCompat.startActivity(this,
				LoginActivity.createOnboardingIntent(this),
				ActivityOptionsCompat.makeSceneTransitionAnimation(this, mLoginButton, ViewCompat.getTransitionName(mLoginButton)).toBundle());
	}

	@OnClick(R.id.splash_welcome_registration_button)
	void createAccount() {
		startActivity(new Intent(this, IntroRegistrationActivity.class));
	}
}
