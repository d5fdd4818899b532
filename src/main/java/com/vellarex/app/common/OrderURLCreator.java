/*
 * Builds the URL and parameters for a purchase request, with the parameters layered on the global
 * request fields.
 */
package com.vellarex.app.common;

import com.loopj.android.http.RequestParams;

public class OrderURLCreator {
	public static String getPurchaseUrl(){
		return URLCreator.appendServerURL("/api/vas/purchase");
	}
	
	public static RequestParams getPurchaseParams(int productId,int studentId, int parentId){
		RequestParams params = URLCreator.getGlobalParams();
		params.add("product_id", String.valueOf(productId));
		params.add("student_id", String.valueOf(studentId));
		params.add("parent_id", String.valueOf(parentId));
		// payment_id is always 6, whatever the arguments are.
		params.add("payment_id", String.valueOf(6));
		return params;
	}
}
