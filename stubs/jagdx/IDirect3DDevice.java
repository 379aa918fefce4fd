// Stand-in for the native Direct3D device binding: the one static call the renderer makes, with no
// device behind it, so it does nothing.
package jagdx;

public final class IDirect3DDevice {
    private IDirect3DDevice() {
    }

    public static void SetPixelShader(long device, long shader) {
    }
}
