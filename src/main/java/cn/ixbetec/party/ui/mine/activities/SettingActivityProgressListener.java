package cn.ixbetec.party.ui.mine.activities;


/**
 * This listener holds no state, so one shared instance serves every caller.
 */
final class SettingActivityProgressListener implements com.a.a.a.a.a.b_2 {
    private static final SettingActivityProgressListener INSTANCE = new SettingActivityProgressListener();

    private SettingActivityProgressListener() {
    }

    /**
     * Always returns the same object, so identity checks between listeners compare equal.
     */
    public static com.a.a.a.a.a.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object progress, long current, long total) {
        // A static call: no activity instance is held, so the listener cannot leak one.
        SettingActivity.onProgress((com.a.a.a.a.d.i) progress, current, total);
    }
}
