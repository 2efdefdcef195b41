/*
 * Carries no data, so an instance means something only through its type.
 */
package cn.ixbetec.party.ui.events;

public class CreatBookEvent {
}
