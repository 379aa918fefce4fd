package unnamed;

final class SoundPriority {

    // The output thread's priority: the highest, so the mix keeps ahead of the sound card.
    static int target = Thread.MAX_PRIORITY;
}
