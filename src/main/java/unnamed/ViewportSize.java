package unnamed;

final class ViewportSize {

    // The full width of ModelRenderer.drawModel's sprite, [2][0]; its texture part is [2][5] wide at [2][2].
    static final int width(Object[] state, int check) {
        // This is the full width, not the texture part at [2][5].
        return ((int[]) state[2])[0];
    }
}
