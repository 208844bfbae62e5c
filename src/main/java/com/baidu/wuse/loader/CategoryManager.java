package com.baidu.wuse.loader;

import android.content.Context;
import android.os.Handler;

import com.baidu.wuse.model.Category;
import com.baidu.wuse.model.CategoryList;
import com.baidu.wuse.protocol.api.ProtocolClient;
import com.baidu.wuse.protocol.api.SugType;
import com.baidu.wuse.protocol.data.JSONGetCategory;

import java.util.LinkedList;
import java.util.List;

/**
 * Issues category and suggestion requests. Each kind has its own counter, so only the newest
 * response of that kind is applied.
 */
public final class CategoryManager extends BaseRequest {

	/**
	 * 分类加载结果：标签条目在前，其后是分类树
	 */
	public CategoryList categoryResult = new CategoryList();


	public CategoryManager(Context context, Handler handler) {

		super(context, handler);
	}

	public final void requestSuggestions(String keyword) {

		// Pre-increment gives the first request id 1, so it never matches the initial 0.
		int requestId = ++suggestRequestId;
		ProtocolClient.getInstance().requestSuggestions(context, keyword, SugType.SugType_product, new SuggestionCallback(this, requestId, keyword));
	}

	/**
	 * Recursively converts the JSON tree into Category nodes, with each node's sons going into
	 * its children. Nodes are appended in response order.
	 */
	final void buildCategoryTree(List<Category> nodes, List<JSONGetCategory._category> categories) {

		for (JSONGetCategory._category category : categories) {

			Category node = new Category();
			node.categoryId = category.Category_id;
			node.categoryName = category.Category_name;
			node.categoryType = category.Category_type;
			node.imageUrl = category.Image_url;
			node.isLeaf = category.Is_leaf;
			node.level = category.Level;
			node.parentId = category.Parent_id;

			// children is made non-null before recursing, so leaf nodes do not end with null
			// children.
			if (node.children == null) {
				node.children = new LinkedList<Category>();
			}

			if (category.sons != null) {
				buildCategoryTree(node.children, category.sons);
			}

			nodes.add(node);
		}
	}

	public final void loadCategories() {

		int requestId = ++categoryRequestId;
		ProtocolClient.getInstance().requestCategories(context, new CategoryLoadCallback(this, requestId));
	}

	int categoryRequestId = 0;
	/**
	 * -1 means no category load has been applied yet. It is set only after a successful response.
	 */
	int loadedCategoryRequestId = -1;
	int suggestRequestId = 0;

}
