package unnamed;

/**
 * It keeps no state, and apply leaves the renderer as it was.
 */
final class ParamSetter {

    // Which GL parameters the floats at [6] stand for cannot be told from the callers: they stay there.
    static final void apply(int check, Object[] renderer) {
    }
}
