/*
 * Wraps a card-services Client that is fixed to one institution number and base currency, so
 * callers pass only card or client numbers. Card details are found by listing a client's cards.
 * Both transaction methods clamp the end date, format both dates as yyyyMMdd and read one array
 * from the same activity response.
 */
package com.zalnetor.alkhaliji.csc.util.invoker;

import com.zalnetor.akcb.csc.client.Client;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CSCInvoker {
	/**
	 * These are set once per instance and sent with every request.
	 */
	private final String institutionNumber, baseCurrency;
	private final Client client;

	public CSCInvoker(String serverBaseUrl, String clientId, String clientSecret, String institutionNumber,
			String baseCurrency) {
		this.institutionNumber = institutionNumber;
		this.baseCurrency = baseCurrency;
		this.client = new Client(serverBaseUrl, clientId, clientSecret, null);
	}

	public JSONObject getCardBalance(String cardNumber) throws Exception {
		return client.getCardBalance(institutionNumber, cardNumber, baseCurrency);
	}

	public JSONObject getCardAmountDue(String cardNumber) throws Exception {
		return client.getCardAmountDue(institutionNumber, cardNumber, baseCurrency);
	}

	/**
	 * Returns the first card whose cardNumber string equals the argument. A null list, entries
	 * without that key, or no match all give null.
	 */
	public JSONObject getCardDetails(String clientNumber, String cardNumber) throws Exception {
		final JSONArray cards = client.getClientCards(institutionNumber, clientNumber);
		if (cards != null) {
			for (int i = 0; i < cards.length(); i++) {
				final JSONObject card = cards.getJSONObject(i);
				if (card.has("cardNumber") && StringUtils.equals(card.getString("cardNumber"), cardNumber)) {
					return card;
				}
			}
		}
		return null;
	}

	public boolean setCardPin(String cardNumber, String pin) throws Exception {
		return client.setCardPin(institutionNumber, cardNumber, pin);
	}

	public boolean verifyCardPin(String cardNumber, String pin) throws Exception {
		return client.verifyCardPin(institutionNumber, cardNumber, pin);
	}

	/**
	 * Both dates must be non-null. An end date of tomorrow, or any time today, becomes yesterday
	 * at the current time of day. An end date of yesterday is kept.
	 */
	public JSONArray getCardPostedTransactions(String cardNumber, Date startDate, Date endDate) throws Exception {
		final Date today = new Date();
		// end dates of today or later are moved back to yesterday
		if (endDate.after(today) || DateUtils.isSameDay(endDate, today)) {
			endDate = DateUtils.addDays(today, -1);
		}
		// A new formatter is made for each call because SimpleDateFormat is not thread-safe. The
		// pattern gives eight digits with no separators.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		final String fromDate = dateFormat.format(startDate);
		final String toDate = dateFormat.format(endDate);
		// If the response lacks clearedTransactions, this throws rather than returning null.
		return client.getCardActivity(institutionNumber, cardNumber, fromDate, toDate)
				.getJSONArray("clearedTransactions");
	}

	public JSONArray getCardAuthorizedTransactions(String cardNumber, Date startDate, Date endDate) throws Exception {
		final Date today = new Date();
		// end dates of today or later are moved back to yesterday
		if (endDate.after(today) || DateUtils.isSameDay(endDate, today)) {
			endDate = DateUtils.addDays(today, -1);
		}
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		final String fromDate = dateFormat.format(startDate);
		final String toDate = dateFormat.format(endDate);
		// This sends the same request as the posted-transactions method but takes the
		// pendingTransactions array.
		return client.getCardActivity(institutionNumber, cardNumber, fromDate, toDate)
				.getJSONArray("pendingTransactions");
	}
}
