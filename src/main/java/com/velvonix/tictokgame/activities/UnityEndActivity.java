/*
 * A screen that adds nothing to what BaseActivity sets up on creation.
 */
package com.velvonix.tictokgame.activities;

import android.os.Bundle;

public class UnityEndActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
