/*
 * Activity for the voting screen; it adds nothing to MyActivity's creation logic and only calls
 * through to it.
 */
package com.zx.chayejiaoyipingtai2016011200003.library.vote;

import android.os.Bundle;

import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

/**
 * 投票页面
 */
public class VoteActivity extends MyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
