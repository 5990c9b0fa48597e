/*
 * Three load outcomes: failed, succeeded, or still in progress.
 */
package app.viewmodel;

public enum LoadState {
    FAIL,
    SUCCESS,
    LOADING
}
