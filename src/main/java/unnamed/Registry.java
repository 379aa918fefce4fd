package unnamed;

/**
 * Both fields start null, so a connection must be stored before use.
 */
final class Registry {

    // Open connections: [1] boolean[]{errored}, [5] stream, [6] packet maker, [9] int[] ([4] idle ticks).
    static Object[][] entries;

    // The connection the login block goes out on (ObjectBuilder.sendLogin) and requests follow.
    static Object[] target;
}
