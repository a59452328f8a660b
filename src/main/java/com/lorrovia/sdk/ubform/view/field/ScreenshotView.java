/*
 * Lets the user attach one image to the form, shown under a title, in a layout that switches
 * between an "add image" area and a preview with edit and delete icons. The image lives in the
 * ScreenshotManager singleton, not in a field model, so this view holds no value and always
 * validates. The add icon, the add text and the edit icon each ask the page fragment to open an
 * image picker. setImageFromUri takes a picked image's uri, rotates the image, stores it in the
 * manager, shows it and scrolls the page down. Delete clears the manager, and refreshVisibility
 * chooses the visible layout by whether the manager holds a screenshot.
 */
package com.lorrovia.sdk.ubform.view.field;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.field.FormField;
import com.lorrovia.sdk.ubform.pages.FormPageFragment;
import com.lorrovia.sdk.ubform.utils.IdGenerator;
import com.lorrovia.sdk.ubform.view.ScreenshotManager;

public class ScreenshotView extends FieldView<FormField> {

    private ImageView screenshotImage;
    /**
     * Passed to the manager's getScreenshot to choose which bitmap to display.
     */
    private final int index;

    private RelativeLayout addImageLayout;
    private RelativeLayout manageImageLayout;

    /**
     * The owning page fragment, which supplies the theme, the strings, the image picker and
     * scrolling.
     */
    private final FormPageFragment listener;

    public ScreenshotView(Context context, int index, FormPageFragment listener) {
        super(context);

        this.index = index;
        this.listener = listener;
        // No field model is passed, so the theme comes from the listener's page. It must be set
        // before setupContent, which styles every view with it.
        this.style = listener.getPage().getTheme();
        setupContent();
    }

    /**
     * Removes any click listener from the preview image; does nothing if setupContent hasn't yet
     * assigned screenshotImage.
     */
    public void clearScreenshotClick() {
        if (screenshotImage != null) {
            screenshotImage.setOnClickListener(null);
        }
    }

