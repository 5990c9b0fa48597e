package app.viewmodel;

/**
 * The steps of adding the current Wi-Fi to the trusted list. Observers branch on the ordinal, so
 * the order of the constants is fixed.
 */
public enum ScanState {
    ADDING,
    NO_NETWORK,
    NEED_PERMISSION,
    NEED_LOCATION,
    ALREADY_ADDED,
    FAILED,
    ADDED
}
