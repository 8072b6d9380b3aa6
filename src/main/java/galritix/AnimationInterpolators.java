package galritix;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Interpolators shared by the kit's animations.
 */
public class AnimationInterpolators {
    /** Slides in fast and settles into place. */
    public static final Interpolator TRANSLATE = new DecelerateInterpolator();
}
