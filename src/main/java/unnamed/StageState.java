package unnamed;

final class StageState {

    // The login stage; -3 once the login block is sent (ObjectBuilder.sendLogin).
    static int stage;
}
