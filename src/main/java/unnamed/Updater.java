package unnamed;

// A render target joining a colour buffer and an auxiliary buffer of the same size.
abstract class Updater {
    // ViewConfig.adjustView calls it last, after moving the world map's centre; it is handed nothing but its check,
    // and nothing in the program shows what it updates.
    static final void update(int check) {
    }

    abstract void update(int x, int y, int width, int height, int offsetX, int offsetY, boolean usePrimary, boolean useSecondary);
    abstract void setPrimary(int mode, Resettable link);
    abstract boolean isPaired();
    abstract boolean notifyHost();
    abstract void setSecondary(Tickable link);
    abstract int getTypeCode();
    abstract void clear();
    abstract int getSubCode();
    abstract boolean isNativeBacked();
}
