/*
 * Lets the user edit a block of text passed in through the "content" extra and returns the edited
 * text to the caller. The save button sends it back as a "content" extra with RESULT_OK. Leaving
 * through back or the left action-bar button finishes without setting a result, so the caller
 * receives RESULT_CANCELED and no data.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;

public class MyCommentActivity extends MyActivity {

    private Button saveButton;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_comment_activity);

        saveButton = (Button) findViewById(R.id.enterprise_save_content);
        contentEdit = (EditText) findViewById(R.id.content);
        // When the extra is absent, getStringExtra gives null and the field is left empty.
        contentEdit.setText(getIntent().getStringExtra("content"));
        contentEdit.setHint("");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("content", contentEdit.getText().toString());
                // The result must be set before finish() so the caller receives the edited text.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton left) {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        ActivityTransition.animateBack(this);
    }
}
