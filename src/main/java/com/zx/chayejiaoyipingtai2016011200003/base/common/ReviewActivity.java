/*
 * Hosts a review list for the item whose id and type come in the intent extras "id" and "type".
 * Type "2" shows a MessageInfoFragment and any other type a ReviewFragment, both under the tag
 * "reviewlist" in the same container. The right action bar button, offered only for type "1",
 * opens WriteReviewActivity with request code 0. The result that comes back to this activity is
 * passed on to the tagged fragment.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import unnamed.ActivityTransition;

public class ReviewActivity extends MyActivity {

    private String reviewId;
    private String reviewType = "1";//评论类型，2代表留言

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.review_activity);
        reviewId = getIntent().getStringExtra("id");
        reviewType = getIntent().getStringExtra("type");

        // On recreation the fragment manager restores the tagged fragment itself, so a new one is
        // added only on first creation; adding again would stack two lists in the container.
        if (savedInstanceState == null) {
            if (reviewType.equals("2")) {
                MessageInfoFragment mif = MessageInfoFragment.newInstance(reviewId, reviewType);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.news_review_content_fragment, mif, "reviewlist")
                        .commit();
            } else {
                ReviewFragment rf = ReviewFragment.newInstance(reviewId, reviewType);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.news_review_content_fragment, rf, "reviewlist")
                        .commit();
            }

        }
    }


    @Override
    protected String getActionBarTitle() {
        return "评论列表";
    }

    @Override
    protected boolean isLeftButtonShown(ImageButton leftButton) {
        leftButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The writer screen is started from the activity, not the fragment, so its result arrives
        // here. The fragment sees it only through this forward, and ReviewFragment uses it to
        // refresh when request 0 returns RESULT_OK.
        getSupportFragmentManager().findFragmentByTag("reviewlist")
                .onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isRightButtonShown(Button rightButton) {
        rightButton.setText("写评论");
        rightButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReviewActivity.this, WriteReviewActivity.class);
                intent.putExtra("id", reviewId);
                intent.putExtra("type", reviewType);
                startActivityForResult(intent, 0);
                ActivityTransition.forward(ReviewActivity.this);
            }
        });

        // This runs from the base onResume, after onCreate has set reviewType. The listener is
        // always attached, but the button is hidden for any type other than "1".
        return reviewType.equals("1");
    }
}
