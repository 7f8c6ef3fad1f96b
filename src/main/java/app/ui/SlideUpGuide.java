/*
 * Plays a slide-up guide on one view: the view rises 600 pixels into place while fading in, holds,
 * then slides up and fades out, and start and end are reported to a GuideListener.
 * startGuideSequence builds a fresh AnimationSet, fills it through the two build methods and
 * starts it, while showGuide plays the entrance alone. Two static flags are shared by every
 * instance, so cancelGuide on one guide makes every later sequence hide its view instead of
 * animating.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.quavolio.commerce.data.DataGuideAll;

import java.util.Objects;

public final class SlideUpGuide {

    public static final Companion Companion = new Companion();
    /**
     * Shared across all instances; once true, startGuideSequence and the animation callbacks hide
     * the view instead of showing it.
     */
    private static boolean globalStopped = false;
    /**
     * Only stored and read through the accessors; cancelGuide resets it to false.
     */
    private static boolean globalHidden;
    private Context context;
    private View view;
    private long enterDuration;
    private long exitDuration;
    private long enterFadeDuration;
    private long exitFadeDuration;
    private float slideInFrom;
    private float slideOutTo;
    private float enterAlphaFrom;
    private float enterAlphaTo;
    private float exitAlphaFrom;
    private float exitAlphaTo;
    private AnimationSet animationSet;
    private GuideListener listener;

    public SlideUpGuide(Context context, View view, GuideListener listener) {
        this.context = context;
        this.view = view;
        this.listener = listener;

        // Fields not set here stay at 0, so the entrance fades alpha from 0 to 1 and the exit
        // fades it from 1 to 0.
        this.slideInFrom = 600.0F;
        this.slideOutTo = -400.0F;
        this.enterDuration = 500L;
        this.exitDuration = 500L;
        this.enterFadeDuration = 500L;
        this.exitFadeDuration = 500L;
        this.enterAlphaTo = 1.0F;
        this.exitAlphaFrom = 1.0F;
    }

    public static boolean isGlobalStopped() {
        return globalStopped;
    }

    public static boolean isGlobalHidden() {
        return globalHidden;
    }

    public static void setGlobalStopped(boolean stopped) {
        globalStopped = stopped;
    }

    public static void setGlobalHidden(boolean hidden) {
        globalHidden = hidden;
    }

    /**
     * Adds the entrance to animationSet only if the set exists, so this does nothing unless
     * startGuideSequence has created the set first. The fade is added before the slide, and both
     * run for 500 ms from the set's start.
     */
    public final void buildEnterAnimation() {
        Animation slide = new TranslateAnimation(0.0F, 0.0F, this.slideInFrom, 0.0F);
        slide.setDuration(this.enterDuration);

        Animation fade = new AlphaAnimation(this.enterAlphaFrom, this.enterAlphaTo);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(this.enterFadeDuration);
        fade.setStartOffset(0L);

        AnimationSet set = this.animationSet;
        if (set != null) {
            set.addAnimation(fade);
        }

        set = this.animationSet;
        if (set != null) {
            set.addAnimation(slide);
        }

    }

    /**
     * Unlike the entrance, this dereferences animationSet directly, so the set must already exist.
     * Both parts wait 3000 ms from the set's start: after the 500 ms entrance the view holds for
     * 2.5 s, then rises 400 pixels and fades out, ending at 3500 ms.
     */
    public final void buildExitAnimation() {
        Animation slide = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.slideOutTo);
        slide.setDuration(this.exitDuration);
        slide.setStartOffset(3000L);
        Animation fade = new AlphaAnimation(this.exitAlphaFrom, this.exitAlphaTo);
        fade.setInterpolator(new AccelerateInterpolator());
        fade.setDuration(this.exitFadeDuration);
        fade.setStartOffset(3000L);
        AnimationSet set = this.animationSet;
        set.addAnimation(fade);
        set = this.animationSet;
        set.addAnimation(slide);
        set = this.animationSet;
        // Keeps the final exit state, faded out and shifted up, after the set ends, even though
        // the view stays VISIBLE.
        set.setFillAfter(true);
    }

    public final GuideListener getListener() {
        return this.listener;
    }

    public final View getView() {
        return this.view;
    }

    public final void setListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * Besides stopping every instance through the static flag, clearing the set's listener means
     * onGuideEnd is not delivered for the sequence in progress.
     */
    public final void cancelGuide() {
        globalStopped = true;
        globalHidden = false;
        AnimationSet set = this.animationSet;
        if (set != null) {
            set.setAnimationListener(null);
        }

    }

    public final void startGuideSequence(final long startDelayMillis) {
        if (globalStopped) {
            this.view.setVisibility(View.GONE);
        } else {
            this.view.setVisibility(View.VISIBLE);
            // Passing false lets the fade keep its own decelerate or accelerate interpolator
            // instead of sharing one from the set.
            this.animationSet = new AnimationSet(false);
            this.buildEnterAnimation();
            this.buildExitAnimation();
            if (globalStopped) {
                this.view.setVisibility(View.GONE);
            } else {
                this.view.startAnimation(this.animationSet);
                GuideListener currentListener = this.listener;
                if (currentListener != null) {
                    // onGuideStart is called right after the animation starts, not from the
                    // animation callback; the index passed here and to onGuideEnd is 0.
                    currentListener.onGuideStart(0);
                }

                AnimationSet set = this.animationSet;
                if (set != null) {
                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (SlideUpGuide.Companion.isGlobalStopped()) {
                                SlideUpGuide.this.getView().setVisibility(View.GONE);
                            } else {
                                SlideUpGuide.this.getView().setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // At the end the view stays VISIBLE, held in its filled-after exit
                            // state, and the listener is told only if the guides have not been
                            // stopped in the meantime.
                            if (SlideUpGuide.Companion.isGlobalStopped()) {
                                SlideUpGuide.this.getView().setVisibility(View.GONE);
                            } else {
                                SlideUpGuide.this.getView().setVisibility(View.VISIBLE);
                                GuideListener guideListener = SlideUpGuide.this.getListener();
                                if (guideListener != null) {
                                    guideListener.onGuideEnd(0);
                                }
                            }

                        }
                    });
                }
            }

        }
    }

    /**
     * Plays only the entrance with fixed values, ignoring the configured fields and the global
     * stop flag, and fillAfter on the slide keeps the view in place. It replaces animationSet, so
     * a later cancelGuide acts on this set.
     */
    public final void showGuide() {
        this.view.setVisibility(View.VISIBLE);
        Animation slideUp = new TranslateAnimation(0.0F, 0.0F, 600.0F, 0.0F);
        slideUp.setDuration(500L);
        slideUp.setFillAfter(true);
        Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500L);
        this.animationSet = new AnimationSet(false);
        this.animationSet.addAnimation(fadeIn);
        AnimationSet set = this.animationSet;
        if (set != null) {
            set.addAnimation(slideUp);
        }

        this.view.startAnimation(this.animationSet);
        set = this.animationSet;
        if (set != null) {
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    SlideUpGuide.this.getView().setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }

    }

    public interface GuideListener {
        void onGuideStart(int index);

        void onGuideEnd(int index);
    }

    public static final class SlideUpGuideData {

        private final DataGuideAll data;

        public SlideUpGuideData(DataGuideAll dataGuidAll) {
            this.data = dataGuidAll;
        }

        public final DataGuideAll getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SlideUpGuideData)) {
                return false;
            } else {
                SlideUpGuideData that = (SlideUpGuideData)other;
                // Objects.equals makes equality null-safe, while hashCode calls data.hashCode()
                // directly and so requires non-null data.
                return Objects.equals(this.data, that.data);
            }
        }

        @Override
        public int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "SlideUpGuideData(dataGuidAll=" + this.data + ")";
        }
    }

    /**
     * Mirrors the static accessors as instance methods on a single shared object, so callers can
     * go through SlideUpGuide.Companion; the listener callbacks read the stop flag this way.
     */
    public static final class Companion {

        private Companion() {
        }

        public final boolean isGlobalStopped() {
            return SlideUpGuide.isGlobalStopped();
        }

        public final boolean isGlobalHidden() {
            return SlideUpGuide.isGlobalHidden();
        }

        public final void setGlobalStopped(boolean stopped) {
            SlideUpGuide.setGlobalStopped(stopped);
        }

        public final void setGlobalHidden(boolean hidden) {
            SlideUpGuide.setGlobalHidden(hidden);
        }

    }
}
