/*
 * Loads the voice interface setting off the calling thread. loadVoiceInterfaceSetting starts a new
 * thread that builds the request interface, creates the site-setting call and enqueues it with a
 * SiteControlCallback, which forwards the result to the listener.
 */
package api.client;

import com.quavolio.commerce.data.DataSiteControl;
import com.quavolio.commerce.data.IrequestDataApiInterface;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;

public final class SiteControlLoader {

  public final void loadVoiceInterfaceSetting(SiteSettingListener apiReqManagerResponseListener) {
    Intrinsics.checkNotNullParameter(apiReqManagerResponseListener, "apiReqManagerResponseListener");
    new Thread(() -> SiteControlLoader.fetchSiteSettings(apiReqManagerResponseListener)).start();
  }

  private static final void fetchSiteSettings(SiteSettingListener apiReqManagerResponseListener) {
    Intrinsics.checkNotNullParameter(apiReqManagerResponseListener, "$apiReqManagerResponseListener");
    IrequestDataApiInterface requestDataApiInterface = IrequestDataApiInterface.Companion.create();
    // The current time in milliseconds is passed as the call's argument, so each request carries a
    // different value.
    long now = System.currentTimeMillis();
    Call<Map<String, DataSiteControl>> call = requestDataApiInterface.requestSiteSettingControl(now);
    call.enqueue((Callback<Map<String, DataSiteControl>>) (Callback) new SiteControlCallback(apiReqManagerResponseListener));
  }

  public interface SiteSettingListener {
    void onSettingLoaded(int status, String control);
  }

}
