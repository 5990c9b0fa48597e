/*
 * Parses and validates one purchase or refund record from JSON and orders records by purchase
 * date, latest first. Validation failures surface as exceptions from fromJson, never as partly
 * filled items. Dates are kept as strings in PaymentHistory.DATE_FORMAT and parsed only when
 * comparing.
 */
package valrovo;

import java.util.Objects;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class PaymentHistoryItem implements Comparable {
	public String purchaseDate;
	public String refundDate;
	public String totalAmount;
	public String currency;
	public String planId;
	
	/**
	 * Required keys are purchase_date, total_amount, currency and plan_id, plus refund_date for
	 * refunds. A missing key throws JSONException, an empty value IllegalArgumentException, and a
	 * non-numeric amount NumberFormatException; zero is accepted and negative amounts are
	 * rejected.
	 */
	public static PaymentHistoryItem fromJson(JSONObject json, int type) throws JSONException
	{
		String purchaseDate = json.getString("purchase_date");
		
		if (purchaseDate == null) {
			throw new NullPointerException("purchase_date");
		}
		
		if (purchaseDate.isEmpty()) {
			throw new IllegalArgumentException("purchase_date");
		}
		
		String totalAmount = json.getString("total_amount");
		
		if (Float.parseFloat(totalAmount) < 0.0) {
			throw new IllegalArgumentException("total_amount");
		}
		
		String currency = json.getString("currency");
		
		if (currency == null) {
			throw new NullPointerException("currency");
		}
		
		if (currency.isEmpty()) {
			throw new IllegalArgumentException("currency");
		}
		
		String planId = json.getString("plan_id");
		
		if (planId == null) {
			throw new NullPointerException("plan_id");
		}
		
		if (planId.isEmpty()) {
			throw new IllegalArgumentException("plan_id");
		}
		
		// Purchases keep an empty refund date rather than null, so compareTo can call compareTo on
		// the refund date of every item.
		String refundDate = "";
		
		if (type == PaymentHistory.TYPE_REFUND) {
			refundDate = json.getString("refund_date");
			
			if (refundDate == null) {
				throw new NullPointerException("refund_date");
			}
			
			if (refundDate.isEmpty()) {
				throw new IllegalArgumentException("refund_date");
			}
		}
		
		PaymentHistoryItem item = new PaymentHistoryItem();
		item.purchaseDate = purchaseDate;
		item.refundDate = refundDate;
		item.totalAmount = totalAmount;
		item.currency = currency;		
		item.planId = planId;
	
		return item;
	}
	
/**
 * Compares other against this, giving descending order, so a later purchase sorts first. Equal or
 * unparsable dates fall through to refund dates, also descending, which puts a refund ahead of a
 * purchase made at the same time because a nonempty string sorts after an empty one.
 */
@Override
	public final int compareTo(Object other)
	{
		PaymentHistoryItem item = (PaymentHistoryItem)other;
		int result = 0;
		SimpleDateFormat df = new SimpleDateFormat(PaymentHistory.DATE_FORMAT);
		
		try {
			Date date = df.parse(this.purchaseDate);
			
			Date otherDate = df.parse(item.purchaseDate);				
			
			result = otherDate.compareTo(date);
		} catch (ParseException e) {
			Logger.warn("PaymentHistoryItem: failed to compare purchase date");
		}
		
		if (result == 0) {
			result = item.refundDate.compareTo(this.refundDate);
		}
		
		return result;
	}
	
@Override
	public final boolean equals(Object other) {
		
		if (!(other instanceof PaymentHistoryItem)) {
			return false;
		}
		
		final PaymentHistoryItem item = (PaymentHistoryItem)other;		

		if (!this.purchaseDate.equals(item.purchaseDate)) {
			return false;
		}
		
		if (!this.totalAmount.equals(item.totalAmount)) {
			return false;
		}
		
		if (!this.currency.equals(item.currency)) {
			return false;
		}
		
		if (!this.planId.equals(item.planId)) {
			return false;
		}
		
		// Refund dates match when both are null or both are equal strings.
		if (!(this.refundDate != null && this.refundDate.equals(item.refundDate) ||
		    this.refundDate == null && item.refundDate == null)) {
			return false;
		}
		
		return true;
	}

@Override
	public final int hashCode() {
		return Objects.hash(purchaseDate, totalAmount, currency, planId, refundDate);
	}
}
