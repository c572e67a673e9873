/*
 * Converts one card-transaction JSON object into a value of the caller's type T.
 */
package com.zalnetor.alkhaliji.csc.util.mapping;

import org.json.JSONObject;

public interface CardTransactionMapper<T> {
	public T mapCardTransaction(JSONObject cardTransaction);
}
