// Stand-in for the AppLovin ad SDK, which can't be had here: only the type the app passes.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
