// Stand-in for the Kuaishou ad SDK, which is not served: only the members this app calls.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
