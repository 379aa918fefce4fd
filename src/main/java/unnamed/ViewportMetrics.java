package unnamed;

final class ViewportMetrics {

    // The full height of ModelRenderer.drawModel's sprite, [2][3]; its texture part is [2][1] high at [2][4].
    static final int height(byte check, Object[] state) {
        // This is the full height, not the texture part at [2][1].
        return ((int[]) state[2])[3];
    }
}
