// Stand-in for CameraX's bound camera (the camera is a device): holds its control.
package androidx.camera.core;

public class Camera {
    private final CameraControl control = new CameraControl();

    public CameraControl getCameraControl() {
        return control;
    }
}
