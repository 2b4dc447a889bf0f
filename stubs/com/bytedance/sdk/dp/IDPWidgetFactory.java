// Stand-in for the CSJ/Pangle ad SDK, which is not served: only the members this app calls.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createNewsTabs(DPWidgetNewsParams params);
}
