/*
 * Shows a message that fades in on a portrait screen and closes itself after one second with no
 * closing transition. onCreate sets the layout, starts the fade on layout_msg and posts the
 * delayed finish to this thread's handler.
 */
package com.quavolio.commerce.control;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.quavolio.commerce.R;

import app.util.AppLog;

import kotlin.jvm.internal.Intrinsics;

public final class CartAddEffectActivity extends Activity {
    
    private static final void finishWithoutAnimation(CartAddEffectActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        
        this$0.finish();
        // 액티비티 애니메이션을 삭제한다
        this$0.overridePendingTransition(0, 0);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.INSTANCE.logDebugLocation();
        try {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. A failure here is logged and the
            // screen still opens.
            setRequestedOrientation(1);
        } catch (IllegalStateException e) {
            AppLog.INSTANCE.logError(e.toString());
        }
        
        setContentView(R.layout.activity_card_add_effect_activity);
        LinearLayout layoutMsg = (LinearLayout) this.findViewById(R.id.layout_msg);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        // The fade runs 3000 ms, but the screen closes at 1000 ms. With the decelerate curve, one
        // third of the time gives 1-(2/3)^2, about 0.56 alpha.
        fadeInAnimation.setDuration(3000);
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation((Animation)fadeInAnimation);
        layoutMsg.startAnimation((Animation)animation);
        new Handler().postDelayed(() -> {
            finishWithoutAnimation(this);
        }, 1000);
    }
}
