// Stand-in for the device vendor's forked material floating toolbar item position (not served by
// any registry): the four item slots of the floating toolbar, two at each end.
package floatingbar;

public enum ItemPosition {
    START_FIRST,
    START_SECOND,
    END_FIRST,
    END_SECOND
}
