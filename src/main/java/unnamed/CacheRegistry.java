/*
 * Holds static message descriptors created by ArrayFactory3.create from a size code and an id, and
 * a table that looks them up by id. register attaches one or two objects to an entry and pushes
 * each onto the head of one of three linked lists, choosing the list by the object's checks and
 * the list side by Tracker.state.
 */
package unnamed;

final class CacheRegistry {
    static boolean[] flags = new boolean[100];
    static Object[] slot14;
    static Object[] slot15;
    static Object[] slot16;
    static Object[] slot19;
    static Object[] spareSlot;
    static Rasterizer[] rasterizers;
    static Object[] slot22;
    static Object[] slot26;
    static Object[] slot28;
    static Object[] slot29;
    static Object[] slot30;
    // Descriptor of the login block (ObjectBuilder.sendLogin): a message with a 16-bit length (size -2).
    static Object[] loginBlock;
    static int activeCount;
    private static Object[] slot23;
    static Object[] slot24;
    private static Object[] slot27;
    /**
     * Indexed by the id held in each descriptor's first element; 32 entries cover the ids 14..30
     * created below.
     */
    private static Object[][] slotsById;
    static Object[] poolE;

    /**
     * Does nothing when ByteArrayResizer.find returns no entry. Otherwise first and second go into
     * slots 3 and 5, and each object is pushed, through its slot 10, onto the active, free or pool
     * list at listIndex. second may be null; first is used without a null check.
     */
    static final void register(int flags, int id, int key, Object[] first, Object[] second) {
        Object[] entry = ByteArrayResizer.find(flags, id, key);
        if(entry != null) {
            entry[3] = first;
            entry[5] = second;
            // Side 1 is used when Tracker.state is Mode.selected, and side 0 otherwise.
            int listIndex = Tracker.state == Mode.selected?1:0;
            // index 10 links each object into one of three lists
            if(ArrayChecker.matches(-40, first)) {
                if(CacheCheck.isCached(first, (byte)86)) {
                    first[10] = ActiveList.heads[listIndex];
                    ActiveList.heads[listIndex] = first;
                } else {
                    first[10] = FreeList.heads[listIndex];
                    FreeList.heads[listIndex] = first;
                    // Pushing onto a free list also raises StatusFlags.dirty.
                    StatusFlags.dirty = true;
                }
            } else {
                first[10] = PoolStore.heads[listIndex];
                PoolStore.heads[listIndex] = first;
            }

            if(second != null) {
                if(ArrayChecker.matches(-121, second)) {
                    if(CacheCheck.isCached(second, (byte)86)) {
                        second[10] = ActiveList.heads[listIndex];
                        ActiveList.heads[listIndex] = second;
                    } else {
                        second[10] = FreeList.heads[listIndex];
                        FreeList.heads[listIndex] = second;
                        StatusFlags.dirty = true;
                    }
                } else {
                    second[10] = PoolStore.heads[listIndex];
                    PoolStore.heads[listIndex] = second;
                }
            }
        }

    }

    static {
        // The first argument is the size code (0 for none, -2 for a 16-bit length) and the second
        // is the id later used as the slotsById index.
        slot14 = ArrayFactory3.create(0, 14, -98, new Object[1]);
        slot15 = ArrayFactory3.create(8, 15, 115, new Object[1]);
        slot16 = ArrayFactory3.create(-2, 16, 33, new Object[1]);
        // loginBlock is the same array as slot16, not a copy.
        loginBlock = slot16;
        // the idle message (TextureState.updateTextures): no payload (size 0)
        Flags3.current = slot14;
        slot19 = ArrayFactory3.create(-2, 19, -121, new Object[1]);
        slot22 = ArrayFactory3.create(-2, 22, -120, new Object[1]);
        slot23 = ArrayFactory3.create(4, 23, -118, new Object[1]);
        slot24 = ArrayFactory3.create(-1, 24, -115, new Object[1]);
        slot26 = ArrayFactory3.create(0, 26, 98, new Object[1]);
        slot27 = ArrayFactory3.create(0, 27, -120, new Object[1]);
        slot28 = ArrayFactory3.create(-2, 28, -97, new Object[1]);
        slot29 = ArrayFactory3.create(-2, 29, 34, new Object[1]);
        slot30 = ArrayFactory3.create(-2, 30, -86, new Object[1]);
        slotsById = new Object[32][];
        // Only these twelve descriptors are indexed; spareSlot and rasterizers are not.
        Object[][] ordered = new Object[][] {slot15, slot27, slot30, slot23, slot26, slot22, slot28, slot14, slot19, slot16, slot24, slot29};

        // index each slot by the id stored in its first element
        int index;
        // ~index > ~ordered.length is the same test as index < ordered.length.
        for(index = 0; ~index > ~ordered.length; ++index) {
            slotsById[((int[])ordered[index][0])[0]] = ordered[index];
        }

        activeCount = 0;
    }
}
