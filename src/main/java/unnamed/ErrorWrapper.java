package unnamed;

// A failure with the call site it passed through; the caught exception stays its cause.
final class ErrorWrapper extends RuntimeException {

    /**
     * Leaves both the message and the cause null.
     */
    ErrorWrapper() {
    }

    private ErrorWrapper(Throwable cause, String site) {
        // The site becomes the message, so a stack trace shows the place the failure passed
        // through.
        super(site, cause);
    }

    static final ErrorWrapper wrap(Throwable cause, String site) {
        return new ErrorWrapper(cause, site);
    }

    // The combiner's source "primary colour" (StateController.glSource).
    static Object[] primaryColorSource = new Object[1];
}
