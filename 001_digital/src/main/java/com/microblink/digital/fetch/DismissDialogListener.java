/*
 * A dialog button listener whose only action is to dismiss the dialog, whichever button was
 * pressed.
 */
package com.microblink.digital.fetch;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
