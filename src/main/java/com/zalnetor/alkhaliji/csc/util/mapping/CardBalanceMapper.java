/*
 * Converts one card-balance JSON object into a value of the caller's type T.
 */
package com.zalnetor.alkhaliji.csc.util.mapping;

import org.json.JSONObject;

public interface CardBalanceMapper<T> {
	public T mapCardBalance(JSONObject cardBalance);
}
