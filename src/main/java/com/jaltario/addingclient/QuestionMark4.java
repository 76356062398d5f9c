/*
 * An activity that only shows the activity_question_mark4 layout and adds nothing to the standard
 * lifecycle.
 */
package com.jaltario.addingclient;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaltario.smarthome2019.R;

public class QuestionMark4 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_mark4);


    }
}
