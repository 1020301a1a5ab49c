/*
 * Answers Media3's DRM key requests by posting each request's challenge straight to a fixed
 * license URL with HttpURLConnection, and logs both the challenge and the server's reply in
 * Base64. Provisioning is not handled and throws. Any failure during the exchange is logged,
 * passed to ErrorReporter and turned into a null return. readStream is the helper that drains the
 * reply into a byte array.
 */
package cht.tle32.tlhwplayerv4lib.LicenseCache;

import android.util.Base64;
import android.util.Log;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import unnamed.ErrorReporter;

/**
 * 以實際網路取得授權資訊，並印出來
 */
public final class LoggingDrmCallback implements MediaDrmCallback {

    public final String licenseUrl;

    public LoggingDrmCallback(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    /**
     * Throws UnsupportedOperationException on every call, so a device that needs provisioning
     * cannot obtain keys through this callback.
     */
    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        // 本範例暫不處理 provisioning，如有需要可在此補上。
        throw new UnsupportedOperationException("Provisioning not implemented.");
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
        try {
            // 1) 印出 KeyRequest（challenge）
            byte[] challenge = request.getData();
            String challengeB64 = Base64.encodeToString(challenge, Base64.NO_WRAP);
            Log.d("DRM", "KeyRequest (challenge, Base64): " + challengeB64);
            // 2) 送至授權伺服器
            URL url = new URL(licenseUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connect and read timeouts are 10 and 15 seconds; a timeout raises an exception that
            // the catch below handles.
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(15_000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // WV 常用 application/octet-stream；依你的伺服器可調整
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // 3) 寫入請求內容
            try (OutputStream os = conn.getOutputStream()) {
                os.write(challenge);
                os.flush();
            }
            // 4) 讀取回應
            int code = conn.getResponseCode();
            // A status outside 200–299 is read from the error stream, and that body is returned as
            // the response the same way as a success.
            InputStream is = (code >= 200 && code < 300) ? conn.getInputStream() : conn.getErrorStream();
            byte[] response = readStream(is);
            conn.disconnect();
            // 5) 印出 LicenseResponse（Base64）
            String respB64 = Base64.encodeToString(response, Base64.NO_WRAP);
            Log.d("DRM", "LicenseResponse (Base64): " + respB64);
            return response;
        } catch (Exception e) {
            // Any exception, from parsing the URL to reading the reply, ends here and yields null
            // instead of propagating to the caller.
            Log.e("DRM", "executeKeyRequest: failed", e);
            ErrorReporter.report("DRM executeKeyRequest failed", e);
            return null;
        }
    }

    /**
     * Reads in 8 KiB chunks until read returns -1 and returns all bytes collected; the stream is
     * not closed here.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[8 * 1024];
        int n;
        while ((n = is.read(buf)) != -1) baos.write(buf, 0, n);
        return baos.toByteArray();
    }
}
