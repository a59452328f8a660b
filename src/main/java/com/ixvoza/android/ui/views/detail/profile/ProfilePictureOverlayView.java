/*
 * Overlay for keeping, replacing or removing a profile picture that PhotoPicker stores under a
 * per-user key. One of the three profile setters fixes that key and loads the current picture
 * under a circular crop guide. Tapping the picture stores the profile in SessionManager and starts
 * the picker, whose result comes back through setProfilePicture and reveals Done. Skip and Done
 * each save or delete the stored picture and hand the outcome to the PictureDismissListener. The
 * host screen is taken from the parent on attach and is used only for a centred progress bar.
 */
package com.ixvoza.android.ui.views.detail.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoza.android.R;
import com.ixvoza.android.config.SessionManager;
import com.ixvoza.android.utils.MetadataHelper;
import com.ixvoza.android.helpers.PhotoPicker;
import com.ixvoza.android.helpers.ScreenManager;
import com.ixvoza.android.pojo.UserProfile;
import com.ixvoza.android.pojo.unify.UnifyRole;
import com.ixvoza.android.pojo.unify.UnifyUserProfile;
import com.ixvoza.android.ui.screens.DashboardScreen;

public class ProfilePictureOverlayView extends RelativeLayout implements View.OnClickListener {

    public interface PictureDismissListener {

        void onPictureDismissed(Bitmap newPicture);
    }

    private ProgressBar progressBar;
    private TextView skipButton;
    private TextView doneButton;
    private TextView subtitleView;
    private TextView titleView;
    private PictureDismissListener dismissListener;
    private ImageView overlayView;
    private ImageView pictureView;
    private View pictureContainer;
    /**
     * Picture loaded for userId when a profile is set. newPicture holds the one from the picker,
     * and onClick compares the two by reference.
     */
    private Bitmap currentPicture;
    private Bitmap newPicture;
    private UserProfile userProfile;
    private UnifyUserProfile unifyUserProfile;
    private DashboardScreen host;
    /**
     * Set only by setRoleProfile, when the profile has exactly one role. It makes Done also save
     * the picture under the profile's email.
     */
    private boolean sharePictureWithEmail;
    /**
     * Key for loading, saving and deleting in PhotoPicker. A profile setter must run before
     * onClick, which uses it unchecked.
     */
    private String userId;

    public ProfilePictureOverlayView(Context context) {
        super(context);
    }

    public ProfilePictureOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePictureOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs inflation to have finished, because subtitleView is found in onFinishInflate.
     */
    public void setHelpText(String text) {
        subtitleView.setText(text);
    }

