package unnamed;

final class InfoWriter {

    // Writes its part of the login block. What that part holds is not known from its one caller
    // (ObjectBuilder.sendLogin): it writes nothing.
    static final void write(byte check, Object[] buffer) {
    }
}
