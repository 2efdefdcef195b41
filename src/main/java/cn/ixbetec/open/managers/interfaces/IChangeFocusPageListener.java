package cn.ixbetec.open.managers.interfaces;

/**
 * Told which side of a spread got the focus.
 */
public interface IChangeFocusPageListener {
    void onChangeFocusPage(int side);
}
