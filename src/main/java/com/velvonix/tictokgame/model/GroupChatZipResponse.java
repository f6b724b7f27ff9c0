/*
 * Pairs a group message list and a group borrow model in one serializable holder with public
 * fields.
 */
package com.velvonix.tictokgame.model;

import com.velvonix.tictokgame.data.model.sync.GroupMessageList;

import java.io.Serializable;

public class GroupChatZipResponse implements Serializable {

    public GroupMessageList groupMessageList;
    public GroupBorrowRequestModel groupBorrowRequestModel;
}
