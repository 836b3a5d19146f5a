/*
 * Streams an OkHttp response body into a file and returns that file, reporting progress to an
 * optional listener on the UI thread. handle picks the target directory and name, checks that a
 * name taken from the response stays inside that directory, deletes any old file, then copies the
 * body in 8 KB chunks. When a listener is set with setListener, progress updates go through
 * Progress.addBytes and are posted by UiThreadPoster to the listener's onAdShown.
 */
package app.download;

import android.os.Environment;
import android.text.TextUtils;

import app.ads.listener.AdListener;

import net.rentarex.Progress;

import app.util.UiThreadPoster;
import common.IoUtils;
import util.FileUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader implements ResponseHandler<File> {

    /**
     * Has a separator on both sides so it can be appended straight to the external storage root
     * and still form a directory path.
     */
    public static final String DOWNLOAD_DIR_SUFFIX = File.separator + "download" + File.separator;
    private AdListener listener;
    /**
     * A null or empty value is replaced on the first handle call, and the replacement stays in the
     * field for later calls.
     */
    private String directory;
    private String fileName;

    public FileDownloader(String directory, String fileName) {
        super();
        this.directory = directory;
        this.fileName = fileName;
    }

    private void postProgress(final Progress progress) {
        UiThreadPoster.getInstance().post(new Runnable() {

            @Override
            public void run() {
                listener.onAdShown(progress);
            }
        });
    }

    @Override
    public File handle(Response response) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String urlString = response.request().url().toString();
        if (TextUtils.isEmpty(directory)) {
            directory = Environment.getExternalStorageDirectory() + DOWNLOAD_DIR_SUFFIX;
        }
        boolean nameFromResponse = false;
        String name = fileName;
        if (TextUtils.isEmpty(name)) {
            name = getNetFileName(response, urlString);
            nameFromResponse = true;
        }
        File destDir = new File(directory);
        destDir.mkdirs();
        File destFile = new File(destDir, name);
        // Only names derived from the response go through this check; a fileName passed to the
        // constructor is used without it.
        if (nameFromResponse && !isInsideDirectory(destDir, destFile)) {
            throw new IOException("Invalid file name: " + name);
        }
        // An existing file of the same name is removed before the body is checked, so a null body
        // returns null with the old file already gone.
        FileUtils.delete(destFile);
        byte[] buffer = new byte[8192];
        try {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return null;
            }
            inputStream = responseBody.byteStream();
            Progress progress = new Progress();
            // OkHttp reports -1 when the length is unknown, so totalSize can be -1.
            progress.totalSize = responseBody.contentLength();
            progress.fileName = name;
            progress.filePath = destFile.getAbsolutePath();
            progress.status = 2;
            progress.url = urlString;
            progress.tag = urlString;
            int bytesRead;
            fileOutputStream = new FileOutputStream(destFile);
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
                // Progress accounting is skipped entirely when no listener is set, so the copy
                // then only reads and writes.
                if (listener != null) {
                    Progress.addBytes(progress, bytesRead, new Progress.ProgressListener() {
                        @Override
                        public void onProgress(Progress updated) {
                            postProgress(updated);
                        }
                    });
                }
            }
            fileOutputStream.flush();
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fileOutputStream);
        }
        return destFile;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. Example: dir
     * /sdcard/download with name "../x" gives /sdcard/x, which lacks the prefix
     * "/sdcard/download/" and fails. The appended separator stops a sibling such as
     * /sdcard/downloads from matching.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * The file name from the Content-Disposition header, else the last segment of the url path,
     * else a name made from the current time.
     */
    private static String getNetFileName(Response response, String url) {
        // Example: attachment; filename="a b.pdf"; size=3 becomes "a b.pdf"; size=3 after the key,
        // then a b.pdf; size=3 with quotes removed, then a b.pdf once cut at the semicolon. An
        // empty result falls through to the url.
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int index = disposition.indexOf("filename=");
            if (index >= 0) {
                String name = disposition.substring(index + "filename=".length()).replace("\"", "").trim();
                int end = name.indexOf(';');
                name = end >= 0 ? name.substring(0, end).trim() : name;
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "nofilename_" + System.currentTimeMillis() : name;
    }
}
