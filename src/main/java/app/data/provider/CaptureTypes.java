package app.data.provider;

public class CaptureTypes {
    public enum Step { idfrontside, idbackside, face, agent }
    public enum DocumentType { passport, idcard }
}
