package com.galvonex.ottPlayer.ui;

class ChannelDetailActivity$70 implements Runnable {
   final ChannelDetailActivity   this$0;

   public ChannelDetailActivity$70(ChannelDetailActivity activity) {
      this$0 = activity;
   }

   @Override
   public void run() {
      // Polls messages only while a social mode is active. The runnable still re-posts itself
      // every mChatMSGPeriod until it is removed from the handler.
      if (ChannelDetailActivity.getSocialMode(this.this$0) != ChannelDetailActivity.SocialMode.NONE) {
         ChannelDetailActivity.runChatAction(this.this$0, () -> this.this$0.getChatRoomMessageList(ChannelDetailActivity.getCurrentChatRoom(this.this$0).getChatRoomId(), false));
      }

      // reschedule the chat message polling
      ChannelDetailActivity.getChatMessageHandler(this.this$0).postDelayed(this, this.this$0.mChatMSGPeriod);
   }

}
