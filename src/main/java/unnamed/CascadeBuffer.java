/*
 * Mixes a list of child sound sources while firing timed filters at exact sample positions. fill
 * and skip split the requested span at the head timer's due point and pass each piece to every
 * child. The due filter then acts on this buffer and is either dropped or reinserted with a new
 * delay. flushOffsets rebases all stored delays to the present, so new timers compare against
 * current time. The public entry points are synchronized on the buffer, and each fired filter is
 * also locked while it runs.
 */
package unnamed;

final class CascadeBuffer extends SoundSource {
    private Object[] children = ArrayAllocator2.allocate(103, new Object[2]);
    /**
     * timers[0] is a sentinel node: the list is empty when its next is itself, and the real timers
     * follow it in ascending delay.
     */
    private Object[] timers = ArrayAllocator2.allocate(-107, new Object[2]);
    /**
     * Samples processed since the last flushOffsets; every stored delay is still measured from
     * that older point.
     */
    private int consumed = 0;
    /**
     * Delay of the head timer, measured from the last flush, or -1 when no timer is pending, which
     * makes fill and skip pass straight through to the children.
     */
    private int remaining = -1;

    public CascadeBuffer() {
    }

    final synchronized void addChild(SoundSource soundSource) {
        Logger.log(this.children, soundSource, 12670);
    }

    // Adds a timer that fires delay samples from now.
    final synchronized void addTimer(AbstractFilter abstractFilter) {
        // Rebasing first makes the existing delays count from now, so they can be compared with
        // the new timer's delay.
        this.flushOffsets();
        this.insertSorted(((LinkedNode) this.timers[0]).next, abstractFilter);
    }

    private final void writeChildren(int[] samples, int offset, int length) {
        for (SoundSource soundSource = (SoundSource) Lookup2.first(this.children, 12459); soundSource != null; soundSource = (SoundSource) Finder.next((byte) 110, this.children)) {
            soundSource.process(samples, offset, length);
        }

    }

    private final void resetHead(AbstractFilter abstractFilter) {
        abstractFilter.unlink(115);
        abstractFilter.release();
        LinkedNode linkedNode = ((LinkedNode) this.timers[0]).next;
        // An empty list disables timer checks by setting remaining to -1.
        if (linkedNode == this.timers[0]) {
            this.remaining = -1;
        } else {
            this.remaining = ((AbstractFilter) linkedNode).delay;
        }

    }

    @Override
    final synchronized void skip(int samplesToSkip) {
        do {
            if (this.remaining < 0) {
                this.advanceChildren(samplesToSkip);
                return;
            }

            // The test is strictly less, so reaching the due point exactly still takes the timer
            // branch below.
            if (this.consumed + samplesToSkip < this.remaining) {
                this.consumed += samplesToSkip;
                this.advanceChildren(samplesToSkip);
                return;
            }

            int samplesProcessed = this.remaining - this.consumed;
            this.advanceChildren(samplesProcessed);
            samplesToSkip -= samplesProcessed;
            this.consumed += samplesProcessed;
            this.flushOffsets();
            AbstractFilter abstractFilter = (AbstractFilter) Lookup2.first(this.timers, 12459);
            synchronized (abstractFilter) {
                int nextTimerSlot = abstractFilter.applyTo(this);
                if (nextTimerSlot < 0) {
                    abstractFilter.delay = 0;
                    this.resetHead(abstractFilter);
                } else {
                    abstractFilter.delay = nextTimerSlot;
                    this.insertSorted(abstractFilter.next, abstractFilter);
                }
            }
        } while (samplesToSkip != 0);

    }

    @Override
    final int size() {
        return 0;
    }

    private final void advanceChildren(int count) {
        for (SoundSource soundSource = (SoundSource) Lookup2.first(this.children, 12459); soundSource != null; soundSource = (SoundSource) Finder.next((byte) -59, this.children)) {
            soundSource.skip(count);
        }

    }

    private final void flushOffsets() {
        // Nothing changes when no samples have passed since the last rebase.
        if (this.consumed > 0) {
            for (AbstractFilter abstractFilter = (AbstractFilter) Lookup2.first(this.timers, 12459); abstractFilter != null; abstractFilter = (AbstractFilter) Finder.next((byte) 90, this.timers)) {
                abstractFilter.delay -= this.consumed;
            }

            this.remaining -= this.consumed;
            this.consumed = 0;
        }

    }

    @Override
    final synchronized void fill(int[] samples, int offset, int length) {
        do {
            if (this.remaining < 0) {
                this.writeChildren(samples, offset, length);
                return;
            }

            if (this.consumed + length < this.remaining) {
                this.consumed += length;
                this.writeChildren(samples, offset, length);
                return;
            }

            // Example: remaining 100, consumed 30, length 100. Then 70 samples are written, offset
            // moves by 70 and length drops to 30. The flush subtracts 100 from every delay, the
            // head timer fires, and the loop renders the last 30 samples.
            int length2 = this.remaining - this.consumed;
            this.writeChildren(samples, offset, length2);
            offset += length2;
            length -= length2;
            this.consumed += length2;
            this.flushOffsets();
            AbstractFilter abstractFilter = (AbstractFilter) Lookup2.first(this.timers, 12459);
            synchronized (abstractFilter) {
                // A negative result retires the filter. Otherwise the result becomes its new delay
                // from now, and it is re-sorted starting from the node after it.
                int nextTimerSlot = abstractFilter.applyTo(this);
                if (nextTimerSlot < 0) {
                    abstractFilter.delay = 0;
                    this.resetHead(abstractFilter);
                } else {
                    abstractFilter.delay = nextTimerSlot;
                    this.insertSorted(abstractFilter.next, abstractFilter);
                }
            }
        } while (length != 0);

    }

    // Keeps the timer list ordered by slot.
    private final void insertSorted(LinkedNode linkedNode, AbstractFilter abstractFilter) {
        while (linkedNode != this.timers[0]) {
            // The strict comparison places a timer after others with the same delay, so equal
            // delays fire in insertion order.
            if (((AbstractFilter) linkedNode).delay > abstractFilter.delay) {
                break;
            }

            linkedNode = linkedNode.next;
        }

        abstractFilter.insertBefore(linkedNode);
        // The head may have changed, so remaining is recomputed from it.
        this.remaining = ((AbstractFilter) ((LinkedNode) this.timers[0]).next).delay;
    }

    @Override
    final SoundSource firstChild() {
        return (SoundSource) Lookup2.first(this.children, 12459);
    }

    /**
     * Unlinks the given source from the list holding it, so later passes over the children no
     * longer reach it.
     */
    final synchronized void notifyChild(SoundSource soundSource) {
        soundSource.unlink(119);
    }

    @Override
    final SoundSource nextChild() {
        return (SoundSource) Finder.next((byte) 78, this.children);
    }
}
