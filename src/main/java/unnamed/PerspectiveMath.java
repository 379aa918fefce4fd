package unnamed;

final class PerspectiveMath {

    // Fills the projection (PoolOps' column-major matrix at [0]) of an off-screen render onto a screen of the
    // given size: a point (x, y) lands at (centreX + x * zoomX / unit, centreY + y * zoomY / unit) pixels
    // whatever its depth, and depths from near to far are kept.
    static final void build(int centreX, int zoomX, float near, int screenWidth, float unit, float far,
            int screenHeight, byte check, Object[] projection, int centreY, int zoomY) {
        float[] m = (float[]) projection[0];
        // Clearing first keeps the unset entries such as m[11] at 0, so w stays 1 and there is no
        // divide by depth.
        java.util.Arrays.fill(m, 0.0F);
        // For example, zoomX 512, unit 512 and width 800 give 1/400, so x 100 lands 100 pixels
        // right of the centre.
        m[0] = 2.0F * zoomX / (unit * screenWidth);
        m[5] = 2.0F * zoomY / (unit * screenHeight);
        m[10] = 2.0F / (far - near);
        m[12] = 2.0F * centreX / screenWidth - 1.0F;
        m[13] = 2.0F * centreY / screenHeight - 1.0F;
        // far must differ from near; equal values divide by zero here and at m[10].
        m[14] = -(far + near) / (far - near);
        m[15] = 1.0F;
    }
}
