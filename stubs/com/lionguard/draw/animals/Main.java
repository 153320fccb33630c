// Stand-in for the game itself, the host program that the splash ad leads into.
package com.lionguard.draw.animals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Main extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Game stand-in: com.lionguard.draw.animals.Main");
        setContentView(text);
    }
}
