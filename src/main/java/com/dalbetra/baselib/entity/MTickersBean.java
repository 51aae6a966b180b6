/*
 * A market ticker row parsed by Gson. itemType lets a multi-type list adapter choose the row
 * layout through getItemType.
 */
package com.dalbetra.baselib.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 行情
 */

public class MTickersBean implements MultiItemEntity {

    public String m;//交易对，如 "BTC/USDT" 或 "btcusdt"
    public double c;//最新价
    /**
     * Gson maps the JSON key "C" to this field, which keeps it apart from the lowercase "c" price
     * field.
     */
    @SerializedName("C")
    public double bigC;//涨跌幅(百分比)，如 1.25、-0.8
    public int itemType;//列表布局类型

    @Override
    public int getItemType() {
        return itemType;
    }
}
