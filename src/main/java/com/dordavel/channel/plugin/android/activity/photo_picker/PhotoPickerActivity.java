/*
 * Lets the user pick images through the system's content chooser and returns them to the caller.
 * The pick button starts an ACTION_GET_CONTENT request for images with multiple selection allowed.
 * onActivityResult appends each returned uri to the picked list and enables done once that list is
 * non-empty. Done sets RESULT_OK with the list under EXTRA_URIS and finishes. A storage permission
 * answer of false or null finishes the screen.
 */
package com.dordavel.channel.plugin.android.activity.photo_picker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Picks images from the device (through the system's picker) to send; done hands their uris
 * back to the chat.
 */
public class PhotoPickerActivity extends BaseActivity {
    /**
     * Key under which the picked uris come back as a parcelable ArrayList.
     */
    public static final String EXTRA_URIS = "EXTRA_URIS";
    /**
     * Request code that onActivityResult matches to recognise the picker's answer.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Picks add up across several trips to the picker and are never removed, so picking the same
     * image twice adds it twice.
     */
    private final ArrayList<Uri> picked = new ArrayList<>();
    private Button doneButton;
    private boolean permissionGranted = true;

    @Override
    public boolean onCreate() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button pickButton = new Button(this);
        pickButton.setText("+");
        pickButton.setOnClickListener(v -> onPickClick(this, v));
        root.addView(pickButton);
        doneButton = new Button(this);
        doneButton.setText("OK");
        // Stays disabled until a result has added at least one uri.
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(v -> onDoneClick(this, v));
        root.addView(doneButton);
        setContentView(root);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // A multiple selection arrives in ClipData, while a single pick may come only through
            // getData, so ClipData is read first and getData is the fallback.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
            // A cancelled or data-less result never reaches this line, so the button keeps its
            // previous state.
            onResult(this, !picked.isEmpty());
        }
    }

    /** Storage permission answered. */
    public static void onStoragePermissionResult(PhotoPickerActivity activity, Boolean granted) {
        // A null answer counts as denied.
        activity.permissionGranted = granted != null && granted;
        if (!activity.permissionGranted) {
            activity.finish();
        }
    }

    /** Pick: the system's image picker opens. */
    public static void onPickClick(PhotoPickerActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Whether anything is picked: done is possible. */
    public static void updateDoneButton(PhotoPickerActivity activity, Boolean hasSelection) {
        activity.doneButton.setEnabled(hasSelection != null && hasSelection);
    }

    /** Done: the picked images go back. */
    public static void onDoneClick(PhotoPickerActivity activity, View view) {
        // The whole accumulated list goes back under EXTRA_URIS with RESULT_OK.
        activity.setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_URIS, activity.picked));
        activity.finish();
    }

    public static void onResult(PhotoPickerActivity activity, Boolean hasSelection) {
        updateDoneButton(activity, hasSelection);
    }
}
