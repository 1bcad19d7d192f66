/*
 * Points live in one static counter shared by all callers; a spend above the balance reports an
 * error and leaves the balance unchanged.
 */
package com.tapjoy.sdk.android.publisher;

/**
 * Stand-in for the offer-wall SDK's points service (outside billing service, not to be had). It
 * answers unpaid: the user has 0 points and a spend fails. Only a test's own call to
 * awardPoints gives points; the earned-points notifier hears of it.
 */
public class h {
	static final String CURRENCY = "Coins";
	private static final h instance = new h();
	private static int points = 0;
	private static p earnedNotifier;

	public static h a() {
		return instance;
	}

	/** Registers the video notifier; the stand-in has no videos, so it never answers. */
	public static void a(ag notifier) {
	}

	/** Registers the earned-points notifier. */
	public static void a(p notifier) {
		earnedNotifier = notifier;
	}

	/** Asks for the user's point total. */
	public static void a(y notifier) {
		notifier.a(CURRENCY, points);
	}

	/** Spends amount points. */
	public static void a(int amount, z notifier) {
		if (amount > points) {
			notifier.b("Balance exceeded");
		} else {
			points -= amount;
			notifier.b(CURRENCY, points);
		}
	}

	/** For tests only: gives the user points, as a completed offer would. */
	public static void awardPoints(int amount) {
		points += amount;
		if (earnedNotifier != null) {
			earnedNotifier.a(amount);
		}
	}
}
