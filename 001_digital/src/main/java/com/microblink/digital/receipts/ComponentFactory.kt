/*
 * Supplies the PasswordStore, always an AccountStore built on the given Context.
 */
package com.microblink.digital.receipts

import android.content.Context

object ComponentFactory {
  @JvmStatic
  fun factory(context: Context): PasswordStore = AccountStore(context)
}
