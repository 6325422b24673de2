package net.bratelor.parent.scenes.timeline.adapter;

/**
 * Interface for listening click, users clicked on item's actions
 */
public interface OnActionClickListener {
    void onActionClick(int type);
}
