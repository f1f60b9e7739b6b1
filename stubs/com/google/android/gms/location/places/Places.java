// Stand-in for the old Places API of Google Play services (play-services-places is not served, and
// the Places service is not on these machines): only the two APIs that the app adds to its
// GoogleApiClient. Their client connects at once and offers nothing further.
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Places {

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = api("Places.GEO_DATA_API");
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = api("Places.PLACE_DETECTION_API");

    private Places() {
    }

    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions>() {
            @Override
            public PlacesClient buildClient(Context context, Looper looper, ClientSettings settings,
                                            Api.ApiOptions.NoOptions options,
                                            GoogleApiClient.ConnectionCallbacks callbacks,
                                            GoogleApiClient.OnConnectionFailedListener failedListener) {
                return new PlacesClient(looper, callbacks);
            }
        }, new Api.ClientKey<PlacesClient>());
    }

    private static final class PlacesClient implements Api.Client {

        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private boolean connected;

        PlacesClient(Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            handler = new Handler(looper);
            this.connectionCallbacks = connectionCallbacks;
        }

        // Both steps are called off the client's thread and report back on it.
        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // A Play services client binds to its service before reporting; this stub binds
            // nothing and reports success on the client's looper.
            handler.post(() -> callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // Always false here, even between connect and the posted onConnected, whereas a Play
            // services client reports true during that span.
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            handler.post(() -> {
                connected = true;
                connectionCallbacks.onConnected(null);
            });
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            // Play services clients report true here; this stub needs no Play services on the
            // device.
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return null;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
