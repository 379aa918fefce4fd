package unnamed;

/**
 * Built when the class loads, so values[0] starts as a single 0.
 */
final class SettingsTable {

    // [0] int[]: its first value is sent as a byte in the login block.
    static Object[] values = {new int[1]};
}
