package de.valvidex.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import de.valvidex.core.network.NetworkCallback;
import okhttp3.ResponseBody;

/**
 * Saves a downloaded font file to internal storage.
 * Continues with the QES data fetch when all downloads are done or a download fails.
 */
public final class DocumentDownloadCallback implements NetworkCallback {

  public final IDnowOrchestrator orchestrator;
  public final String fileName;
  public final List pendingList;

  public DocumentDownloadCallback(IDnowOrchestrator orchestrator, String fileName, List pendingList) {
    this.orchestrator = orchestrator;
    this.fileName = fileName;
    this.pendingList = pendingList;
  }

  @Override
  public final void onSuccess(Object data) {
    ResponseBody body = (ResponseBody) data;

    try {
      File filesDir = IDnowOrchestrator.getAppContext().getFilesDir();
      File file = new File(
          filesDir,
          "/" + fileName + ".otf");
      if (!file.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
        throw new IOException("Font file outside of files directory: " + fileName);
      }

      InputStream is = null;
      OutputStream os = null;
      try {
        byte[] buf = new byte[4096];
        is = body.byteStream();
        os = new FileOutputStream(file);
        int len;
        while ((len = is.read(buf)) != -1) {
          os.write(buf, 0, len);
        }
        os.flush();
      } catch (Exception ignored) {
      } finally {
        if (is != null) is.close();
        if (os != null) os.close();
      }
    } catch (Exception ignored) {}

    orchestrator.downloadCount++;

    if (pendingList.size() == orchestrator.downloadCount) {
      orchestrator.fetchQesData();
    }
  }

  @Override
  public final void onError(int statusCode) {
    orchestrator.fetchQesData();
  }

  @Override
  public final void onNetworkError() {
    orchestrator.fetchQesData();
  }
}
