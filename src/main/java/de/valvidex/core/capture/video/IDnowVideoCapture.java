package de.valvidex.core.capture.video;

import android.content.Context;

import java.io.File;

/** The session's video recording: the file once one has been recorded. */
public class IDnowVideoCapture {

    public File videoFile;

    public IDnowVideoCapture(Context context) {
        File file = new File(context.getFilesDir(), "idnow_recording.mp4");
        videoFile = file.exists() ? file : null;
    }
}
