/*
 * Shows the error text passed in the launching intent's "I" extra as red, scrollable text under a
 * close button. Pressing close finishes this screen, asks ActivityTracker to finish every tracked
 * activity, then kills the current process. If either of those two calls throws, the exception is
 * only logged and the process keeps running.
 */
package com.netease.android.cloudgame.crash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.ncg.hex.ActivityTracker;
import com.netease.ncg.hex.NcgLogger;

public final class EscapeTunnelActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String errorInfo = getIntent().getStringExtra("I");

        final TextView textView = new TextView(this);
        textView.setText(errorInfo);
        textView.setTextColor(Color.RED);
        // ScrollingMovementMethod lets a long stack trace scroll inside the TextView itself, so no
        // ScrollView wrapper is needed.
        textView.setMovementMethod(new ScrollingMovementMethod());

        final Button button = new Button(this);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        button.setText("close");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EscapeTunnelActivity.this.finish();

                // Other activities are finished before the process is killed; killProcess is
                // skipped when the finishing call throws, because both calls share this try block.
                try {
                    ActivityTracker.INSTANCE .finishAllActivities();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    NcgLogger.printThrowableStack(e);
                }
            }
        });
        // The button is added first so it stays at the top, and the text takes the remaining space
        // below it.
        linearLayout.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(linearLayout);
    }
}
