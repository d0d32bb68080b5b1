package de.valvidex.core.data;

/** A camera frame: its bytes (type 0 NV21, 1 JPEG, 2 greyscale), size and time. */
public class CaptureFrame {
    public final byte[] data;
    public final int width, height, type;
    public final long timestamp = System.currentTimeMillis();

    public CaptureFrame(int height, byte[] data, int width, int type) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    public CaptureFrame(byte[] data, int height, int width, int type) {
        this(height, data, width, type);
    }
}
