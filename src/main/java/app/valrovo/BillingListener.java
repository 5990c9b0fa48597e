package app.valrovo;

// Implemented by an activity that wants to hear about billing progress.
public interface BillingListener {
    /**
     * Called on each billing-request message, before the duplicate-request check.
     */
    void onBillingRequested();
    void onBillingResult(boolean success, boolean wait);
}
