package com.galvonex.ottPlayer.ui;

class ChannelDetailActivity$71 implements Runnable {
   final ChannelDetailActivity   this$0;

   public ChannelDetailActivity$71(ChannelDetailActivity activity) {
      this$0 = activity;
   }

   @Override
   public void run() {
      // Sends user status only while a social mode is active. The runnable re-posts itself every
      // mChatUserStatusPeriod until it is removed from the handler.
      if (ChannelDetailActivity.getSocialMode(this.this$0) != ChannelDetailActivity.SocialMode.NONE) {
         ChannelDetailActivity.runChatAction(this.this$0, () -> this.this$0.putChatUserStatus(ChannelDetailActivity.getCurrentChatRoom(this.this$0).getChatRoomId()));
      }

      // reschedule the chat user status update
      ChannelDetailActivity.getChatUserStatusHandler(this.this$0).postDelayed(this, this.this$0.mChatUserStatusPeriod);
   }

}
