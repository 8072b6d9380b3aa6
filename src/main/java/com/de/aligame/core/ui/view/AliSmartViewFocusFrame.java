/*
 * Plain view whose only behaviour is being shown or hidden to mark focus.
 */
package com.de.aligame.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Frame that marks the focused control of a dialog.
 */
public class AliSmartViewFocusFrame extends View {

    public AliSmartViewFocusFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusVisible(boolean visible) {
        // INVISIBLE rather than GONE, so hiding the frame keeps its layout space.
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
