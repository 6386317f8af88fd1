/*
 * Checks a subject and a feedback text and hands both to a mail app as a send intent.
 * ButterKnife.bind in onCreateView fills both EditText fields, which setFeedback then reads, so
 * setFeedback works only after the view has been created.
 */
package com.sellano.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sellano.R;

/**
 * Feedback form. FeebookFragment_ViewBinding fills the fields and calls setFeedback on submit,
 * which hands subject and text to a mail app.
 */
public class FeebookFragment extends Fragment {

    EditText edtSubject;
    EditText edtFeedback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setFeedback() {
        String subject = edtSubject.getText().toString();
        String feedback = edtFeedback.getText().toString();
        // Checks run in order: an empty subject is reported first even when the feedback is empty
        // too, and text made only of spaces passes both checks.
        if (subject.equals("")) {
            Toast.makeText(getContext(), "Please enter a subject", Toast.LENGTH_LONG).show();
        } else if (feedback.equals("")) {
            Toast.makeText(getContext(), "Please enter your feedback", Toast.LENGTH_LONG).show();
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, feedback);
            // The message/rfc822 type narrows the app chooser to apps that handle mail.
            sendIntent.setType("message/rfc822");
            startActivity(sendIntent);
        }
    }
}
