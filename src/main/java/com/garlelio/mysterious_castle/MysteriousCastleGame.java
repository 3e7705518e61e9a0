package com.garlelio.mysterious_castle;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import np.dcc.protect.EntryPoint;

import org.libsdl.app.SDLActivity;

public class MysteriousCastleGame extends SDLActivity {
    static {
        EntryPoint.stub(27);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passFilesDirToNative(getFilesDir().getAbsolutePath());
    }

    @Override
    protected String[] getLibraries() {
        // SDL loads these in order, so SDL2 comes before the libraries that link against it.
        return new String[]{
            "SDL2",
            "SDL2_mixer",
            "mysterious-castle"
        };
    }

    protected String getMainFunction() {
        return "SDL_main";
    }

    /**
     * Uses the passed intent URI to open a browser
     * @param link The link to open in a browser
     */
    public void openLink(String link) {
        Log.d("MysteriousCastleGame", "Opening link: " + link);
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Starting an activity from the application context rather than an activity requires a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    /***
     * Copies asset files or directory and places them in the
     * application context files directory.  Will create directories
     * if they don't exist.
     * @param assetDirOrName Full name of the asset directory or just a single asset file
     * @return The path where the asset directory or file was copied
     */
    public String copyFromAssetManager(String assetDirOrName, String inFileDirOrName) throws IOException {
        String out = getFilesDir() + addLeadingSlash(inFileDirOrName);
        File inDir = new File(out);
        Log.d("CopyFromAssetManager", "Copying " + assetDirOrName + " to " + out + " ...");
        // Any name containing a dot is taken as a single asset file, and anything else as a
        // directory to walk.
        if(assetDirOrName.contains(".")) { // assume it's just a single filename
            // out always holds a slash because of addLeadingSlash, so the cut is safe; e.g.
            // "data/a.txt" creates filesDir/data and copies into filesDir/data/a.txt.
            int len = out.lastIndexOf("/");
            File f = new File(out.substring(0, len));
            createDir(f);
            copyAssetFile(assetDirOrName,out);
        } else { // it's a directory
            createDir(inDir);
            AssetManager am = getApplicationContext().getAssets();
            String fileNames[] = am.list(assetDirOrName);
            for(int x = 0; x < fileNames.length; x++) {
                String assetPath = addTrailingSlash(assetDirOrName) + fileNames[x];
                String[] subFileNames = am.list(assetPath);
                // list() gives an empty array for a plain file, so an empty listing is copied as a
                // file.
                if(subFileNames.length == 0) { // asset file name will return a size of 0
                    copyAssetFile(assetPath, addTrailingSlash(out) + fileNames[x]);
                } else {
                    // Recursion passes the relative destination, because this method prefixes
                    // getFilesDir() again.
                    copyFromAssetManager(assetPath, addTrailingSlash(inFileDirOrName) + fileNames[x]);
                }
            }
        }
        return out;
    }

    /***
     * Copies a single file from the asset manager
     * @param fileName The source filename from the asset manager
     * @param destName The destination file name to the internal storage
     */
    public void copyAssetFile(String fileName, String destName) throws IOException {
        Log.d("CopyAssetFile", "Copying " + fileName + " to " + destName + " ...");
        try (InputStream is = this.getApplicationContext().getAssets().open(fileName);
             OutputStream os = new FileOutputStream(destName)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while( (length = is.read(buffer)) > 0 ) {
                os.write(buffer, 0, length);
            }
        }
    }

    /***
     * Creates a single directory if it doesn't exists
     * @param dir The directory to create
     */
    public void createDir(File dir) throws IOException {
        if(dir.exists()) {
            if(!dir.isDirectory()) {
                throw new IOException("Can't create directory, a file is in the way");
            }
        } else {
            Log.d("CreateDir", "Creating directory: " + dir.toString());
            // The return value of mkdirs is not used; the isDirectory check below decides success,
            // so a directory made by someone else in between still passes.
            dir.mkdirs();
            if(!dir.isDirectory()) {
                throw new IOException("Unable to create directory");
            }
        }
    }

    /***
     * Adds a leading slash to a string if it doesn't exist.
     * @param path The relative path to test for a leading slash
     * @return The path with a leading slash
     */
    public String addLeadingSlash(String path) {
        // path must be non-empty, or charAt throws.
        if(path.charAt(0) != '/') {
            path = '/' + path;
        }
        return path;
    }

    /***
     * Adds a trailing slash to a string if it doesn't exist.
     * @param path The path to test for a trailing slash
     * @return The path with a trailing slash
     */
    public String addTrailingSlash(String path) {
        // path must be non-empty, or charAt throws.
        if(path.charAt(path.length() - 1) != '/') {
            path = path + '/';
        }
        return path;
    }

    /***
     * Sends the files directory to the C layer
     */
    public native void passFilesDirToNative(String filesDir);


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is logged before SDL handles it.
        Log.d("TouchEvents", "Event: " + event.toString());
        return super.onTouchEvent(event);
    }

    /**
     * Triggers haptic feedback using Vibrator API (for simple vibration)
     * @param type Haptic type (currently ignored)
     */
    public void playHaptic(int type) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator == null || !vibrator.hasVibrator()) {
            // Device does not support vibration
            return;
        }

        // areAllEffectsSupported exists only from API level 30.
        if (vibrator.areAllEffectsSupported(VibrationEffect.EFFECT_CLICK) == Vibrator.VIBRATION_EFFECT_SUPPORT_YES) {
            try {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
            } catch (Exception e) {
                // Fallback to simple vibration if predefined effect fails
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            // Fallback for devices that don't support EFFECT_CLICK
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

}
