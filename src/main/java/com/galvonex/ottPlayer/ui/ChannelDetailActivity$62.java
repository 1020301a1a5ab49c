/*
 * Saves the chat room schedule list from a response, using the activity's host as the context,
 * then updates the chat room info for the given content ID, in that order.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.ChatRoomSchedule;

class ChannelDetailActivity$62 implements Runnable {
   final ChannelDetailActivity          activity;
   final ChatRoomSchedule.Response      chatRoomScheduleResponse;
   final String                         contentId;

   public ChannelDetailActivity$62(ChannelDetailActivity activity, ChatRoomSchedule.Response chatRoomScheduleResponse, String contentId) {
      this.activity = activity;
      this.chatRoomScheduleResponse = chatRoomScheduleResponse;
      this.contentId = contentId;
   }

   @Override
   public void run() {
      ChatRoomSchedule.saveChatRoomSchedule(ChannelDetailActivity.getHostActivity(this.activity), this.chatRoomScheduleResponse.getChatRoomScheduleList());
      this.activity.updateChatRoomInfo(this.contentId);
   }
}