    public void setDismissListener(PictureDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Keys the picture by user name. The guide is sized from the loaded picture's width, so a
     * picture 300 pixels wide gets a 300 by 300 overlay.
     */
    public void setUserProfile(UserProfile userProfile) {
        userId = userProfile.userName;
        this.userProfile = userProfile;
        currentPicture = PhotoPicker.getInstance().loadPicture(userId);
        pictureView.setImageBitmap(currentPicture);
        overlayView.setImageBitmap(createOverlayBitmap(currentPicture.getWidth()));
    }

    /**
     * With exactly one role, the picture is keyed by that role's id. Zero or several roles fall
     * back to the user's email.
     */
    public void setUnifyUserProfile(UnifyUserProfile userProfile) {
        if (userProfile.roles.size() == 1) {
            userId = userProfile.roles.get(0).id;
        } else {
            userId = userProfile.user.email;
        }
        this.unifyUserProfile = userProfile;
        currentPicture = PhotoPicker.getInstance().loadPicture(userId);
        pictureView.setImageBitmap(currentPicture);
        overlayView.setImageBitmap(createOverlayBitmap(currentPicture.getWidth()));
    }

    /**
     * Keys the picture by the given role. sharePictureWithEmail is only ever set to true here and
     * never cleared, so a later call with more roles keeps the earlier value.
     */
    public void setRoleProfile(UnifyRole role, UnifyUserProfile userProfile) {
        userId = role.id;
        if (userProfile.roles.size() == 1) {
            sharePictureWithEmail = true;
        }

        this.unifyUserProfile = userProfile;
        currentPicture = PhotoPicker.getInstance().loadPicture(userId);
        pictureView.setImageBitmap(currentPicture);
        overlayView.setImageBitmap(createOverlayBitmap(currentPicture.getWidth()));
    }

    @Override
    public void onClick(View v) {
        if (v == skipButton) {
            // The tracked path is a colon, the button's current label and the pressed-suffix
            // string, joined with no spaces.
            ScreenManager.getInstance().trackPath(":" + skipButton.getText().toString() + getContext().getString(R.string.sc_pressed));
            // Both buttons are disabled before saving, so a further tap cannot save or report a
            // second time.
            disableButtons();
            // Reference comparison, true only when both fields point to the same Bitmap object.
            if (currentPicture == newPicture) {
                newPicture = PhotoPicker.prepareBitmap(newPicture);
                PhotoPicker.getInstance().savePicture(newPicture, userId);
                dismissListener.onPictureDismissed(newPicture);
            } else if (!PhotoPicker.getInstance().isDefaultPicture(userId)) {
                currentPicture = PhotoPicker.prepareBitmap(currentPicture);
                PhotoPicker.getInstance().savePicture(currentPicture, userId);
                dismissListener.onPictureDismissed(currentPicture);
            } else {
                PhotoPicker.getInstance().deletePicture(userId);
                dismissListener.onPictureDismissed(null);
            }
        } else if (v == doneButton) {
            ScreenManager.getInstance().trackPath(":" + doneButton.getText().toString() + getContext().getString(R.string.sc_pressed));
            disableButtons();
            // Done is made visible in setProfilePicture, after a photo has been picked, so
            // newPicture here is that photo.
            newPicture = PhotoPicker.prepareBitmap(newPicture);
            PhotoPicker.getInstance().savePicture(newPicture, userId);
            if (sharePictureWithEmail) {
                PhotoPicker.getInstance().savePicture(newPicture, unifyUserProfile.user.email);
            }
            dismissListener.onPictureDismissed(newPicture);
        } else if (v == pictureContainer || v == overlayView || v == pictureView) {
            // Without a DashboardScreen parent, no progress bar is shown, but the picker still
            // starts.
            if (host != null) {
                progressBar = new ProgressBar(getContext());
                host.addView(progressBar);
                // Measures the bar with no size limit to get its natural size, then centres it on
                // the host. With a layout 1080 wide and a 96-pixel bar, x is 540 - 48 = 492.
                int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                progressBar.measure(spec, spec);
                progressBar.setX(host.getScreenLayoutWidth() / 2 - progressBar.getMeasuredWidth() / 2);
                progressBar.setY(host.getScreenLayoutHeight() / 2 - progressBar.getMeasuredHeight() / 2);
            }
            // The plain profile takes precedence when both are set. Otherwise the unify profile
            // field is stored.
            if (userProfile != null) {
                SessionManager.getInstance().storeUserProfile(userProfile);
            } else {
                SessionManager.getInstance().storeUnifyUserProfile(unifyUserProfile);
            }
            PhotoPicker.getInstance().pickPicture(userId);
        }
    }

    public void disableButtons() {
        skipButton.setEnabled(false);
        doneButton.setEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Any other parent leaves host null, which turns off the progress bar in onClick and
        // removeProgressBar.
        if (parent instanceof DashboardScreen) {
            host = (DashboardScreen) parent;
        }
    }

    /**
     * Receives the picker's result. It removes the progress bar, previews the photo, switches the
     * title, hides the help text and reveals Done.
     */
    public void setProfilePicture(Bitmap photo) {
        removeProgressBar();
        this.newPicture = photo;
        pictureView.setImageBitmap(photo);
        titleView.setText(getResources().getString(R.string.login_set_photo_title_change));
        subtitleView.setVisibility(INVISIBLE);
        doneButton.setVisibility(VISIBLE);
    }

    /**
     * Clears the field after removal, so a repeated call does nothing.
     */
    public void removeProgressBar() {
        if (progressBar != null && host != null) {
            host.removeView(progressBar);
            progressBar = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            skipButton = (TextView) findViewById(R.id.profilepicture_skip);
            skipButton.setOnClickListener(this);
            doneButton = (TextView) findViewById(R.id.profilepicture_done);
            doneButton.setOnClickListener(this);
            pictureContainer = findViewById(R.id.profilepicture_container);
            pictureContainer.setOnClickListener(this);
            overlayView = (ImageView) findViewById(R.id.profilepicture_overlay);
            overlayView.setOnClickListener(this);
            pictureView = (ImageView) findViewById(R.id.profilepicture_picture);
            pictureView.setOnClickListener(this);
            // The outer overlay container gets the listener too. It matches no branch in onClick,
            // so its taps are consumed without action.
            findViewById(R.id.profilepicture_overlay_container).setOnClickListener(this);
            titleView = (TextView) findViewById(R.id.profilepicture_title);
            subtitleView = (TextView) findViewById(R.id.profilepicture_subtitle);
            // MetadataHelper chooses between the two subtitle resources.
            subtitleView.setText(MetadataHelper.getStringForSegment(R.string.login_set_photo_subtitle_new, R.string.login_set_photo_subtitle_new_corporate));
        }
    }

    /**
     * Draws a square, transparent guide as wide as the picture. It has a white ring at the edge
     * and two faint lines each way that divide it into thirds, all clipped to the inscribed
     * circle.
     */
    private Bitmap createOverlayBitmap(int sizePixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(sizePixels, sizePixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAlpha(255);
        circlePaint.setStrokeWidth(4);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        circlePaint.setFilterBitmap(true);
        circlePaint.setDither(true);
        Paint linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        // The grid lines use alpha 81 out of 255, far fainter than the opaque ring.
        linePaint.setAlpha(81);
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);
        // The divisions are done on integers before widening to float. For 400 pixels, half is
        // 200, a third is 133 and two thirds is 266, not 266.67.
        float halfSizePixels = sizePixels / 2;
        float oneThirdSizePixels = sizePixels / 3;
        float twoThirdSizePixels = oneThirdSizePixels * 2;
        Path clipCircle = new Path();
        clipCircle.addCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, sizePixels / 2, Path.Direction.CW);
        // Clipping to the circle keeps the grid lines from showing outside the ring.
        canvas.clipPath(clipCircle);
        canvas.drawARGB(0, 0, 0, 0);
        // The radius is inset by half the 4-pixel stroke, 200 - 2 = 198 for a size of 400, so the
        // whole ring stays inside the bitmap.
        canvas.drawCircle(halfSizePixels, halfSizePixels, halfSizePixels - circlePaint.getStrokeWidth() / 2, circlePaint);
        canvas.drawLine(oneThirdSizePixels, 0, oneThirdSizePixels, sizePixels, linePaint);
        canvas.drawLine(twoThirdSizePixels, 0, twoThirdSizePixels, sizePixels, linePaint);
        canvas.drawLine(0, oneThirdSizePixels, sizePixels, oneThirdSizePixels, linePaint);
        canvas.drawLine(0, twoThirdSizePixels, sizePixels, twoThirdSizePixels, linePaint);
        return mutableBitmap;
    }

}
