package com.ixvoza.android.ui.animation;

import android.annotation.TargetApi;
import android.transition.ChangeBounds;

/**
 * Moves the dashboard elements from their centred start positions to their places in the final
 * layout.
 */
@TargetApi(21)
public class ChangeBoundsTransition extends ChangeBounds {
}
