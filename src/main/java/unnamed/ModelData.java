package unnamed;

final class ModelData {
    short[] shortsC;
    byte[] bytes;
    short[] shortsA;
    short[] shortsD;
}
