package stubs.backend;

/** The backend stand-in's endpoints for the mine tab, messages and study rank. */
final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register() {
    }
}
