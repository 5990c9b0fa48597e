/*
 * Ordinals follow declaration order, from Ready at 0 to Failed at 3.
 */
package app.collect;

public enum State {
    Ready,
    NotReady,
    Done,
    Failed;

    State() {
    }
}
