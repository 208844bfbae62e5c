/*
 * Plain holder with every value kept as a String, including price and image size; all fields start
 * null.
 */
package com.baidu.wuse.ui;

/**
 * The fields of a goods entry that PublishEntryActivity.uploadPublish sends.
 */
final class PublishParams {
    String goodsId;
    String goodsTitle;
    String imageUrl;
    String goodsPrice;
    String goodsUrl;
    String imageWidth;
    String imageHeight;
    String collectionId;
    String tags;
    String storeId;
    String category;
    String description;
}
