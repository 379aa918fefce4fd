/*
 * Checks three record helpers. SlotFactory.fillSlot gives an id-and-value record with check 104
 * and null with 58. IntArrayPool.fillArray puts seven ints into fixed slots.
 * ArrayWrapper.interpolate scales a voice's note pan by its channel's pan.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CoreRecordsTest {

    @Test
    void constantRecordHoldsIdAndValueFromMode59() {
        Object[] record = SlotFactory.fillSlot(54, new Object[1], (byte) 104, -2);
        assertArrayEquals(new int[]{54, -2}, (int[]) record[0]);
        assertNull(SlotFactory.fillSlot(54, new Object[1], (byte) 58, -2));
    }

    @Test
    void sevenIntRecordPutsEachArgumentInItsSlot() {
        Object[] record = IntArrayPool.fillArray(1, 5, 6, 4, 10, new Object[1], 20, 3);
        assertArrayEquals(new int[]{10, 20, 1, 3, 4, 5, 6}, (int[]) record[0]);
    }

    @Test
    void voicePanScalesNotePanByChannelPan() {
        int[] expected = {0, 4096, 8192, 12288, 16384};
        for (int i = 0; i < expected.length; i++) {
            // With channel pan 8192, note pan 32 * i comes out as 4096 * i, so a note pan of 128
            // reaches 16384.
            assertEquals(expected[i], pan(8192, 32 * i));
        }
        // A note pan of 64 returns the channel pan unchanged, whatever that pan is.
        assertEquals(12288, pan(12288, 64));
        assertEquals(4096, pan(4096, 64));
        assertEquals(63, pan(4000, 1)); // rounded: 4000/64 = 62.5
    }

    // The voice's note pan [1][15] on channel [1][6], under the player's channel pans [23].
    private static int pan(int channelPan, int notePan) {
        int[] voice = new int[16];
        voice[6] = 2;
        voice[15] = notePan;
        int[] channelPans = new int[16];
        channelPans[2] = channelPan;
        Object[] player = new Object[24];
        player[23] = channelPans;
        return ArrayWrapper.interpolate(false, new Object[]{null, voice}, player);
    }
}
