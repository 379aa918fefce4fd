package unnamed;

final class Settings {

    // The selected entry; -1 for none (ViewConfig.adjustView clears it).
    static int selection;
}
