/*
 * Stand-in for the CSC client library and its server: answers from the JSON document at
 * serverBaseUrl (see README.md). Sign-in is not rebuilt.
 */
package com.zalnetor.akcb.csc.client;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Client {
	private final String serverBaseUrl;
	private JSONObject data;

	public Client(String serverBaseUrl, String clientId, String clientSecret, Object unused) {
		this.serverBaseUrl = serverBaseUrl;
	}

	private synchronized JSONObject institution(String institutionNumber) throws Exception {
		if (data == null) {
			try (InputStream in = new URL(serverBaseUrl).openStream()) {
				data = new JSONObject(new JSONTokener(in));
			}
		}
		return data.getJSONObject(institutionNumber);
	}

	private JSONObject card(String institutionNumber, String cardNumber) throws Exception {
		return institution(institutionNumber).getJSONObject("cards").getJSONObject(cardNumber);
	}

	public JSONObject getCardBalance(String institutionNumber, String cardNumber, String currency) throws Exception {
		return card(institutionNumber, cardNumber).getJSONObject("balance").getJSONObject(currency);
	}

	public JSONObject getCardAmountDue(String institutionNumber, String cardNumber, String currency) throws Exception {
		return card(institutionNumber, cardNumber).getJSONObject("amountDue").getJSONObject(currency);
	}

	public JSONArray getClientCards(String institutionNumber, String clientNumber) throws Exception {
		return institution(institutionNumber).getJSONObject("clients").optJSONArray(clientNumber);
	}

	/**
	 * Keeps the transactions dated fromDate to toDate, both included.
	 */
	public JSONObject getCardActivity(String institutionNumber, String cardNumber, String fromDate, String toDate)
			throws Exception {
		final JSONObject card = card(institutionNumber, cardNumber);
		final JSONObject activity = new JSONObject();
		for (final String name : new String[] { "clearedTransactions", "pendingTransactions" }) {
			final JSONArray window = new JSONArray();
			for (final Object transaction : card.getJSONArray(name)) {
				final String date = ((JSONObject) transaction).getString("date");
				if (date.compareTo(fromDate) >= 0 && date.compareTo(toDate) <= 0) {
					window.put(transaction);
				}
			}
			activity.put(name, window);
		}
		return activity;
	}

	public boolean setCardPin(String institutionNumber, String cardNumber, String pin) throws Exception {
		card(institutionNumber, cardNumber).put("pin", pin);
		return true;
	}

	public boolean verifyCardPin(String institutionNumber, String cardNumber, String pin) throws Exception {
		final JSONObject card = card(institutionNumber, cardNumber);
		return card.has("pin") && card.getString("pin").equals(pin);
	}
}
