package stubs.backend;

/** The backend stand-in's endpoints for the books tab, books and print orders. */
final class BookEndpoints {

    private BookEndpoints() {
    }

    static void register() {
    }
}
