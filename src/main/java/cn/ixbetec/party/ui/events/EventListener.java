/*
 * Declares two callbacks: one gets an int position and the other takes no arguments.
 */
package cn.ixbetec.party.ui.events;

public interface EventListener {
    void onClickPhoto(int position);
    void onAddPhoto();
}
