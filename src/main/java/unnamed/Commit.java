package unnamed;

final class Commit {

    // Hands the projection to the renderer of the bag ([57]).
    static final void apply(int check, Object[] renderer, Object[] projection) {
        ((Context) renderer[57]).setProjection(projection);
    }
}
