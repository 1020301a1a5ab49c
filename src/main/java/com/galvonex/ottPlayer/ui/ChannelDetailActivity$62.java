package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.model.ChatRoomSchedule;

class ChannelDetailActivity$62 implements Runnable {
   final ChannelDetailActivity          this$0;
   final ChatRoomSchedule.Response      val$chatRoomScheduleResponse;
   final String                         val$contentId;

   public ChannelDetailActivity$62(ChannelDetailActivity activity, ChatRoomSchedule.Response chatRoomScheduleResponse, String contentId) {
      this$0 = activity;
      val$chatRoomScheduleResponse = chatRoomScheduleResponse;
      val$contentId = contentId;
   }

   @Override
   public void run() {
      // Stores the fetched schedule list first, then updates chat room info for the same
      // contentId. Keep this order so the update runs after the list is saved.
      ChatRoomSchedule.saveChatRoomSchedule(ChannelDetailActivity.getHostActivity(this.this$0), this.val$chatRoomScheduleResponse.getChatRoomScheduleList());
      this.this$0.updateChatRoomInfo(this.val$contentId);
   }
}
