package com.melvolin.history;

// Number of conferences a contact took part in
final class ContactCounter {

	final HistoryOperator owner;
	
	int count;
	
	ContactCounter(HistoryOperator owner) {
		this.owner = owner;	
		// Starts at 1 because a counter is created on a contact's first appearance.
		this.count = 1;
	}
	
	@Override
	public final String toString() {
		return Integer.toString(count);
	}
}
