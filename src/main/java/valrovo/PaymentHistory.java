/*
 * Builds one list of payment items from a JSON object's purchase and refund arrays, tagging each
 * item with its type, then sorts the list so later purchases come first. Two histories are equal
 * only when they hold equal items in the same order, and the hash comes from the list itself.
 */
package valrovo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentHistory {
	public static final int TYPE_PURCHASE = 1;
	public static final int TYPE_REFUND = 2;	
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public ArrayList items;
	
	public PaymentHistory()
	{
		this.items = new ArrayList();
	}
	
	public static PaymentHistory fromJson(JSONObject json) throws JSONException
	{
		ArrayList items =  new ArrayList();
		
		// An explicit JSON null under purchase fails with NullPointerException; a missing key
		// makes get throw JSONException.
		if (json.get("purchase") == JSONObject.NULL) {
			throw new NullPointerException("purchase");
		}

		JSONArray purchaseJson = json.getJSONArray("purchase");
		
		for (int i = 0; i < purchaseJson.length(); i++) {
			JSONObject objJson = purchaseJson.getJSONObject(i);
			PaymentHistoryItem item = PaymentHistoryItem.fromJson(objJson, PaymentHistory.TYPE_PURCHASE);
			items.add(item);
		}
	
		// Both arrays are required: a missing refund key throws JSONException, while an empty
		// array adds nothing.
		JSONArray refundJson = json.getJSONArray("refund");
		
		for (int i = 0; i < refundJson.length(); i++) {
			JSONObject objJson = refundJson.getJSONObject(i);		
			PaymentHistoryItem item = PaymentHistoryItem.fromJson(objJson, PaymentHistory.TYPE_REFUND);
			items.add(item);
		}
		
		Collections.sort(items);
		// This constructor leaves items null, so it must be assigned before the object is used.
		PaymentHistory ph = new PaymentHistory(0);
		ph.items = items;
		
		return ph;
	}

@Override
	public final boolean equals(Object other) {
		
		if (!(other instanceof PaymentHistory)) {
			return false;
		}
		
		PaymentHistory ph = (PaymentHistory)other;
		
		if (this.items.size() != ph.items.size()) {
			return false;
		}
		
		for (int i = 0; i < this.items.size(); i++) {
			PaymentHistoryItem o1 = (PaymentHistoryItem)this.items.get(i);
			PaymentHistoryItem o2 = (PaymentHistoryItem)ph.items.get(i);
			
			if (!o1.equals(o2)) {
				return false;
			}
		}
		
		return true;
	}

@Override
	public final int hashCode() {
		return items.hashCode();
	}	
	
	public PaymentHistory(int ignored)
	{
		
	}
}
