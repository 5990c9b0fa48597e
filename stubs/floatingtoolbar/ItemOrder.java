// Stand-in for the device vendor's forked material floating toolbar item order (not served by any
// registry): which end of the floating toolbar its items start from.
package floatingtoolbar;

public enum ItemOrder {
    START_FIRST,
    END_FIRST
}
