package unnamed;

final class AudioChannels {

    // How many sound outputs there are (SoundFactory.create's index runs below it).
    static int count;

    static int counter;
}
