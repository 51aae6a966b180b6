// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BRVAH 2.x, not served by any registry).
package com.chad.library.adapter.base.entity;

/** An item that tells a BaseMultiItemQuickAdapter which layout type it needs. */
public interface MultiItemEntity {
    int getItemType();
}
