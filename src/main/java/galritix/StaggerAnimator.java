/*
 * Plays entrance animations on several views one after another. Each added view gets an
 * AnimationSet, with a fade-in and a 175-pixel slide as the flags allow, whose start offset is
 * delay times the number of views added before it. start launches every set and hooks the last
 * one, so registered end listeners fire when it finishes. Views must be added, and the delay set,
 * before start, because offsets are fixed when a view is added.
 */
package galritix;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

public class StaggerAnimator {
    /**
     * Gap in milliseconds between the start offsets of successive views.
     */
    private int delay = 100;
    /**
     * Chooses the slide direction: 0 bottom, 1 top, 2 right, 3 left; any other value slides from
     * the top.
     */
    private int animType = 1;
    // bit 0x01: translate, 0x02: fade
    private int flags = 3;

    /**
     * These flags are only ever switched on, by parseFlags, and only when the matching bit is set.
     */
    private boolean translateEnabled = false;
    private boolean fadeEnabled = false;
    private boolean scaleEnabled = false;
    private boolean rotateEnabled = false;

    private List<View> views = new ArrayList<View>();
    private List<AnimationSet> animationSets = new ArrayList<AnimationSet>();
    /**
     * Number of views added so far; it sets the next view's offset.
     */
    private int count = 0;

    public StaggerAnimator(int type, int flags){
        this.init(type, flags);
    }

    public StaggerAnimator(int type){
        this.init(type, this.flags);
    }

    public interface AnimationsEndListener{
        void onAllAnimationsEnd();
    }

    private void init(int type, int flags){
        this.animType = type;
        parseFlags(flags);
    }

    /**
     * For example, f = 3 (binary 11) enables translate and fade, and f = 2 enables fade only.
     */
    private void parseFlags(int f){
        if((f & 0x01) == 0x01){
            translateEnabled = true;
        }
        if((f & 0x02) == 0x02){
            fadeEnabled = true;
        }
        if((f & 0x04) == 0x04){
            scaleEnabled = true;
        }
        if((f & 0x08) == 0x08){
            rotateEnabled = true;
        }
    }

    /**
     * A fresh set is built for each call; sharing false lets each child keep its own interpolator.
     */
    private AnimationSet createAnimation(int type){
        AnimationSet animSet = new AnimationSet(false);
        if(rotateEnabled){

        }
        if(scaleEnabled){

        }
        if(fadeEnabled){
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(800);
            animSet.addAnimation(alphaAnim);
        }
        if(translateEnabled){
            TranslateAnimation anim = null;
            switch(type){
                case 0://from bottom
                    // The values are pixel offsets, so the view starts 175 px below its place and
                    // moves up to it.
                    anim = new TranslateAnimation(0, 0, 175, 0);
                    break;
                case 1://from top
                    anim = new TranslateAnimation(0, 0, -175, 0);
                    break;
                case 2://from right
                    anim = new TranslateAnimation(175, 0, 0, 0);
                    break;
                case 3://from left
                    anim = new TranslateAnimation(-175, 0, 0, 0);
                    break;
                default://from top
                    anim = new TranslateAnimation(0, 0, -175, 0);
                    break;
            }
            anim.setInterpolator(AnimationInterpolators.TRANSLATE);
            anim.setDuration(800);
            animSet.addAnimation(anim);
        }
        // fillAfter keeps each view at its end state once its animation finishes.
        animSet.setFillAfter(true);
        return animSet;
    }

    public void start(){
        // Runs only when there are views and the view and animation lists have equal, non-zero
        // length.
        if(views == null || views.size() <= 0 || animationSets == null || animationSets.size() <= 0 || views.size() != animationSets.size()){
            return;
        }
        for(int i = 0; i < views.size(); i++){
            View view = views.get(i);
            AnimationSet animSet = animationSets.get(i);
            if(view != null && animSet != null){
                view.startAnimation(animSet);
            }
            // The listener goes on the last set, which has the largest offset; since each set runs
            // 800 ms, with a non-negative delay it ends last.
            if(i == views.size() - 1){
                animSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Field initializers run before the constructor body, so listeners already
                        // exists here even though it is declared at the end of the class.
                        for(int j = 0; j < listeners.size(); j++){
                            listeners.get(j).onAllAnimationsEnd();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    public void addView(View v){
        AnimationSet animSet = createAnimation(animType);
        // With delay 100, the fourth view added (count 3) starts after 300 ms.
        animSet.setStartOffset(delay * count);
        animationSets.add(animSet);
        views.add(v);
        count++;
    }

    public void addViews(List<View> vs){
        // All views in the list share one set and one offset, so they animate together, while
        // count still rises per view. For example, addView(a), addViews([b, c]), addView(d) give
        // offsets 0, 100, 100 and 300.
        AnimationSet animSet = createAnimation(animType);
        animSet.setStartOffset(delay * count);
        for(int i = 0; i < vs.size(); i++){
            View view = vs.get(i);
            animationSets.add(animSet);
            views.add(view);
            count++;
        }
    }

    /**
     * Only affects views added after this call; offsets already assigned keep their old delay.
     */
    public void setDelay(int d){
        delay = d;
    }

    public void addAnimationsEndListener(AnimationsEndListener listener){
        listeners.add(listener);
    }

    private List<AnimationsEndListener> listeners = new ArrayList<AnimationsEndListener>();
}
