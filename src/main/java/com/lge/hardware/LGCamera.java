/*
 * Wraps an android.hardware.Camera built from a camera id, or from a camera id plus a sub id. It
 * exposes that Camera and an inner LGParameters helper that reads and edits Camera.Parameters.
 * Setters register callbacks for metadata, histogram data and exposure values. Callbacks receive
 * raw byte or int arrays together with the Camera they came from. Every constructor and method
 * throws a RuntimeException when called.
 */
package com.lge.hardware;

import android.hardware.Camera;

import java.util.List;

@SuppressWarnings("unused")
public class LGCamera {

    /**
     * LGParameters is a non-static inner class, so creating one outside LGCamera needs an
     * enclosing instance, as in lgCamera.new LGParameters().
     */
    public class LGParameters {

        public LGParameters() {
            throw new RuntimeException("Stub!");
        }

        public Camera.Parameters getParameters() {
            throw new RuntimeException("Stub!");
        }

        public void setParameters(Camera.Parameters mParameters) {
            throw new RuntimeException("Stub!");
        }

        /**
         * UnsupportedOperationException is unchecked, so declaring it does not force callers to
         * catch it.
         */
        public List<Camera.Area> getMultiWindowFocusAreas() throws UnsupportedOperationException {
            throw new RuntimeException("Stub!");
        }

        /**
         * NightandHDR or Auto shall be set.
         */
        public Camera.Parameters setNightandHDRorAuto(Camera.Parameters mCameraParameters, String curMode, boolean toSETNIGHTMODE) {
            throw new RuntimeException("Stub!");
        }

        public Camera.Parameters setSuperZoom(Camera.Parameters mCameraParameters) {
            throw new RuntimeException("Stub!");
        }
    }

    public LGCamera(int cameraId) {
        throw new RuntimeException("Stub!");
    }

    public LGCamera(int cameraId, int subId) {
        throw new RuntimeException("Stub!");
    }

    public Camera getCamera() {
        throw new RuntimeException("Stub!");
    }

    public LGParameters getLGParameters() {
        throw new RuntimeException("Stub!");
    }

    /**
     * These callback setters are final, so subclasses of LGCamera cannot override them.
     */
    public final void setManualCameraMetadataCb(CameraMetaDataCallback cb) {
        throw new RuntimeException("Stub!");
    }

    public final void setLuxIndexMetadataCb(CameraMetaDataCallback cb) {
        throw new RuntimeException("Stub!");
    }

    /**
     * This setter takes a CameraDataCallback, which delivers int[] data, unlike the byte[] arrays
     * of the metadata callbacks.
     */
    public final void setHistogramMode(CameraDataCallback cb) {
        throw new RuntimeException("Stub!");
    }

    public final void setHdrMetadataCb(CameraMetaDataCallback cb) {
        throw new RuntimeException("Stub!");
    }

    public final void setEVCallbackDataListener(EVCallbackListener cb) {
        throw new RuntimeException("Stub!");
    }

    public final void setOutfocusMetadataCb(CameraMetaDataCallback cb) {
        throw new RuntimeException("Stub!");
    }

    public final void setFlashMetadataCb(CameraMetaDataCallback flashCb) {
        throw new RuntimeException("Stub!");
    }

    public final void setDualCamMetadataCb(CameraMetaDataCallback dualCamCb) {
        throw new RuntimeException("Stub!");
    }

    public interface CameraDataCallback {
        void onCameraData(int[] data, Camera camera);
    }

    public interface CameraMetaDataCallback {
        void onCameraMetaData(byte[] data, Camera camera);
    }

    /**
     * CineZoomStateListener, ProxyDataListener, BwDataListener and ObtDataListener declare no
     * methods.
     */
    public interface CineZoomStateListener {
    }

    public static class EVCallbackData {
        /**
         * result is declared with a null initializer, so listeners reading EVCallbackData should
         * handle a null array.
         */
        public byte[] result = null;

        public EVCallbackData() {
            throw new RuntimeException("Stub!");
        }
    }

    public interface EVCallbackListener {
        void onDataListen(EVCallbackData data, Camera camera);
    }

    public interface ProxyDataListener {
    }

    public interface BwDataListener {
    }

    public interface ObtDataListener {
    }
}
