package unnamed;

final class Config {

    static int state;
}
