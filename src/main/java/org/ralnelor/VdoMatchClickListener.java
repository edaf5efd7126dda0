/*
 * Click listener holding the VdoMatchIndex activity; onClick has an empty body, so the views it is
 * attached to react to no click.
 */
package org.ralnelor;

import android.view.View;

final class VdoMatchClickListener implements View.OnClickListener {

	/** Final instance fields */
	final VdoMatchIndex matchIndex;
	
	/** Instance Constructors */
	VdoMatchClickListener(VdoMatchIndex activity){
		matchIndex = activity;
	}
	
    @Override
    public final void onClick(View view) {
    }
}
