/*
 * Fades a text view in over one second, then waits and fades it back out. The two fades are
 * separate animation sets, chained by a listener on the fade-in that makes a delayed handler post.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public final class TextFadeAnimator {

    private Activity activity;
    private TextView textView;

    public TextFadeAnimator(Activity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    public final void startFadeCycle(long afterDelay) {
        Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000L);

        AnimationSet fadeInAnimData = new AnimationSet(false);
        fadeInAnimData.addAnimation(fadeIn);
        // fillAfter keeps the text at full opacity between the end of the fade-in and the later
        // fade-out.
        fadeInAnimData.setFillAfter(true);

        this.textView.startAnimation(fadeInAnimData);
        this.textView.setVisibility(View.VISIBLE);

        class FadeListener implements Animation.AnimationListener {

            @Override
            public void onAnimationStart(Animation it) {
            }

            @Override
            public void onAnimationRepeat(Animation it) {
            }

            @Override
            public void onAnimationEnd(Animation it) {
                // Timeline: the fade-in ends at 1000 ms, this post fires at 4000 ms, and the
                // fade-out's 1000 ms offset makes it run from 5000 to 6000 ms. The no-argument
                // Handler uses the looper of the thread running this callback.
                new Handler().postDelayed(() -> {
                    this.startFadeOut(TextFadeAnimator.this);
                }, 3000L);
            }

            private final void startFadeOut(TextFadeAnimator owner) {
                Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setStartOffset(1000L);
                fadeOut.setDuration(1000L);

                AnimationSet fadeOutAnimData = new AnimationSet(false);
                fadeOutAnimData.addAnimation(fadeOut);
                // The view keeps alpha 0 after the fade-out, but its visibility stays VISIBLE.
                fadeOutAnimData.setFillAfter(true);

                owner.getTextView().startAnimation(fadeOutAnimData);
            }
        }

        fadeInAnimData.setAnimationListener(new FadeListener());
    }

    public final TextView getTextView() {
        return this.textView;
    }

}
