package unnamed;

final class Camera {
    // The view's turn, 16384 to a full turn.
    static float yaw;
}
