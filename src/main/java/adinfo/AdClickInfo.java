package adinfo;

import app.ads.listener.AdListener;
import app.util.UiThreadPoster;

import http.RequestFactory;

import java.io.IOException;

import net.rentarex.NetworkResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request of the download path: its url and tag, built into an OkHttp request by the
 * subclass. start(listener) runs it on OkHttp's threads; the listener converts the response there
 * (AdListener is a ResponseHandler) and gets its callbacks on the main thread: onAdClicked when
 * the request starts, then onAdRequested with the converted result or onAdError, then onAdClosed.
 */
public abstract class AdClickInfo {

    protected String url;
    protected Object tag;

    public AdClickInfo(String url) {
        this.url = url;
        this.tag = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public AdClickInfo tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The request body, or null for a request without one.
     */
    protected RequestBody generateRequestBody() {
        return null;
    }

    public abstract Request createRequest(RequestBody requestBody);

    public void start(final AdListener listener) {
        UiThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(AdClickInfo.this);
            }
        });
        final Call call;
        try {
            call = RequestFactory.getClient().newCall(createRequest(generateRequestBody()));
        } catch (final RuntimeException e) {
            // A malformed url: the request never starts.
            deliver(listener, NetworkResult.createError(false, null, null, e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                deliver(listener, NetworkResult.createError(false, failedCall, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(listener, NetworkResult.createError(false, call, response,
                            new IOException("HTTP " + response.code() + " for " + url)));
                    return;
                }
                try {
                    Object data = listener.handle(response);
                    deliver(listener, NetworkResult.createSuccess(false, data, call, response));
                } catch (Throwable e) {
                    response.close();
                    deliver(listener, NetworkResult.createError(false, call, response, e));
                }
            }
        });
    }

    private static void deliver(final AdListener listener, final NetworkResult result) {
        UiThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (result.getError() == null) {
                    listener.onAdRequested(result);
                } else {
                    listener.onAdError(result);
                }
                listener.onAdClosed();
            }
        });
    }
}
