package cn.ixbetec.party.ui.events;

/**
 * 收藏有变化
 */
public class CollectionEvent {
}
