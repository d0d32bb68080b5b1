/*
 * Asks a list of ImageHeaderParsers, in list order, for an image's orientation or type, read from
 * a ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer. Each source-specific method
 * wraps one parser call in a g or h callback, and the callback restores the source's position
 * after the call so the next parser starts from the beginning again. The loops in d and h walk the
 * list and stop at the first answer that is not -1 or UNKNOWN. A null stream or buffer returns
 * that "no answer" value without calling any parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class e_2 {
    /**
     * One type query against one parser. The loop in h() treats UNKNOWN as "try the next parser".
     */
    public interface h {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * One orientation query against one parser. The loop in d() treats -1 as "try the next
     * parser".
     */
    public interface g {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets its own buffered stream on the rewinder's descriptor. The rewinder's rewindAndGet()
     * runs again in finally, so it runs even when the parser throws.
     */
    public static int a(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return d(parsers, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                // Stays null if opening the stream throws, so the finally block checks for null
                // before releasing.
                RecyclableBufferedInputStream fis = null;
                try {
                    // rewindAndGet is called before the stream is opened, so each parser reads the
                    // descriptor from its start.
                    fis = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(fis, byteArrayPool);
                } finally {
                    if (fis != null) {
                        // Hands the stream's buffer back to byteArrayPool.
                        fis.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    public static int b(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // mark/reset is needed to replay the same bytes to every parser, so a stream without it is
        // wrapped in a buffered stream that supports it.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Every reset() below returns to this point. That only works if a parser reads no more
        // than this read limit past the mark.
        is.mark(5242880);
        // Final copies are needed because `is` may be reassigned above, and the anonymous class
        // can only capture effectively final values.
        final ArrayPool arrayPool = byteArrayPool;
        final InputStream inputStream = is;
        return d(parsers, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(inputStream, arrayPool);
                } finally {
                    // Runs in finally, so the stream is back at the mark even when a parser
                    // throws. The exception still propagates, and d then tries no further parsers.
                    inputStream.reset();
                }
            }
        });
    }

    public static int c(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return -1;
        }
        final ArrayPool arrayPool = byteArrayPool;
        return d(parsers, new g() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(buffer, arrayPool);
                } finally {
                    // Restores the buffer's position so the next parser reads it from the start.
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * Returns the first result that is not -1. For example, if parsers return -1 and then 6, the
     * result is 6 and a third parser is never called. An empty list returns -1, and an IOException
     * from any parser ends the loop.
     */
    public static int d(@NonNull List<ImageHeaderParser> parsers, g parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = parser.a(parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream fis = null;
                try {
                    fis = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(fis);
                } finally {
                    if (fis != null) {
                        fis.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Same mark and reset scheme as b, so every parser's getType sees the stream from this
        // point.
        is.mark(5242880);
        final InputStream inputStream = is;
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(inputStream);
                } finally {
                    inputStream.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(parsers, new h() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(buffer);
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType h(@NonNull List<ImageHeaderParser> parsers, h parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = parser.a(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
