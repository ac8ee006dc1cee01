/*
 * Dialog button listener that closes the dialog no matter which button was pressed.
 */
package com.microblink.digital.mail;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
