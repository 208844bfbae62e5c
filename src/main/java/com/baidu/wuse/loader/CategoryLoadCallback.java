/*
 * Applies a category reply for CategoryManager.loadCategories, which passes in the id it just
 * issued. The reply is used only while that id still equals manager.categoryRequestId. On success,
 * categoryResult is rebuilt in place from the tags and the category tree, and message 1 is posted.
 * On failure, message 2 is posted carrying the response.
 */
package com.baidu.wuse.loader;

import android.os.Message;

import com.baidu.wuse.model.Category;
import com.baidu.wuse.protocol.api.ProtocolResponse;
import com.baidu.wuse.protocol.api.ResponseListener;
import com.baidu.wuse.protocol.data.JSONGetCategory;

import java.util.List;

final class CategoryLoadCallback implements ResponseListener {

	CategoryLoadCallback(CategoryManager categoryManager, int requestId) {
		manager = categoryManager;
		this.requestId = requestId;
	}

	@Override
	public final void onResponse(ProtocolResponse response, Object responseData) {

		JSONGetCategory responseCategory = (JSONGetCategory) responseData;

		// Example: two loadCategories calls issue ids 1 and 2; if reply 1 arrives after the
		// counter has reached 2, it is dropped and no message is posted.
		if (requestId == manager.categoryRequestId) {

			if (response.isSuccess()) {

                // The result is reset before the null check, so a successful reply without a body
                // still yields an empty list and a tagCount of 0.
                manager.categoryResult.categories.clear();
                manager.categoryResult.tagCount = 0;

                if (responseCategory != null) {

                    // 标签作为平铺条目放在分类树之前
                    List<JSONGetCategory._tags> tags = responseCategory.tags;
                    if (tags != null) {
                        // tagCount is how many leading entries of categories are tags, since the
                        // tree entries are appended after them.
                        manager.categoryResult.tagCount = tags.size();
                        List<Category> categories = manager.categoryResult.categories;
                        for (JSONGetCategory._tags tag : tags) {
                            Category entry = new Category();
                            entry.categoryId = tag.Category_id;
                            entry.categoryName = tag.Category_name;
                            entry.categoryType = tag.Category_type;
                            entry.imageUrl = tag.Image_url;
                            entry.isLeaf = tag.Is_leaf;
                            entry.level = tag.Level;
                            entry.parentId = tag.Parent_id;
                            categories.add(entry);
                        }
                    }

                    List<JSONGetCategory._category> categoryList = responseCategory.category;
                    if (categoryList != null) {
                        manager.buildCategoryTree(manager.categoryResult.categories, categoryList);
                    }
                }

                manager.loadedCategoryRequestId = manager.categoryRequestId;
                manager.handler.sendMessage(Message.obtain(manager.handler, 1));

            } else {

                manager.handler.sendMessage(Message.obtain(manager.handler, 2, response));

            }

		}
	}

	final int requestId;
	final CategoryManager manager;
}
