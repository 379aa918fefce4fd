package unnamed;

final class Resources {

    // The state SampleMixer.mixSamples hands to Logger.log.
    static Object[] state;
}
