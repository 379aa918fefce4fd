/*
 * Declares a provider that, for a given id, reports readiness and supplies a buffer plus weight,
 * index and offset arrays computed from size, brightness and flag arguments.
 */
package unnamed;

interface ResourceProvider {

    Object[] getBuffer(int check, int id);

    float[] computeWeights(boolean flag, int width, int offset, int height, float brightness, int id);

    boolean isReady(int check, int id);

    int[] computeIndices(float brightness, int width, int height, boolean flag, boolean other, int id);

    int[] computeOffsets(int width, boolean flag, int id, float brightness, byte check, int height);

}
