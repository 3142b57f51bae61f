// Stand-in for the AppLovin ad SDK, which can't be had here: an ad, as the listeners receive it.
package com.applovin.sdk;

public interface AppLovinAd {
}
