/*
 * Supplies, per provider, the primary and backup URL of a script and the script's file name.
 */
package com.microblink.digital.email;

import com.microblink.digital.Provider;

import org.jetbrains.annotations.NotNull;

public interface ScriptResolver {
    @NotNull
    String getScriptUrl(@NotNull Provider provider);

    @NotNull
    String getBackupScriptUrl(@NotNull Provider provider);

    @NotNull
    String getScriptName(@NotNull Provider provider);
}
