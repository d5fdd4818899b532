/*
 * Three countdown states, each carrying a fixed integer code (0, 1 or 2) that getState returns.
 */
package app.data.prefs;

/**
 * 倒计时状态
 */
public enum CountdownState {
    // 默认状态
    DEFAULT(0),
    // 倒计时
    COUNTDOWN(1),
    // 保护倒计时
    PROTECTING(2);

    private final int state;

    CountdownState(int i) {
        state = i;
    }

    public final int getState() {
        return state;
    }
}
