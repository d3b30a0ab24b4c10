// Stand-in for CameraX's camera control (the camera is a device): records the torch state.
package androidx.camera.core;

public class CameraControl {
    private boolean torch;

    CameraControl() {
    }

    /**
     * Returns nothing, unlike CameraX, whose enableTorch returns a ListenableFuture.
     */
    public void enableTorch(boolean torch) {
        this.torch = torch;
    }

    public boolean isTorchEnabled() {
        return torch;
    }
}
