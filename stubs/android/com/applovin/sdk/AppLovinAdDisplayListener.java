// Stand-in for the AppLovin ad SDK, which can't be had here: told when an ad shows and closes.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
