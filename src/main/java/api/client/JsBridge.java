/*
 * Passes JavaScript text to other components by broadcast. The companion's sendJavascriptBroadcast
 * wraps the text in an Intent whose action and extra key come from AppConfig, so any receiver
 * registered for that action gets the script.
 */
package api.client;

import android.content.Context;
import android.content.Intent;

import com.quavolio.commerce.AppConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JsBridge {
  public static final Companion companion = new Companion((DefaultConstructorMarker) null);

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final void sendJavascriptBroadcast(Context context, String javascript) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(javascript, "javascript");
      Intent intent = new Intent(AppConfig.getFilterCallOuterKey());
      intent.putExtra(AppConfig.getBroadcastParentKey(), javascript);
      context.sendBroadcast(intent);
    }
  }

}
