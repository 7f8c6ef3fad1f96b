package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The context must be an Activity: the settings check casts it for listener scoping, resolution
 * dialogs and toasts.
 */
public class LocationHelper {
    private Context context;
    private LocationManager locationManager;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private SettingsClient settingsClient;

    public LocationHelper(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Settings client used to check the GPS settings
        this.settingsClient = LocationServices.getSettingsClient(context);
        // Set up the location request parameters
        locationRequest = LocationRequest.create();
        // Requests high accuracy with a 10000 ms interval and a 2000 ms fastest interval.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);  // High accuracy
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);

        // Build the location settings request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow(true) is called before build(), so the settings dialog always offers to
        // turn location on.
        builder.setAlwaysShow(true);
        settingsRequest = builder.build();
    }

    // Callback interface to handle GPS status result
    public interface LocationCallback {
        /**
         * Receives true only; a failed settings check never calls back with false.
         */
        void onResult(boolean isEnabled);
    }

    // Method to check if location is enabled
    public void checkLocationEnabled(final LocationCallback callback) {
        // If location is already enabled, no need to show the dialog
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // A null callback is allowed; the check still runs but nobody is told the result.
            if (callback != null) {
                callback.onResult(true);  // GPS is enabled
            }
        } else {
            // GPS is disabled, initiate the settings request to enable it
            this.settingsClient.checkLocationSettings(this.settingsRequest)
                    .addOnSuccessListener((Activity) this.context, new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // Location settings are satisfied, proceed with location
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                    })
                    .addOnFailureListener((Activity) this.context, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Handle failure and prompt user to change settings
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Show dialog and handle result
                                        ResolvableApiException resolvable = (ResolvableApiException) e;
                                        // The user's choice arrives in the Activity's
                                        // onActivityResult under this request code, not through
                                        // the callback.
                                        resolvable.startResolutionForResult((Activity) context, com.quavolio.commerce.AppConfig.getLocationSettingsRequestCode());
                                    } catch (IntentSender.SendIntentException sendEx) {
                                        Log.i("LogUtil", "PendingIntent unable to execute request."); }
                                    break;
                                // Other status codes fall through with no log, toast or callback.
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    String errorMsg = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                                    Log.e("LogUtil", errorMsg);
                                    Toast.makeText((Activity) context, errorMsg, Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    });
        }
    }
}
