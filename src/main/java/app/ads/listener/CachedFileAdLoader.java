/*
 * Hands each network response to a FileDownloader made for the given directory and file name,
 * closes the response and returns the downloader's File; this object is also the downloader's
 * listener.
 */
package app.ads.listener;

import app.download.FileDownloader;

import okhttp3.Response;

import java.io.File;
import java.io.IOException;

public abstract class CachedFileAdLoader extends AdListenerAdapter {

    private FileDownloader downloader;

    public CachedFileAdLoader(String directory, String filename) {
        downloader = new FileDownloader(directory, filename);
        downloader.setListener(this);
    }

    @Override
    public File handle(Response response) throws IOException {
        File result = downloader.handle(response);
        response.close();
        return result;
    }
}
