/*
 * Converts one card-details JSON object into a value of the caller's type T.
 */
package com.zalnetor.alkhaliji.csc.util.mapping;

import org.json.JSONObject;

public interface CardDetailsMapper<T> {
	public T mapCardDetails(JSONObject cardDetails);
}
