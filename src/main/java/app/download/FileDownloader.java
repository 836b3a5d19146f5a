package app.download;

import android.os.Environment;
import android.text.TextUtils;

import app.ads.listener.AdListener;

import net.rentarex.c_2;

import j9.a0_2;
import j9.b0_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Streams a response body into a file and returns it, or null when there is no body.
 */
public class FileDownloader implements ResponseHandler<File> {

    public static final String DOWNLOAD_DIR_SUFFIX = File.separator + "download" + File.separator;
    private AdListener listener;
    private String directory;
    private String fileName;

    public FileDownloader(String directory, String fileName) {
        super();
        this.directory = directory;
        this.fileName = fileName;
    }

    private void postProgress(final c_2 progress) {
        f8.b_2.g(new Runnable() {

            @Override
            public void run() {
                listener.onAdShown(progress);
            }
        });
    }

    @Override
    public File handle(a0_2 response) throws IOException {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        String urlString = response.M().h().toString();
        // An empty or null directory becomes external storage plus DOWNLOAD_DIR_SUFFIX, and the
        // field keeps that value for later calls.
        if (TextUtils.isEmpty(directory)) {
            directory = Environment.getExternalStorageDirectory() + DOWNLOAD_DIR_SUFFIX;
        }
        boolean nameFromResponse = false;
        if (TextUtils.isEmpty(fileName)) {
            fileName = f8.b_2.e(response, urlString);
            nameFromResponse = true;
        }
        File destDir = new File(directory);
        f8.c_2.b(destDir);
        File destFile = new File(destDir, fileName);
        // Only a name taken from the response is checked; a caller-given name is used as is.
        if (nameFromResponse && !isInsideDirectory(destDir, destFile)) {
            String rejected = fileName;
            // Clearing the field lets the next call derive a fresh name instead of reusing the
            // rejected one.
            fileName = null;
            throw new IOException("Invalid file name: " + rejected);
        }
        f8.c_2.c(destFile);
        byte[] buffer = new byte[8192];
        try {
            b0_2 responseBody = response.b();
            if (responseBody == null) {
                return null;
            }
            inputStream = responseBody.b();
            c_2 progress = new c_2();
            progress.o = responseBody.e();
            progress.i = fileName;
            progress.g = destFile.getAbsolutePath();
            progress.t = 2;
            progress.d = urlString;
            progress.c = urlString;
            int bytesRead;
            fileOutputStream = new FileOutputStream(destFile);
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bytesRead);
                // Progress is reported only when a listener is set, once for each chunk of up to
                // 8192 bytes.
                if (listener != null) {
                    c_2.c(progress, bytesRead, new c_2.a_2() {
                        @Override
                        public void a(c_2 updated) {
                            postProgress(updated);
                        }
                    });
                }
            }
            fileOutputStream.flush();
        } finally {
            f8.c_2.a(inputStream);
            f8.c_2.a(fileOutputStream);
        }
        return destFile;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/x/download2" from matching
        // "/x/download".
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }
}
