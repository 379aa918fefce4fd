package unnamed;

// The type of FrameHelper.cachedHandle, which nothing sets or reads.
final class ArrayCache {
}
