package com.velvonix.tictokgame.activities;

import android.os.Bundle;

import com.velvonix.tictokgame.utls.Constants;

/**
 * Chat with support (Settings chat row, Help "chat support"). The conversation is held in
 * WhatsApp with the support account, the same channel the game SDK's support button opens, so
 * this screen hands over to it and closes.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.openWhatAppSupport(this);
        finish();
    }
}
