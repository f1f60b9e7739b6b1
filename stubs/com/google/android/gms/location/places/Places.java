// Stand-in for the old Places API of Google Play services (play-services-places is not served):
// only the two APIs that the app adds to its GoogleApiClient.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = null;
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = null;

    private Places() {
    }
}
