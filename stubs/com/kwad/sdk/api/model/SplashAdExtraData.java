// Stand-in for the Kuaishou ad SDK, which is not served: only the members this app calls.
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public void setDisableShakeStatus(boolean disable) {
    }
}
