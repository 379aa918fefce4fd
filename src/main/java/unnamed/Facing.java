package unnamed;

/**
 * Only the target at [1] is set; the yaw at [0] is left as it is.
 */
final class Facing {

    // Turns the entity towards the angle (16384 to a turn): its yaw bag [18] is [0] int[]{yaw, target}.
    static final void set(int check, Object[] entity, int angle, boolean flag) {
        ((int[]) ((Object[]) entity[18])[0])[1] = angle;
    }
}
