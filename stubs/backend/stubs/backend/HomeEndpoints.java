package stubs.backend;

/** The backend stand-in's endpoints for the home tab, articles and web pages. */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register() {
    }
}
