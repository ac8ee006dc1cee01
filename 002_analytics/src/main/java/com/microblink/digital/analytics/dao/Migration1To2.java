package com.microblink.digital.analytics.dao;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Moves the analytics database from schema version 1 to 2. Room runs it before Migration2To3
 * when a stored database is at version 1.
 */
public final class Migration1To2 extends Migration {

	public Migration1To2() {
		super(1, 2);
	}

	@Override
	public void migrate(@NonNull final SupportSQLiteDatabase db) {
		// Nothing in the code tells of a difference between schema versions 1 and 2.
	}
}
