/*
 * Opens the front camera on the first capture(), previews into the given SurfaceView, and writes
 * each JPEG the camera returns into files/anonymous. The camera stays open between captures until
 * release(), which frees it for other apps. Errors from opening, previewing or shooting are
 * logged, not thrown.
 */
package core;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.LogUtil;

/**
 * Takes a picture of whoever types wrong passwords, with the front camera previewing into the
 * given surface, and keeps it as files/anonymous/<package>_<time>.jpg.
 */
public class FaceCapture {
    private final Context context;
    private final SurfaceView surfaceView;
    private Camera camera;

    public FaceCapture(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void capture(String packageName) {
        try {
            // Opening and starting the preview happen only once; later captures reuse the open
            // camera. takePicture needs a running preview, which is why it is started here.
            if (camera == null) {
                camera = Camera.open(frontCameraId());
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            }
            camera.takePicture(null, null, (data, cam) -> {
                File dir = new File(context.getFilesDir(), "anonymous");
                dir.mkdirs();
                // The file name joins the package and the current time in milliseconds, so two
                // captures in the same millisecond for one package share a name.
                try (FileOutputStream out = new FileOutputStream(new File(dir, packageName + "_" + System.currentTimeMillis() + ".jpg"))) {
                    out.write(data);
                } catch (IOException e) {
                    LogUtil.log("FaceCapture", e.toString());
                }
                // The preview stops after a picture is taken, so it is restarted for the next
                // capture.
                cam.startPreview();
            });
        } catch (IOException | RuntimeException e) {
            LogUtil.log("FaceCapture", e.toString());
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        // Falls back to camera 0 when no front-facing camera is found.
        return 0;
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
