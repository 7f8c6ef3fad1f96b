/*
 * Retrofit callback that reduces the site-settings reply to one string for a SiteSettingListener.
 * On success it takes the DataSiteControl stored under VoiceInterfaceSetting in the response map
 * and passes on its control value. Every path reports status 0, and a missing entry or a null
 * value arrives as an empty string.
 */
package api.client;

import com.quavolio.commerce.data.DataSiteControl;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SiteControlCallback implements Callback {
  final SiteControlLoader.SiteSettingListener listener;

  SiteControlCallback(SiteControlLoader.SiteSettingListener listener) {
    this.listener = listener;
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(t, "t");
    // A failure reaches the listener as an empty setting, as an unsuccessful response does.
    if (this.listener != null) {
      this.listener.onSettingLoaded(0, "");
    }
  }

  @Override
  public void onResponse(Call call, Response response) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(response, "response");
    if (response.isSuccessful()) {
      // With the raw Callback type body() is an Object, so it is cast to the Map type that
      // SiteControlLoader's call is declared to return.
      Map payload = (Map) response.body();
      DataSiteControl control = payload != null ? (DataSiteControl) payload.get("VoiceInterfaceSetting") : null;
      String data = control != null ? control.getControl() : null;
      SiteControlLoader.SiteSettingListener target = this.listener;
      if (target != null) {
        target.onSettingLoaded(0, data != null ? data : "");
      }

    } else {
      SiteControlLoader.SiteSettingListener target = this.listener;
      if (target != null) {
        target.onSettingLoaded(0, "");
      }

    }
  }

}
