/*
 * Moves a ProtectionHistoryAppFragment's currentDateIndex one step forward or back within
 * dateData.items and asks the fragment to redraw its date navigation. A step past either end is
 * ignored and causes no redraw.
 */
package app.subscription;

import android.view.View;

public final class PageNavClickListener implements View.OnClickListener
{
    public final ProtectionHistoryAppFragment owner;
    // 0: next date, other: previous date
    public final int n;
    
    public PageNavClickListener(final ProtectionHistoryAppFragment owner, final int n) {
        this.n = n;
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        final ProtectionHistoryAppFragment owner = this.owner;
        switch (this.n) {
            default: {
                final int currentDateIndex = owner.currentDateIndex;
                if (currentDateIndex > 0) {
                    owner.currentDateIndex = currentDateIndex - 1;
                    owner.updateDateNavigation();
                }
                return;
            }
            case 0: {
                // The upper bound is the last valid index. With 5 items the index stops at 4, and
                // an empty list never moves.
                if (owner.currentDateIndex < owner.dateData.items.size() - 1) {
                    ++owner.currentDateIndex;
                    owner.updateDateNavigation();
                }
            }
        }
    }
}
