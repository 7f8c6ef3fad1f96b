/*
 * Loading dialog that displays a caller-supplied indicator image and starts it animating when
 * shown, if the image is animatable. setIndicatorResource must be called before show(), because
 * show() reads the indicator view it creates.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class LoadingDialog extends Dialog{

    private ImageView indicatorView;

    public LoadingDialog(Context context) {
        super(context, 2131886934); // dialog theme style resource

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only horizontal centering is set on the window; vertical placement is left to the theme
        // and window defaults.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        Window window2 = getWindow();
        window2.setAttributes(lp);

        this.setTitle((CharSequence)null);
        this.setOnCancelListener((OnCancelListener)null);
        ColorDrawable dim = new ColorDrawable(0xFF000000);
        dim.setAlpha(250);
    }

    public final void setIndicatorResource(int imageResId) {
        ViewGroup indicatorPanel = new LinearLayout(this.getContext());
        this.indicatorView = new ImageView(this.getContext());
        ImageView imageView = this.indicatorView;
        imageView.setImageResource(imageResId);
        // Width matches the parent and height wraps the image; the same params size both the image
        // in its panel and the panel in the dialog.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-1, -2);
        indicatorPanel.addView(this.indicatorView, progressParams);
        addContentView(indicatorPanel, progressParams);
    }

    @Override
    public void show() {
        super.show();

        ImageView imageView = this.indicatorView;
        Drawable drawable = imageView.getDrawable();
        // Started only after super.show(), so the animation begins once the dialog is on screen;
        // drawables that are not animatable are left as they are.
        if (drawable instanceof Animatable) ((Animatable) drawable).start();
    }

}
