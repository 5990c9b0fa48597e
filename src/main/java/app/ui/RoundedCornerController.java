/*
 * Subclasses RoundedCorner only to bound setCornerLevel; a rejected level leaves the earlier level
 * in place, and negative levels still pass through.
 */
package app.ui;

import android.content.Context;

import corner.RoundedCorner;

public final class RoundedCornerController extends RoundedCorner
{
	// Levels above 15 are ignored
	@Override
	public final void setCornerLevel(final int cornerLevel)
	{
		if(cornerLevel <= 15)
			super.setCornerLevel(cornerLevel);
	}

	public RoundedCornerController(final Context context)
	{
		super(context);
	}
}
