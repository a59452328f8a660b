/*
 * Shows a placeholder screen whose title and gradient colors come from a destination, passed
 * through intent extras.
 */
package com.ixvoza.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvoza.android.R;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.util.ColorUtils;

public class UnSupportedActivity extends BaseActivity {

    /**
     * destination must be non-null; the title is added only when destination.api exists, while the
     * colors are always added and later read back as a VFGradient.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, UnSupportedActivity.class);
        if (destination.api != null) {
            intent.putExtra("com.ixvoza.android.unsupported.title", destination.api.title);
        }
        intent.putExtra("com.ixvoza.android.unsupported.colors", destination.colors);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unsupported);

        // Applies the gradient to the window and the action bar; a missing title extra leaves a
        // null title.
        VFGradient gradient = getIntent().getParcelableExtra("com.ixvoza.android.unsupported.colors");

        ColorUtils.applyGradient(this, gradient);
        ColorUtils.applyActionBarGradient(this, gradient);

        setTitle(getIntent().getStringExtra("com.ixvoza.android.unsupported.title"));
    }
}
