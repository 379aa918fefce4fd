package unnamed;

/**
 * Its set method has an empty body, so the renderer's state is left unchanged.
 */
final class DeviceState {

    // Sets state `index` of the Direct3D renderer to the program's second handle before its pixel shader is set
    // (ShaderState.useProgram). Which device state that is is not known from its caller.
    static final void set(Object[] renderer, int index, long value) {
    }
}
