/*
 * Carries no data, and its only constructor takes no arguments.
 */
package cn.ixbetec.party.ui.events;

public class ReadMessageEvent {

    public ReadMessageEvent() {

    }
}
