package unnamed;

final class Targets {

    // The data type new textures get (texture[5]).
    static Object[] current;
}
