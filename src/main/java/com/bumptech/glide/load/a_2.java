/*
 * Asks a list of image header parsers, in list order, for an image's type or orientation, and
 * returns the first definite answer. Each public entry point wraps its data source (a rewindable
 * file descriptor, an InputStream or a ByteBuffer) in a small reader callback.
 * getOrientationInternal and getTypeInternal then loop over the parsers and call that callback for
 * each one. Every parser reads from the start of the data, so the descriptor and stream callbacks
 * put the source back after each attempt: descriptors are rewound, and streams are reset to a mark
 * set before the loop. Orientation uses -1 and type uses UNKNOWN to mean that a parser had no
 * answer.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class a_2 {
    /**
     * Keeps the shared type loop independent of where the bytes come from; each public getType
     * supplies its own implementation.
     */
    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Returns the first parser result other than -1. For example, parsers answering -1, 6, 3 give
     * 6, and the third parser is never called. An empty list returns -1, and an IOException from
     * any parser ends the search and propagates.
     */
    private static int getOrientationInternal(List list, OrientationReader callback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int call = callback.getOrientation((ImageHeaderParser) list.get(i));
            if (call != -1) {
                return call;
            }
        }
        return -1;
    }

    public static int getOrientation(List list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getOrientationInternal(list, new OrientationReader() {
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                int orientation;
                try {
                    // Rewinds the descriptor before opening a new FileInputStream on it, so each
                    // parser starts from the same position; the buffer arrays come from the pool.
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = imageHeaderParser.getOrientation(bufferedStream, byteArrayPool);
                } catch (Throwable th) {
                    if (bufferedStream != null) {
                        try {
                            bufferedStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                    rewinder.rewindAndGet();
                    throw th;
                }
                // Close errors are ignored because the orientation has already been read; the
                // rewind that follows leaves the descriptor ready for the next parser.
                try {
                    bufferedStream.close();
                } catch (IOException unused) {
                }
                rewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    public static int getOrientation(List list, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // Streams without mark/reset support are wrapped so that the reset between parsers works.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // A parser that reads past this mark limit may leave reset unable to return to the marked
        // position.
        inputStream.mark(5242880);
        final InputStream inputStream2 = inputStream;
        return getOrientationInternal(list, new OrientationReader() {
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(inputStream2, byteArrayPool);
                } finally {
                    // Resets in finally, so the next parser sees the stream from the mark even if
                    // this parser threw.
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * This is the same first-match search as getOrientationInternal(), with UNKNOWN as the "no
     * answer" value.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List list, TypeReader callback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType call = callback.getType((ImageHeaderParser) list.get(i));
            if (call != ImageHeaderParser.ImageType.UNKNOWN) {
                return call;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getType(List list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(list, new TypeReader() {
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    // Same open, read, close and rewind sequence as the descriptor-based
                    // getOrientation, but asks the parser for the type only.
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = imageHeaderParser.getType(bufferedStream);
                } catch (Throwable th) {
                    if (bufferedStream != null) {
                        try {
                            bufferedStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                    rewinder.rewindAndGet();
                    throw th;
                }
                try {
                    bufferedStream.close();
                } catch (IOException unused) {
                }
                rewinder.rewindAndGet();
                return type;
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List list, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // The same mark-then-reset scheme as getOrientation, so each parser's getType starts at
        // the same position.
        inputStream.mark(5242880);
        final InputStream inputStream2 = inputStream;
        return getTypeInternal(list, new TypeReader() {
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(inputStream2);
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // The buffer is handed over as it is; this code does not restore its position between
        // parsers.
        return getTypeInternal(list, new TypeReader() {
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }
}
