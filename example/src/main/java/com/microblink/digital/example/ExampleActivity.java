package com.microblink.digital.example;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.microblink.core.InitializeCallback;
import com.microblink.digital.BlinkReceiptDigitalSdk;

/**
 * The host app's one screen: it starts the SDK, and is where an app creates the clients (ImapClient,
 * GmailClient, OutlookClient) and shows the setup sheets.
 */
public class ExampleActivity extends AppCompatActivity {

    private static final String TAG = "Example";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the licence key, product intelligence key and client user id come from the manifest
        BlinkReceiptDigitalSdk.initialize(this, new InitializeCallback() {
            @Override
            public void onComplete() {
                Log.i(TAG, "SDK initialized, version " + BlinkReceiptDigitalSdk.versionName(ExampleActivity.this));
            }

            @Override
            public void onException(@NonNull Throwable error) {
                Log.e(TAG, "SDK not initialized", error);
            }
        });
    }
}
