package unnamed;

// Refers back to the state bag it was made for.
final class FrameWrapper {
    /**
     * Set by the constructor; the wrapper holds no other state.
     */
    Object[] state;

    FrameWrapper(Object[] state) {
        this.state = state;
    }
}
