package stubs.backend;

/** The backend stand-in's endpoints for the branch tab, events and time entries. */
final class BranchEndpoints {

    private BranchEndpoints() {
    }

    static void register() {
    }
}
