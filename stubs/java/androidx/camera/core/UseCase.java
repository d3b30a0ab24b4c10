// Stand-in for CameraX's use case base (the camera is a device): what a camera is bound to.
package androidx.camera.core;

public abstract class UseCase {
}
