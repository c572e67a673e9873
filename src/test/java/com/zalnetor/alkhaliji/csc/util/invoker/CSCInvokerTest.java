/*
 * Checks each CSCInvoker job against the JSON file that the stub Client reads, for institution 001
 * in SAR. JUnit builds a new instance for each test method, so the invoker and date format are
 * rebuilt per test.
 */
package com.zalnetor.alkhaliji.csc.util.invoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.junit.Test;

/**
 * Runs each job through the stand-in client on stubs/csc-data.json.
 */
public class CSCInvokerTest {
	private static final String CARD = "4000000000000001";
	/**
	 * The relative file URL resolves against the working directory, so the tests must run from the
	 * folder that holds stubs/.
	 */
	private final CSCInvoker invoker = new CSCInvoker("file:stubs/csc-data.json", "id", "secret", "001", "SAR");
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

	@Test
	public void balanceAndAmountDueAreInTheBaseCurrency() throws Exception {
		// A delta of 0 demands exact double equality with the numbers stored in the file.
		assertEquals(4250.75, invoker.getCardBalance(CARD).getDouble("available"), 0);
		assertEquals(1749.25, invoker.getCardAmountDue(CARD).getDouble("total"), 0);
	}

	@Test
	public void cardDetailsSkipEntriesWithoutNumberAndGiveNullWithoutMatch() throws Exception {
		assertEquals("Gold", invoker.getCardDetails("C100", "4000000000000002").getString("product"));
		assertNull(invoker.getCardDetails("C100", "4999999999999999"));
		// An unknown client reaches optJSONArray in the stub, which gives null there rather than
		// throwing.
		assertNull(invoker.getCardDetails("C999", CARD));
	}

	@Test
	public void pinIsSetThenVerified() throws Exception {
		// Setting the PIN changes only the JSON that the stub holds in memory; the file on disk is
		// not rewritten.
		assertTrue(invoker.setCardPin(CARD, "9876"));
		assertTrue(invoker.verifyCardPin(CARD, "9876"));
		assertFalse(invoker.verifyCardPin(CARD, "1234"));
	}

	@Test
	public void postedTransactionsAreClearedOnesInWindowUpToYesterday() throws Exception {
		final JSONArray posted = invoker.getCardPostedTransactions(CARD, dateFormat.parse("20260101"),
				dateFormat.parse("30000101"));
		assertEquals(1, posted.length());
		assertEquals("T2", posted.getJSONObject(0).getString("id"));
	}

	@Test
	public void authorizedTransactionsArePendingOnesUpToYesterday() throws Exception {
		final JSONArray authorized = invoker.getCardAuthorizedTransactions(CARD, dateFormat.parse("20260101"),
				dateFormat.parse("30000101"));
		assertEquals(1, authorized.length());
		assertEquals("P1", authorized.getJSONObject(0).getString("id"));
	}
}
