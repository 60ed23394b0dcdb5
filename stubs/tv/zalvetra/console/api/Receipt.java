package tv.zalvetra.console.api;

import java.util.Date;

/**
 * Stand-in for the console SDK's receipt: a() identifier, b() price in cents, c() purchase date.
 */
public final class Receipt {
	private final String identifier;
	private final int priceInCents;
	private final Date purchaseDate;

	Receipt(String identifier, int priceInCents, Date purchaseDate) {
		this.identifier = identifier;
		this.priceInCents = priceInCents;
		this.purchaseDate = purchaseDate;
	}

	public String a() {
		return identifier;
	}

	public int b() {
		return priceInCents;
	}

	public Date c() {
		return purchaseDate;
	}
}
