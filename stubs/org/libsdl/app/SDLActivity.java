// Stand-in for SDL2's Java layer, which ships only inside SDL's source tree and drives native
// libraries built for Android devices. Those libraries can't load on the JVM, so onCreate logs
// each library and the main function under the tag "SDL" instead of loading and running them.
package org.libsdl.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class SDLActivity extends Activity {
    protected String[] getLibraries() {
        return new String[]{
            "SDL2",
            "main"
        };
    }

    protected String getMainFunction() {
        return "SDL_main";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String lib : getLibraries()) {
            Log.v("SDL", "Loading library: " + lib);
        }
        Log.v("SDL", "Running main function: " + getMainFunction());
    }
}
