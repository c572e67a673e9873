/*
 * Calls every CSCInvoker job once for the card in args[4] and prints each result, using fixed
 * credentials. The PIN is set before it is verified, so the verify line checks the value just
 * written.
 */
package com.zalnetor.alkhaliji.csc.util.invoker;

import java.util.Date;

/**
 * Prints each job's result. Arguments: data URL, institution number, base currency, client number,
 * card number.
 */
public class CSCInvokerExample {
	public static void main(String[] args) throws Exception {
		final CSCInvoker invoker = new CSCInvoker(args[0], "id", "secret", args[1], args[2]);
		final String cardNumber = args[4];
		System.out.println("balance: " + invoker.getCardBalance(cardNumber));
		System.out.println("amount due: " + invoker.getCardAmountDue(cardNumber));
		System.out.println("card details: " + invoker.getCardDetails(args[3], cardNumber));
		System.out.println("set PIN 4321: " + invoker.setCardPin(cardNumber, "4321"));
		System.out.println("verify PIN 4321: " + invoker.verifyCardPin(cardNumber, "4321"));
		// new Date(0) is the epoch, 1 January 1970 UTC, so each query asks for everything dated up
		// to now.
		System.out.println("posted: " + invoker.getCardPostedTransactions(cardNumber, new Date(0), new Date()));
		System.out.println("authorized: " + invoker.getCardAuthorizedTransactions(cardNumber, new Date(0), new Date()));
	}
}
