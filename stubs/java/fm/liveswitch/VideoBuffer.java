// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch;

/** One NV21 frame. */
public class VideoBuffer {
    private final int width, height;
    private final DataBuffer dataBuffer;

    public VideoBuffer(int width, int height, DataBuffer dataBuffer) {
        this.width = width;
        this.height = height;
        this.dataBuffer = dataBuffer;
    }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public DataBuffer getDataBuffer() { return dataBuffer; }
}
