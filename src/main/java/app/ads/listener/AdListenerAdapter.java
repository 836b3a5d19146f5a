/*
 * Gives every ad callback except onAdRequested an empty body, so subclasses override only the
 * events they need; onAdError instead logs the result's error under the "AdListener" tag.
 */
package app.ads.listener;

import adinfo.AdClickInfo;

import util.AppLog;

import net.rentarex.NetworkResult;
import net.rentarex.Progress;

public abstract class AdListenerAdapter implements AdListener {
    @Override
    public void onAdLoaded(NetworkResult networkResult) {
    }

    @Override
    public void onAdError(NetworkResult networkResult) {
        AppLog.error("AdListener", networkResult.getError());
    }

    @Override
    public void onAdClicked(AdClickInfo clickInfo) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdShown(Progress progress) {
    }

    @Override
    public void onAdImpression(Progress progress) {
    }
}
