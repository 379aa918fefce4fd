// Stand-in for the native call that hands the map-region setting to the host (CacheLoader.resetState): no host
// behind it; it keeps the value it was last given.
package unnamed;

final class Natives {
    static int value;

    static final void configure(int value, int check) {
        Natives.value = value;
    }
}
