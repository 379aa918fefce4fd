// Stand-in for the native Direct3D device binding: the one static call the renderer makes, with no
// device behind it. It keeps the pixel shader set on each device, in a public field.
package jagdx;

import java.util.HashMap;
import java.util.Map;

public final class IDirect3DDevice {
    private IDirect3DDevice() {
    }

    public static final Map<Long, Long> pixelShaders = new HashMap<>(); // device -> shader

    public static void SetPixelShader(long device, long shader) {
        pixelShaders.put(device, shader);
    }
}