    @Override
    protected void setupContent() {
        setOrientation(VERTICAL);
        // Animates changes to this view's children.
        setLayoutTransition(new LayoutTransition());

        // Runs before the inflated layout is added, so in this vertical layout the title sits on
        // top.
        initDescription();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with this view as parent only to resolve layout params; the addView call
        // further down attaches it.
        View rootView = inflater.inflate(R.layout.screenshot_layout, this, false);
        screenshotImage = (ImageView) rootView.findViewById(R.id.screenshot_image);

        ImageView addImageIcon = (ImageView) rootView.findViewById(R.id.screenshot_icon);

        addImageIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openImagePicker();
            }
        });

        RelativeLayout.LayoutParams addImageIconLayout = (RelativeLayout.LayoutParams) addImageIcon.getLayoutParams();
        // Gives the add icon a -3dp left margin.
        addImageIconLayout.setMargins(IdGenerator.dpToPx(getContext(), -3), 0, 0, 0);

        // Image tint lists need API 21, so older devices keep the icon's own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addImageIcon.setImageTintList(ColorStateList.valueOf(style.getTextColor()));
        }

        TextView addImageTextView = (TextView) rootView.findViewById(R.id.screenshot_text);

        addImageTextView.setTextColor(style.getTextColor());

        addImageTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openImagePicker();
            }
        });

        addImageTextView.setTypeface(style.getTypeface(getContext()));
        addImageTextView.setTextSize(style.getTextSize());

        ImageView editIcon = (ImageView) rootView.findViewById(R.id.edit_icon);

        editIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openImagePicker();
            }
        });

        ImageView deleteIcon = (ImageView) rootView.findViewById(R.id.delete_icon);
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored screenshot but not the preview bitmap, which stays hidden
                // while the add layout shows.
                ScreenshotManager.getInstance().deleteScreenshot();
                refreshVisibility();
            }
        });

        addImageLayout = (RelativeLayout) rootView.findViewById(R.id.add_image_layout);
        manageImageLayout = (RelativeLayout) rootView.findViewById(R.id.manage_image_layout);

        View underscoreView = rootView.findViewById(R.id.screenshot_divider);

        underscoreView.setBackgroundColor(style.getDividerColor());

        //Bring Icon layout to front
        rootView.findViewById(R.id.icons_layout).bringToFront();

        addView(rootView);

        // Loads any screenshot the manager already holds and sets the first visibility.
        refreshImage();
    }

    private void initDescription() {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        FrameLayout.LayoutParams wrapLayoutparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // A full-size frame that holds the title.
        FrameLayout addScreenshotLayout = new FrameLayout(getContext());
        addScreenshotLayout.setLayoutParams(frameLayoutParams);

        addView(addScreenshotLayout);

        addTitle(getContext(), listener.getPage().getStrings().screenshotTitle);
        addScreenshotLayout.addView(titleView);

        wrapLayoutparams.gravity = Gravity.BOTTOM | Gravity.END;
    }

    /**
     * Creates titleView but doesn't insert it; initDescription adds it to its frame.
     */
    @Override
    void addTitle(Context context, String title) {
        titleView = new TextView(context);
        titleView.setText(title);
        LinearLayout.LayoutParams linearLayout = getParametersMatchWrap();

        int titlePadding = IdGenerator.dpToPx(getContext(), 14);
        // The bottom margin is half the top margin, rounded down by integer division.
        linearLayout.setMargins(0, titlePadding, 0, titlePadding / 2);
        titleView.setLayoutParams(linearLayout);
        titleView.setTextSize(style.getTitleTextSize());
        titleView.setPadding(0, IdGenerator.dpToPx(getContext(), 18), 0, 0);
        titleView.setTextColor(style.getTitleColor());
        titleView.setTypeface(style.getTypeface(getContext()));
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    protected void applyValue(Object value) {
        // Nothing to do
    }

    @Override
    protected Object getValueFromModel() {
        return null;
    }

    private void refreshImage() {
        // Sets a bitmap only when the manager has one; visibility is refreshed either way.
        if (ScreenshotManager.getInstance().hasScreenshot()) {
            Bitmap screenshotBitmap = ScreenshotManager.getInstance().getScreenshot(index);
            screenshotImage.setImageBitmap(screenshotBitmap);
        }
        refreshVisibility();
    }

    /**
     * manageImageLayout, with the preview, edit and delete controls, shows only while a screenshot
     * exists; otherwise the add layout shows.
     */
    private void refreshVisibility() {
        if (ScreenshotManager.getInstance().hasScreenshot()) {
            manageImageLayout.setVisibility(VISIBLE);
            addImageLayout.setVisibility(GONE);
        } else {
            manageImageLayout.setVisibility(GONE);
            addImageLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * imageRotation is an orientation code: 6 rotates the image 90 degrees, 3 rotates it 180 and 8
     * rotates it 270. Any other code leaves it unrotated.
     */
    public void setImageFromUri(Uri imageUri, int imageRotation) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);

            // Rotate the image according to the given orientation code
            Matrix matrix = new Matrix();
            if (imageRotation == 6) {
                matrix.postRotate(90);
            } else if (imageRotation == 3) {
                matrix.postRotate(180);
            } else if (imageRotation == 8) {
                matrix.postRotate(270);
            }
            // Copies the whole bitmap through the matrix with filtering; with no rotation the
            // result keeps the same size.
            Bitmap sizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ScreenshotManager.getInstance().setScreenshot(sizedBitmap);
            // Displays what the manager returns for index, not sizedBitmap directly.
            Bitmap screenshotBitmap = ScreenshotManager.getInstance().getScreenshot(index);
            screenshotImage.setImageBitmap(screenshotBitmap);
            refreshVisibility();
            // scrollToBottom brings the newly shown preview into view.
            if (listener != null) {
                listener.scrollToBottom();
            }
        } catch (Exception e) {
            Log.e("sc", "exc", e);
        }
    }
}
