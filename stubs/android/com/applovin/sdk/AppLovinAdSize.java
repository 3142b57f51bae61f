// Stand-in for the AppLovin ad SDK, which can't be had here: the banner size.
package com.applovin.sdk;

public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
