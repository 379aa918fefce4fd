package unnamed;

final class MapMarkers {

    // A world map marker: [0] its list node, [2] int[]: [0] icon id, [1],[2] map x,y, [5],[3] screen x,y.
    static final Object[] create(boolean check, Object[] marker, int iconId) {
        marker[0] = FrameLink.create(0, marker);
        // Map and screen positions start at zero until set.
        marker[2] = new int[]{iconId, 0, 0, 0, 0, 0};
        return marker;
    }
}
