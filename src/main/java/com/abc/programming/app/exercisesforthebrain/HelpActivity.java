/*
 * Help screen that shows the email string followed by the help text in one scrollable view, with
 * the first 27 characters in blue. Each time it is created, it logs a "help_activity" analytics
 * event with "help" set to "1". Tapping the text opens a chooser for writing an email with a
 * subject taken from resources, and nothing happens when no app can handle the email intent.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

public class HelpActivity extends AppCompatActivity {

    /**
     * The chooser is started only when some activity resolves ACTION_SENDTO for the mailto
     * address, so the tap is ignored when no mail app is present.
     */
    private void onEmailClicked(View view) {
        Intent sendMailIntent = new Intent(Intent.ACTION_SENDTO);
        sendMailIntent.setData(Uri.fromParts("mailto", "contact@mail.example", null));
        Intent chooser = Intent.createChooser(sendMailIntent, "Send email...");

        sendMailIntent.putExtra(Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.subject_email));
        if (sendMailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(chooser);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_game);

        TextView textView = findViewById(R.id.descriptionAppId);
        String appEmail = getResources().getString(R.string.email);
        String helpString = getResources().getString(R.string.help);
        String str = appEmail + helpString;

        SpannableString spannableString = new SpannableString(str);
        // Needs the combined string to have at least 27 characters, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),0, 27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Obtain the Firebase Analytics instance.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("help","1");

        // Logged on every onCreate, including each recreation after a configuration change.
        firebaseAnalytics.logEvent("help_activity",
                bundle);

        // Lets the text scroll inside its view. The same view also takes the tap that opens the
        // email chooser.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setText(spannableString);

        Toolbar toolbar = findViewById(R.id.toolbarDescriptionId);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        textView.setOnClickListener(this::onEmailClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply closes the screen with finish().
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
