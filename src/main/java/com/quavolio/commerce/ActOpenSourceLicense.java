package com.quavolio.commerce;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.databinding.HeaderBinding;
import app.util.ActivityNav;
import app.util.AppLog;

/**
 * Displays the raw open_source_license resource as text under a header. onCreate reads the whole
 * resource through readStream and sets it on the header binding's titleText. The footer back
 * button and the hardware back key both finish the activity and apply the custom exit transition.
 */
public final class ActOpenSourceLicense extends BaseActivity {
   private HeaderBinding binding;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppLog.INSTANCE.logStartBanner();
      // The enter transition is overridden before the content is set and pairs with the exit
      // transition in onBackClick.
      ActivityNav.overrideEnterTransition(this);
      AppUtils.Companion.setStatusBarColor(this, R.color.status_bar_sub);
      this.binding = HeaderBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.binding.footer.backButton.setOnClickListener(view -> onBackClick(this, view));
      this.binding.footer.titleText.setText(this.getString(R.string.open_source_license_title));
      TextView licenseText = this.binding.titleText;
      InputStream stream = this.getResources().openRawResource(R.raw.open_source_license);
      licenseText.setText(this.readStream(stream));
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 4 = KEYCODE_BACK: behave like the header's back button
      if (keyCode == 4) {
         this.binding.footer.backButton.performClick();
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   /**
    * finish comes first, and the exit transition is overridden afterwards, so the custom animation
    * replaces the default one for this close.
    */
   private static final void onBackClick(ActOpenSourceLicense activity, View view) {
      activity.finish();
      ActivityNav.overrideExitTransition(activity);
   }

   private final String readStream(InputStream instream) {
      StringBuilder total = new StringBuilder();
      BufferedReader r = null;

      try {
         // Decodes the stream as UTF-8 and reads it line by line. readLine strips line endings, so
         // '\n' is added back after each line, which leaves a trailing newline even if the file
         // lacked one.
         r = new BufferedReader(new InputStreamReader(instream, "utf-8"));

         String line;
         while((line = r.readLine()) != null) {
            total.append(line).append('\n');
         }
      } catch (Exception e) {
         // on a read error, return what was read so far
      } finally {
         if (r != null) {
            try {
               r.close();
            } catch (Exception e) {
               // closing errors are ignored
            }
         }
      }

      return total.toString();
   }
}
