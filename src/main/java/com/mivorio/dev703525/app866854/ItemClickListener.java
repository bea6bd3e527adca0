package com.mivorio.dev703525.app866854;

/** Told which adapter position was tapped. */
public interface ItemClickListener {
    void onItemClick(int position);
}
