package unnamed;

interface ResourceProvider {

    Object[] getBuffer(int i, int size);

    float[] computeWeights(boolean zipped, int count, int offset, int maxCount, float limit, int groupIndex);

    boolean isReady(int i, int type);

    int[] computeIndices(float scaleFactor, int count, int padding, boolean inv, boolean flag, int slotId);

    int[] computeOffsets(int i, boolean flag, int strideBytes, float v1, byte type, int maxSize);

}
