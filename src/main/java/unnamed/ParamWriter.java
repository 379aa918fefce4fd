package unnamed;

/**
 * It keeps no state, and write adds no bytes to the buffer.
 */
final class ParamWriter {

    // Writes the parameters at the end of the login block. Their form is not known from its one caller
    // (ObjectBuilder.sendLogin): it writes nothing.
    static final void write(Object[] buffer, Object[] params, byte check) {
    }
}
