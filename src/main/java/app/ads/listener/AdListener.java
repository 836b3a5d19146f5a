/*
 * Callback contract for one ad's lifecycle, from request, load or error through shown, impression,
 * click and close; as a ResponseHandler it also handles the raw network response.
 */
package app.ads.listener;

import adinfo.AdClickInfo;

import app.download.ResponseHandler;

import net.rentarex.NetworkResult;
import net.rentarex.Progress;

public interface AdListener extends ResponseHandler {
    void onAdRequested(NetworkResult networkResult);

    void onAdError(NetworkResult networkResult);

    void onAdClosed();

    void onAdShown(Progress progress);

    void onAdClicked(AdClickInfo clickInfo);

    void onAdLoaded(NetworkResult networkResult);

    void onAdImpression(Progress progress);
}
