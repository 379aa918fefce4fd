package unnamed;

final class Resources {

    // The state SampleMixer.mixSamples hands to Logger.log.
    static Object[] state;

    // Turns the entity to face its step (the angle, unless -1) or else the target Facing.set gave it.
    static final void update(int angle, byte check, Object[] entity) {
        int[] yaw = (int[]) ((Object[]) entity[18])[0];
        if (angle != -1) {
            yaw[1] = angle;
        }
        // Copying the target makes the turn immediate; with -1 the earlier target is kept.
        yaw[0] = yaw[1];
    }
}
